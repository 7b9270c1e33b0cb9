package com.renlero.banshou.bean;

/**
 * Answer to a face upload: the new face's id and the floor of the user's address.
 */
public class ResponseFace {
    private String resultCode;
    private String face_id;
    private String floor;

    public String getResultCode() {
        return resultCode;
    }

    public String getFace_id() {
        return face_id;
    }

    public String getFloor() {
        return floor;
    }
}
