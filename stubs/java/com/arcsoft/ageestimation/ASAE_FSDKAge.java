package com.arcsoft.ageestimation;

/* Stand-in for the face engine's ASAE_FSDKAge, which no registry serves: one estimated age. */
public class ASAE_FSDKAge {
    private final int age;

    ASAE_FSDKAge(int age) {
        this.age = age;
    }

    public int getAge() {
        return age;
    }
}
