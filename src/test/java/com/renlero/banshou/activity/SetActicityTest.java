/*
 * Tests the settings screen. The push switch toggles, is stored under ISOPEN and stops JPush when
 * off. The cache size label is checked, and so is clearing the cache. The sign-out popup's cancel,
 * or a release above its panel, only closes it, while confirm forgets the user and opens sign-in.
 * tap() clicks and then idles the main looper so posted work runs before the checks.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class SetActicityTest extends AppTestBase {

    private static void tap(SetActicity set, int id) {
        set.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int switchShown(SetActicity set) {
        // Reads which drawable resource the switch image was created from, telling on from off.
        return shadowOf(set.ivOpen.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushTogglesOnAndOffAndIsRemembered() {
        SetActicity set = start(SetActicity.class);
        assertEquals("1.0.0", set.versionName.getText().toString());
        // Starting from off, one tap shows the on image and stores true.
        tap(set, R.id.opmess);
        assertEquals(R.drawable.switchh, switchShown(set));
        assertTrue(SharePreUtils.getBoolean(app(), "ISOPEN", false));
        tap(set, R.id.opmess);
        assertEquals(R.drawable.switch_off, switchShown(set));
        assertFalse(SharePreUtils.getBoolean(app(), "ISOPEN", true));
        // Turning the switch off also stops push in JPush.
        assertTrue(JPushInterface.isPushStopped(app()));
        // A third tap turns push back on and resumes it.
        tap(set, R.id.opmess);
        assertFalse(JPushInterface.isPushStopped(app()));
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        // A 2048-byte file inside a subdirectory shows as 2K. Clearing must remove the
        // subdirectory too, because the cache directory is then expected to be empty.
        File cached = new File(app().getCacheDir(), "pics/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SetActicity set = start(SetActicity.class);
        assertEquals("2K", set.tvDel.getText().toString());
        tap(set, R.id.rl_del);
        waitForToast("清理完毕");
        assertEquals(0, app().getCacheDir().listFiles().length);
    }

    @Test
    public void emptyCacheNeedsNoClearing() {
        SetActicity set = start(SetActicity.class);
        // With nothing cached the label reads 0K, and clearing reports that there was nothing to
        // clean.
        assertEquals("0K", set.tvDel.getText().toString());
        tap(set, R.id.rl_del);
        waitForToast("应用很干净，无需清理");
    }

    private static PopupWindow openPup(SetActicity set) {
        tap(set, R.id.next);
        PopupWindow pup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(pup.isShowing());
        return pup;
    }

    private static void release(View content, int y) {
        // An ACTION_UP at x 5 and the given y, with down and event times of 0 and no meta state.
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void cancelOrReleaseAboveThePanelOnlyClosesThePopup() {
        signInSample();
        SetActicity set = start(SetActicity.class);
        openPup(set).getContentView().findViewById(R.id.no).performClick();
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        View content = openPup(set).getContentView();
        // Measured against the panel's top: a release one pixel below keeps the popup open, one
        // pixel above closes it.
        int top = content.findViewById(R.id.ll_pup).getTop();
        release(content, top + 1);
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());
        release(content, top - 1);
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        // Closing the popup this way keeps the user signed in and starts nothing.
        assertEquals(SAMPLE_USER, SharePreUtils.getUserId(app(), null));
        assertNull(nextStarted(set));
    }

    @Test
    public void signOutForgetsTheUserAndOpensSignIn() {
        signInSample();
        SetActicity set = start(SetActicity.class);
        PopupWindow pup = openPup(set);
        Button yes = pup.getContentView().findViewById(R.id.yes);
        assertEquals("退出", yes.getText().toString());
        assertEquals("取消", ((TextView) pup.getContentView().findViewById(R.id.no)).getText().toString());
        yes.performClick();
        assertFalse(pup.isShowing());
        // Confirming removes the stored user id before sign-in opens.
        assertNull(SharePreUtils.getUserId(app(), null));
        assertStarted(set, LoginActivity.class);
    }
}
