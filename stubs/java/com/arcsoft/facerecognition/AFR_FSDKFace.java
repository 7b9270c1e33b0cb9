package com.arcsoft.facerecognition;

/* Stand-in for the face engine's AFR_FSDKFace, which no registry serves: a face feature. */
public class AFR_FSDKFace {
    private byte[] featureData;

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}
