package com.arcsoft.genderestimation;

/* Stand-in for the face engine's ASGE_FSDKError, which no registry serves: a result code, 0 on success. */
public class ASGE_FSDKError {
    private final int code;

    ASGE_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
