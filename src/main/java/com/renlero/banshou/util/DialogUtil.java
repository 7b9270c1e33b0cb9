package com.renlero.banshou.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs. dialogAni is null while none is showing.
 */
public class DialogUtil {
    public Dialog dialogAni;

    public void showAni(Activity activity) {
        // A second call before hideAni reuses the dialog, so one hideAni always closes it.
        if (dialogAni == null) {
            dialogAni = new Dialog(activity);
            dialogAni.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAni.setContentView(new ProgressBar(activity));
            dialogAni.setCancelable(false);
        }
        dialogAni.show();
    }

    public void hideAni() {
        if (dialogAni != null) {
            dialogAni.dismiss();
            dialogAni = null;
        }
    }
}
