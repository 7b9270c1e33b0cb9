package com.arcsoft.facetracking;

import android.graphics.Rect;

import com.arcsoft.FrameScan;

import java.util.List;

/*
 * Stand-in for the face engine's video tracking, which no registry serves. Init is the
 * licence check and always refuses; tracking works without it (see com.arcsoft.FrameScan).
 */
public class AFT_FSDKEngine {
    /** orientation priority: the stand-in reads it nowhere */
    public static final int AFT_OPF_0_HIGHER_EXT = 5;

    public AFT_FSDKError AFT_FSDK_InitialFaceEngine(String appId, String key, int orientPriority, int scale,
                                                    int maxFaceCount) {
        return new AFT_FSDKError(FrameScan.NO_LICENCE);
    }

    public AFT_FSDKError AFT_FSDK_FaceFeatureDetect(byte[] data, int width, int height, int format,
                                                   List<AFT_FSDKFace> faces) {
        if (!FrameScan.isFrame(data, width, height, format)) {
            return new AFT_FSDKError(FrameScan.BAD_INPUT);
        }
        faces.clear();
        for (Rect rect : FrameScan.findFaces(data, width, height)) {
            faces.add(new AFT_FSDKFace(rect));
        }
        return new AFT_FSDKError(FrameScan.OK);
    }

    public AFT_FSDKError AFT_FSDK_UninitialFaceEngine() {
        return new AFT_FSDKError(FrameScan.OK);
    }
}
