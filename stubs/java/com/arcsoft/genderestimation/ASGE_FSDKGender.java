package com.arcsoft.genderestimation;

/* Stand-in for the face engine's ASGE_FSDKGender, which no registry serves: one estimated gender (0 male, 1 female). */
public class ASGE_FSDKGender {
    private final int gender;

    ASGE_FSDKGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
