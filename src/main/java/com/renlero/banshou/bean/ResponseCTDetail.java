/*
 * Holds one page of the user's ride records from the rides call: a result code and page.list, each
 * entry carrying a ride id, its time, the rider and the amount charged, all as text and readable
 * only through getters.
 */
package com.renlero.banshou.bean;

import java.util.List;

/**
 * One page of the user's lift rides (乘梯明细).
 */
public class ResponseCTDetail {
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
            /**
             * The id the complain call sends back in its chengti_id list.
             */
            private String chengti_id;
            private String chengti_time;
            private String chengtiren;
            private String consume_money;

            public String getChengti_id() {
                return chengti_id;
            }

            public String getChengti_time() {
                return chengti_time;
            }

            public String getChengtiren() {
                return chengtiren;
            }

            public String getConsume_money() {
                return consume_money;
            }
        }
    }
}
