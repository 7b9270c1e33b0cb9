/*
 * Answer type listing recharge records in det, each with its time and amount as public text.
 */
package com.renlero.banshou.bean;

import java.util.List;

/**
 * The wallet's recharge records.
 */
public class ResponseWallDetail {
    public String resultCode;
    public List<DetBean> det;

    public static class DetBean {
        public String recharge_time;
        public String recharge_money;
    }
}
