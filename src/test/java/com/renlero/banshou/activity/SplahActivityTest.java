/*
 * Checks the splash screen's delay of about a second and where it then leads: sign-in when no user
 * is stored, home when one is.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renlero.banshou.AppTestBase;

import org.junit.Test;

import java.time.Duration;

public class SplahActivityTest extends AppTestBase {

    private Intent afterSplash(long millis) {
        SplahActivity splash = start(SplahActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void freshInstallOpensSignInAfterASecond() {
        SplahActivity splash = start(SplahActivity.class);
        // Nothing has started at 900 ms, and sign-in has started by 1100 ms, so the delay lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedUserOpensHome() {
        signInSample();
        // 1100 ms passes the delay; with a stored user, the splash goes home.
        assertEquals(MainActivity.class.getName(), afterSplash(1100).getComponent().getClassName());
    }
}
