/*
 * Drives phone sign-in through signIn, which starts the screen, types a number and taps login,
 * then checks where each number leads. An unknown number becomes a new user stored in preferences
 * and goes on to address registration. The sample resident goes home, and the sign-in screens
 * behind finish. Empty or malformed input is rejected on the screen with a shake and a toast.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginPhoneActivityTest extends AppTestBase {

    /**
     * Returns right after the tap; any server answer arrives later, so callers wait before
     * checking what was started.
     */
    private static LoginPhoneActivity signIn(String tel) {
        LoginPhoneActivity phone = start(LoginPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.et_phone)).setText(tel);
        phone.findViewById(R.id.bu_login).performClick();
        return phone;
    }

    @Test
    public void newNumberBecomesAUserAndGoesOnToRegistration() {
        LoginPhoneActivity phone = signIn("13900000001");
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);
        Intent next = nextStarted(phone);
        assertEquals(RegistHMActivity.class.getName(), next.getComponent().getClassName());
        // Without a FROM extra the form runs as first-time registration, unlike the My info edit
        // path, which passes FROM=MYINFO.
        assertFalse(next.hasExtra("FROM"));
        assertNotNull(SharePreUtils.getUserId(app(), null));
        // The stored id must be a freshly created one, not the sample resident's.
        assertFalse(SAMPLE_USER.equals(SharePreUtils.getUserId(app(), null)));
        assertEquals("13900000001", SharePreUtils.getTel(app(), null));
    }

    @Test
    public void residentWithAnAddressGoesHomeAndNoSignInScreenStaysBehind() {
        // The sign-in screen is started only so the test can later check that it is finishing too.
        LoginActivity login = start(LoginActivity.class);
        nextStarted(login); // the system's permission dialog
        LoginPhoneActivity phone = signIn(SAMPLE_TEL);
        assertStarted(phone, MainActivity.class);
        assertEquals(SAMPLE_USER, SharePreUtils.getUserId(app(), null));
        // The finishing check is made only after home has actually been started.
        start(MainActivity.class);
        assertTrue(login.isFinishing() && phone.isFinishing());
        // Home's update offer must come now, not in a later test that expects no dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void emptyOrMalformedNumberShakesTheFieldAndSendsNothing() {
        // An empty string and a ten-digit number both count as invalid input.
        for (String tel : new String[]{"", "2380000000"}) {
            LoginPhoneActivity phone = signIn(tel);
            // The shake shows up as an animation attached to the field.
            assertNotNull(phone.findViewById(R.id.et_phone).getAnimation());
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            // The loading dialog comes up only when a request goes out.
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(nextStarted(phone));
        }
    }
}
