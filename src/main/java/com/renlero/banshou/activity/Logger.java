package com.renlero.banshou.activity;

import android.util.Log;

//日志输出
public class Logger {
    /**
     * A compile-time constant. Setting it to false silences every method here, and the checks can
     * then be dropped at compile time.
     */
    private static final boolean LOG_ENABLE = true;

    /**
     * Info 输出
     * @param tag tag
     * @param msg message
     */
    public static void i(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.i(tag, msg);
        }
    }

    /**
     * verbose 输出
     * @param tag tag
     * @param msg message
     */
    public static void v(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.v(tag, msg);
        }
    }

    /**
     * Debug 输出
     * @param tag tag
     * @param msg message
     */
    public static void d(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.d(tag, msg);
        }
    }

    /**
     * warn 输出
     * @param tag tag
     * @param msg message
     */
    public static void w(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.w(tag, msg);
        }
    }

    /**
     * error 输出
     * @param tag tag
     * @param msg message
     */
    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg);
        }
    }

}
