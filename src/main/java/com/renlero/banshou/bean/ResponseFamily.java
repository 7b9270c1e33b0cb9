package com.renlero.banshou.bean;

import java.util.List;

/**
 * The user's family faces; face_pic_url is relative to the picture host.
 */
public class ResponseFamily {
    public String resultCode;
    public List<FamilyBean> family;

    public static class FamilyBean {
        public String face_id;
        public String name;
        public String face_pic_url;
    }
}
