/*
 * Checks that the phone field on the login screen shows its clear icon only while it has both
 * focus and text, and that a tap on the icon empties it while a tap elsewhere leaves the text.
 */
package com.renlero.banshou.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.activity.LoginPhoneActivity;

import org.junit.Test;

public class ClearEditTextTest extends AppTestBase {

    private static Drawable icon(ClearEditText et) {
        // Index 2 is the right-hand drawable; null means no icon.
        return et.getCompoundDrawables()[2];
    }

    private static void tapAt(ClearEditText et, int x) {
        long now = SystemClock.uptimeMillis();
        // Only the x coordinate differs between taps; y is half the field's height.
        et.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, et.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconShownOnlyWhileFocusedAndNotEmptyAndATapOnItClears() {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class);
        ClearEditText et = phone.findViewById(R.id.et_phone);
        et.setText("138");
        // Focus moves on to the button (at targetSdk 23 a cleared focus returns to the first field).
        phone.findViewById(R.id.bu_login).setFocusableInTouchMode(true);
        phone.findViewById(R.id.bu_login).requestFocus();
        assertNull(icon(et));
        et.requestFocus();
        assertNotNull(icon(et));
        assertEquals(R.drawable.del_edit, shadowOf(icon(et)).getCreatedFromResId());
        et.setText("");
        assertNull(icon(et));
        et.setText("138");
        assertNotNull(icon(et));

        // The middle is well away from the icon, so the text stays.
        tapAt(et, et.getWidth() / 2);
        assertEquals("138", et.getText().toString());
        // The icon's centre: for a width of 300, right padding 10 and an icon 40 wide, x = 300 -
        // 10 - 20 = 270.
        tapAt(et, et.getWidth() - et.getPaddingRight() - icon(et).getBounds().width() / 2);
        assertEquals("", et.getText().toString());
        assertNull(icon(et));
    }
}
