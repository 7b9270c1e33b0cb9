/*
 * Keeps all values in one private preferences file. Every save uses apply, which updates the
 * in-memory copy at once and writes to disk in the background, so a read right after a save
 * already sees the new value.
 */
package com.renlero.banshou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the signed-in user's id and phone number, and flags such as ISOPEN.
 */
public class SharePreUtils {
    private static final String NAME = "banshou";
    private static final String USER_ID = "userId";
    private static final String TEL = "tel";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, String userId) {
        sp(context).edit().putString(USER_ID, userId).apply();
    }

    /**
     * def comes back when no id is stored, as before sign-in or after clear.
     */
    public static String getUserId(Context context, String def) {
        return sp(context).getString(USER_ID, def);
    }

    public static void saveTel(Context context, String tel) {
        sp(context).edit().putString(TEL, tel).apply();
    }

    public static String getTel(Context context, String def) {
        return sp(context).getString(TEL, def);
    }

    /**
     * Flags use caller-chosen keys in the same file as userId and tel, so clear removes them
     * together.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Sign-out: forgets the user and every flag.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
