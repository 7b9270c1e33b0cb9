package com.arcsoft.ageestimation;

import android.graphics.Rect;

import com.arcsoft.FrameScan;

import java.util.List;

/*
 * Stand-in for the face engine's age estimation, which no registry serves. Init is the licence
 * check and always refuses; estimation works without it.
 * Rule: age = 10 + mean luminance (Y) of the face box * 60 / 255, so 10 to 70 (a brighter box
 * reads older). Image and video mode answer alike.
 */
public class ASAE_FSDKEngine {

    public ASAE_FSDKError ASAE_FSDK_InitAgeEngine(String appId, String key) {
        return new ASAE_FSDKError(FrameScan.NO_LICENCE);
    }

    public ASAE_FSDKError ASAE_FSDK_AgeEstimation_Image(byte[] data, int width, int height, int format,
                                                        List<ASAE_FSDKFace> faces, List<ASAE_FSDKAge> ages) {
        if (!FrameScan.isFrame(data, width, height, format)) {
            return new ASAE_FSDKError(FrameScan.BAD_INPUT);
        }
        ages.clear();
        for (ASAE_FSDKFace face : faces) {
            Rect box = FrameScan.clip(face.rect, width, height);
            if (box == null) {
                ages.clear();
                return new ASAE_FSDKError(FrameScan.BAD_INPUT);
            }
            ages.add(new ASAE_FSDKAge(10 + FrameScan.meanY(data, width, box) * 60 / 255));
        }
        return new ASAE_FSDKError(FrameScan.OK);
    }

    public ASAE_FSDKError ASAE_FSDK_AgeEstimation_Video(byte[] data, int width, int height, int format,
                                                        List<ASAE_FSDKFace> faces, List<ASAE_FSDKAge> ages) {
        return ASAE_FSDK_AgeEstimation_Image(data, width, height, format, faces, ages);
    }

    public ASAE_FSDKError ASAE_FSDK_UninitAgeEngine() {
        return new ASAE_FSDKError(FrameScan.OK);
    }
}
