/*
 * Holds the key strings passed to each engine's init call, and the log tag used throughout
 * FaceEngineManager.
 */
package com.prirazo.jack.facesdk.commom;

public class GlobalConfig {
    /**
     * 人脸识别引擎的各种Appkey
     */
    public static final String FR_KEY = "YOUR_FR_KEY";
    public static final String FD_KEY = "YOUR_FD_KEY";
    public static final String GENDER_KEY = "YOUR_GENDER_KEY";
    public static final String FT_KEY = "YOUR_FT_KEY";
    public static final String AGE_KEY = "YOUR_AGE_KEY";


    public static final String TAG = "tvLog";
}
