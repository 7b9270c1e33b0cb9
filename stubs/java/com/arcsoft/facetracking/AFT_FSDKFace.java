package com.arcsoft.facetracking;

import android.graphics.Rect;

/* Stand-in for the face engine's AFT_FSDKFace, which no registry serves: a found face box. */
public class AFT_FSDKFace {
    private final Rect rect;

    AFT_FSDKFace(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    /** The stand-in finds upright faces only: 0 degrees. */
    public int getDegree() {
        return 0;
    }
}
