package com.renlero.banshou.util;

import android.widget.Toast;

import com.renlero.banshou.base.BaseApplication;

/**
 * Short toasts on the application context, so they outlive the screen that shows them.
 */
public class ToastUtil {
    public static void toast(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
