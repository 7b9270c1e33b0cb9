/*
 * Checks that the sign-in screen asks for camera, storage and phone-state permissions on launch.
 * Before the grant result arrives, tapping the phone row starts nothing. After it arrives, the
 * phone row opens phone sign-in and the other row shows an install toast.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void signInRowsRespondOnceThePermissionsAreGranted() {
        LoginActivity login = start(LoginActivity.class);
        // The last request holds the requested names and the request code, and both are echoed
        // back to onRequestPermissionsResult below.
        ShadowActivity.PermissionsRequest req = shadowOf(login).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(req.requestedPermissions));
        nextStarted(login); // the system's permission dialog
        login.findViewById(R.id.login_phone).performClick();
        assertNull(nextStarted(login));

        // Granting in the shadow application alone changes nothing on screen; the activity reacts
        // only once its result callback is invoked on the next line.
        shadowOf(app()).grantPermissions(req.requestedPermissions);
        login.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[3]); // all granted (0)
        login.findViewById(R.id.login_phone).performClick();
        assertStarted(login, LoginPhoneActivity.class);
        // The real WeChat SDK finds no WeChat on the device.
        login.findViewById(R.id.login_wx).performClick();
        waitForToast("未安装微信");
    }
}
