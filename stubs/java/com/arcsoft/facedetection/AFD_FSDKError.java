package com.arcsoft.facedetection;

/* Stand-in for the face engine's AFD_FSDKError, which no registry serves: a result code, 0 on success. */
public class AFD_FSDKError {
    private final int code;

    AFD_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
