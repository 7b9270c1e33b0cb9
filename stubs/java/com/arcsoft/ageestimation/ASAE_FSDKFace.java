package com.arcsoft.ageestimation;

import android.graphics.Rect;

/* Stand-in for the face engine's ASAE_FSDKFace, which no registry serves: a face box to estimate. */
public class ASAE_FSDKFace {
    final Rect rect;

    /** The stand-in reads upright boxes only, so the degree is not kept. */
    public ASAE_FSDKFace(Rect rect, int degree) {
        this.rect = rect;
    }
}
