package com.renlero.banshou.bean;

/**
 * The wallet balance as text; "null" when the user has no wallet.
 */
public class ResponseMoney {
    private String resultCode;
    private String wallet;

    public String getResultCode() {
        return resultCode;
    }

    public String getWallet() {
        return wallet;
    }
}
