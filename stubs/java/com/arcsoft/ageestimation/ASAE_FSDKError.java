package com.arcsoft.ageestimation;

/* Stand-in for the face engine's ASAE_FSDKError, which no registry serves: a result code, 0 on success. */
public class ASAE_FSDKError {
    private final int code;

    ASAE_FSDKError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
