/*
 * Launches the app from its launcher activity under Robolectric and follows the chain of started
 * activities, printing each screen's visible texts. Each pass builds the activity named by the
 * current intent and answers its last permission request with allow. It then advances the main
 * looper so timed work and server replies run, and takes the activity that screen started as the
 * next one to follow. The walk ends when a screen starts nothing or after five screens.
 */
package com.renlero.banshou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * The README's start command: the app launched from its manifest's launcher activity, printing
 * each screen it reaches. Permission requests are answered as a user who taps allow.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The server's port is printed first so the output that follows can be tied to this run's
        // server.
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The cap of five keeps a cycle of screens starting each other from looping forever; an
        // intent without a component also ends the walk.
        for (int screen = 0; intent != null && intent.getComponent() != null && screen < 5; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            allowPermissions(activity);
            // Advancing the looper clock by 1500 ms runs every message posted to fall due within
            // that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            System.out.println("== " + cls.getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            // Only the next started intent is followed; any other activity the screen started is
            // not visited.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Grants the request in the app's shadow, so later permission checks pass, and calls
     * onRequestPermissionsResult with every entry granted.
     */
    private static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /**
     * Depth-first walk: a view that isn't VISIBLE is skipped with its whole subtree, so text under
     * a hidden parent never prints.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
