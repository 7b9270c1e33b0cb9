package com.arcsoft.facedetection;

import android.graphics.Rect;

import com.arcsoft.FrameScan;

import java.util.List;

/*
 * Stand-in for the face engine's still-image detection, which no registry serves. Init is the
 * licence check and always refuses; detection works without it (see com.arcsoft.FrameScan).
 */
public class AFD_FSDKEngine {
    /** orientation priority: the stand-in reads it nowhere */
    public static final int AFD_OPF_0_HIGHER_EXT = 5;
    public static final int CP_PAF_NV21 = FrameScan.NV21;

    public AFD_FSDKError AFD_FSDK_InitialFaceEngine(String appId, String key, int orientPriority, int scale,
                                                    int maxFaceCount) {
        return new AFD_FSDKError(FrameScan.NO_LICENCE);
    }

    public AFD_FSDKError AFD_FSDK_StillImageFaceDetection(byte[] data, int width, int height, int format,
                                                          List<AFD_FSDKFace> faces) {
        if (!FrameScan.isFrame(data, width, height, format)) {
            return new AFD_FSDKError(FrameScan.BAD_INPUT);
        }
        faces.clear();
        for (Rect rect : FrameScan.findFaces(data, width, height)) {
            faces.add(new AFD_FSDKFace(rect));
        }
        return new AFD_FSDKError(FrameScan.OK);
    }

    public AFD_FSDKError AFD_FSDK_UninitialFaceEngine() {
        return new AFD_FSDKError(FrameScan.OK);
    }
}
