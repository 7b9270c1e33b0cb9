/*
 * Answer type of the recharge call, carrying a result code plus the two payment payloads; the app
 * cannot change the parsed values, since every field is private with a getter only.
 */
package com.renlero.banshou.bean;

/**
 * A recharge order: an Alipay order string, or the wx_pay block of a WeChat order.
 */
public class ResponseDeposit {
    private String resultCode;
    private String alipay_order_string;
    private Wx wx_pay;

    public String getResultCode() {
        return resultCode;
    }

    public String getAlipay_order_string() {
        return alipay_order_string;
    }

    public Wx getWx_pay() {
        return wx_pay;
    }

    /**
     * All six values stay strings, timestamp included, so they reach the WeChat payment request
     * exactly as the server sent them.
     */
    public static class Wx {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
