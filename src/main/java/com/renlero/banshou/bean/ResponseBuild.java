package com.renlero.banshou.bean;

import java.util.List;

/**
 * The estates (楼盘) of an area.
 */
public class ResponseBuild {
    public String resultCode;
    public List<BuildingsBean> buildings;

    public static class BuildingsBean {
        public String building_id;
        public String building_name;
    }
}
