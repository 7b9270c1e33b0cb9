package com.renlero.banshou.bean;

/**
 * Whether the address may be changed now ("200"); result says when it was last changed.
 */
public class ResponseTime {
    private String resultCode;
    private String result;

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
