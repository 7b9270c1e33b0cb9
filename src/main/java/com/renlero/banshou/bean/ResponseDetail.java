package com.renlero.banshou.bean;

/**
 * A recharge record with the month it belongs to, for the month-titled record lists.
 */
public class ResponseDetail {
    private String mouth;
    private String recharge_time;
    private String recharge_money;

    public String getMouth() {
        return mouth;
    }

    public String getRecharge_time() {
        return recharge_time;
    }

    public String getRecharge_money() {
        return recharge_money;
    }
}
