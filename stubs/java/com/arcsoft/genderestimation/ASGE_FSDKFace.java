package com.arcsoft.genderestimation;

import android.graphics.Rect;

/* Stand-in for the face engine's ASGE_FSDKFace, which no registry serves: a face box to estimate. */
public class ASGE_FSDKFace {
    final Rect rect;

    /** The stand-in reads upright boxes only, so the degree is not kept. */
    public ASGE_FSDKFace(Rect rect, int degree) {
        this.rect = rect;
    }
}
