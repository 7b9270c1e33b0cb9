package com.renlero.banshou.bean;

/**
 * The face platform's answer to a registration: info is "success" when registered.
 */
public class ResponseRegistNet {
    private String info;

    public String getInfo() {
        return info;
    }
}
