package com.arcsoft.facerecognition;

/* Stand-in for the face engine's AFR_FSDKMatching, which no registry serves: a match score. */
public class AFR_FSDKMatching {
    float score;

    public float getScore() {
        return score;
    }
}
