package com.arcsoft.genderestimation;

import android.graphics.Rect;

import com.arcsoft.FrameScan;

import java.util.List;

/*
 * Stand-in for the face engine's gender estimation, which no registry serves. Init is the licence
 * check and always refuses; estimation works without it.
 * Rule: gender = 0 (male) when the face box (cut to the frame) is at least as wide as it is tall,
 * else 1 (female). Image and video mode answer alike.
 */
public class ASGE_FSDKEngine {

    public ASGE_FSDKError ASGE_FSDK_InitgGenderEngine(String appId, String key) {
        return new ASGE_FSDKError(FrameScan.NO_LICENCE);
    }

    public ASGE_FSDKError ASGE_FSDK_GenderEstimation_Image(byte[] data, int width, int height, int format,
                                                           List<ASGE_FSDKFace> faces, List<ASGE_FSDKGender> genders) {
        if (!FrameScan.isFrame(data, width, height, format)) {
            return new ASGE_FSDKError(FrameScan.BAD_INPUT);
        }
        genders.clear();
        for (ASGE_FSDKFace face : faces) {
            Rect box = FrameScan.clip(face.rect, width, height);
            if (box == null) {
                genders.clear();
                return new ASGE_FSDKError(FrameScan.BAD_INPUT);
            }
            genders.add(new ASGE_FSDKGender(box.width() >= box.height() ? 0 : 1));
        }
        return new ASGE_FSDKError(FrameScan.OK);
    }

    public ASGE_FSDKError ASGE_FSDK_GenderEstimation_Video(byte[] data, int width, int height, int format,
                                                           List<ASGE_FSDKFace> faces, List<ASGE_FSDKGender> genders) {
        return ASGE_FSDK_GenderEstimation_Image(data, width, height, format, faces, genders);
    }

    public ASGE_FSDKError ASGE_FSDK_UninitGenderEngine() {
        return new ASGE_FSDKError(FrameScan.OK);
    }
}
