/*
 * Licence init always answers NO_LICENCE, yet feature extraction samples the clipped face box's
 * luminance, and pair matching scores two equal-length features from 0 to 1 without it.
 */
package com.arcsoft.facerecognition;

import android.graphics.Rect;

import com.arcsoft.FrameScan;

/*
 * Stand-in for the face engine's recognition, which no registry serves. Init is the licence check
 * and always refuses; features and matching work without it (see com.arcsoft.FrameScan).
 */
public class AFR_FSDKEngine {
    public static final int CP_PAF_NV21 = FrameScan.NV21;

    public AFR_FSDKError AFR_FSDK_InitialEngine(String appId, String key) {
        return new AFR_FSDKError(FrameScan.NO_LICENCE);
    }

    public AFR_FSDKError AFR_FSDK_ExtractFRFeature(byte[] data, int width, int height, int format, Rect face,
                                                   int degree, AFR_FSDKFace feature) {
        Rect box = FrameScan.clip(face, width, height);
        if (!FrameScan.isFrame(data, width, height, format) || box == null) {
            return new AFR_FSDKError(FrameScan.BAD_INPUT);
        }
        feature.setFeatureData(FrameScan.feature(data, width, box));
        return new AFR_FSDKError(FrameScan.OK);
    }

    public AFR_FSDKError AFR_FSDK_FacePairMatching(AFR_FSDKFace face1, AFR_FSDKFace face2, AFR_FSDKMatching matching) {
        byte[] a = face1 == null ? null : face1.getFeatureData();
        byte[] b = face2 == null ? null : face2.getFeatureData();
        if (a == null || b == null || a.length != b.length || a.length == 0) {
            return new AFR_FSDKError(FrameScan.BAD_INPUT);
        }
        matching.score = FrameScan.match(a, b);
        return new AFR_FSDKError(FrameScan.OK);
    }

    public AFR_FSDKError AFR_FSDK_UninitialEngine() {
        return new AFR_FSDKError(FrameScan.OK);
    }
}
