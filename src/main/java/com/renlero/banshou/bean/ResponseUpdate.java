package com.renlero.banshou.bean;

/**
 * The latest app version, where to download it and whether the update is forced ("true").
 */
public class ResponseUpdate {
    private String version;
    private String url;
    private String force;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }
}
