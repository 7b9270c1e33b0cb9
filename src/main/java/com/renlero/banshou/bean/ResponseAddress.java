/*
 * Holds the bound-address answer as resultCode plus a nested Address. It has no constructors or
 * setters, so its private fields can only be filled by reflection.
 */
package com.renlero.banshou.bean;

/**
 * The user's bound address; resultCode "200" when there is one.
 */
public class ResponseAddress {
    private String resultCode;
    private Address address;

    public String getResultCode() {
        return resultCode;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Each address level comes as an id and name pair, with loucen on its own; all values are
     * strings.
     */
    public static class Address {
        private String building_id;
        private String building_name;
        private String zhuang_id;
        private String zhuang_name;
        private String danyuan_id;
        private String danyuan_name;
        private String loucen;

        public String getBuilding_id() {
            return building_id;
        }

        public String getBuilding_name() {
            return building_name;
        }

        public String getZhuang_id() {
            return zhuang_id;
        }

        public String getZhuang_name() {
            return zhuang_name;
        }

        public String getDanyuan_id() {
            return danyuan_id;
        }

        public String getDanyuan_name() {
            return danyuan_name;
        }

        public String getLoucen() {
            return loucen;
        }
    }
}
