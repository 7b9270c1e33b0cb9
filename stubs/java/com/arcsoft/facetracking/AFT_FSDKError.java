package com.arcsoft.facetracking;

/* Stand-in for the face engine's AFT_FSDKError, which no registry serves: a result code, 0 on success. */
public class AFT_FSDKError {
    private final int code;

    AFT_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
