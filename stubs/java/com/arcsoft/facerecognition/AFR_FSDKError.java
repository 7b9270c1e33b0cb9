package com.arcsoft.facerecognition;

/* Stand-in for the face engine's AFR_FSDKError, which no registry serves: a result code, 0 on success. */
public class AFR_FSDKError {
    private final int code;

    AFR_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
