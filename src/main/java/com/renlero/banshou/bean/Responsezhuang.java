package com.renlero.banshou.bean;

import java.util.List;

/**
 * The buildings (楼号) of an estate.
 */
public class Responsezhuang {
    public String resultCode;
    public List<ZhuangsBean> zhuangs;

    public static class ZhuangsBean {
        public String zhuang_id;
        public String zhuang_name;
    }
}
