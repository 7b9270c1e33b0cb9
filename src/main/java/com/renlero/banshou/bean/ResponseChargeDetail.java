/*
 * Holds one page of recharge records from getChargeDetail, whose page and limit pick the slice: a
 * result code and page.list, each entry giving a recharge time and amount as text, readable only
 * through getters.
 */
package com.renlero.banshou.bean;

import java.util.List;

/**
 * One page of the user's recharge records (充值记录).
 */
public class ResponseChargeDetail {
    private String resultCode;
    private Page page;

    public String getResultCode() {
        return resultCode;
    }

    public Page getPage() {
        return page;
    }

    public static class Page {
        private List<Detail> list;

        public List<Detail> getList() {
            return list;
        }

        public static class Detail {
            private String recharge_time;
            private String recharge_money;

            public String getRecharge_time() {
                return recharge_time;
            }

            public String getRecharge_money() {
                return recharge_money;
            }
        }
    }
}
