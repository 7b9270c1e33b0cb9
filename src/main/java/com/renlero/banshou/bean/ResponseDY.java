package com.renlero.banshou.bean;

import java.util.List;

/**
 * The units (单元) of a building.
 */
public class ResponseDY {
    public String resultCode;
    public List<DanyuansBean> danyuans;

    public static class DanyuansBean {
        public String danyuan_id;
        public String danyuan_name;
    }
}
