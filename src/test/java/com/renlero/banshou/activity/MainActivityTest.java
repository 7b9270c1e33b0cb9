/*
 * Exercises the home screen against the test server and reads results back through the same
 * Retrofit API the app uses. home() waits until the bound address and the update dialog are shown.
 * call() taps up or down, checks the confirm dialog's caption and confirms. Tests cover a charged
 * ride and its record, server refusals and low balance, and an address edited on the form reaching
 * an open home screen. They also cover a destroyed home ignoring address events, the update's
 * installer intent and the double-back exit.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.AddressEvent;
import com.renlero.banshou.bean.ResponseCTDetail;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.RxBus;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    /**
     * Creates the service from the app's shared RetrofitManager, so the test queries the same
     * server the screens talk to.
     */
    private static ResponseInfo api() {
        return RetrofitManager.getInstance().create(ResponseInfo.class);
    }

    /** The home screen once the bound address and the update offer (seed 1.0.1 > 1.0.0) arrived. */
    private static MainActivity home() {
        MainActivity main = start(MainActivity.class);
        // Both conditions are awaited together because the address load and the update check
        // finish independently. call() reads the latest dialog, so the update dialog must already
        // be up before call() opens its own.
        waitFor(() -> main.tvAddress.getText().length() > 0 && ShadowDialog.getLatestDialog() != null);
        return main;
    }

    /** Taps up or down, checks the dialog's text, confirms. */
    private static void call(MainActivity main, int button, int text) {
        main.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The caption in R.id.from tells whether the up or the down dialog opened.
        assertEquals(main.getString(text), ((TextView) dialog.findViewById(R.id.from)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void liftCallChargesOneRideAndRecordsIt() throws Exception {
        signInSample();
        MainActivity main = home();
        assertEquals(SAMPLE_TEL, main.username.getText().toString());
        assertEquals("阳光花园", main.mAddress.getText().toString());
        assertEquals("阳光花园1号楼2单元5层", main.tvAddress.getText().toString());
        call(main, R.id.up, R.string.takeup);
        waitForToast("呼梯成功，电梯稍后就来");
        // One ride charged 1, per the record's consume_money, leaves 14, so the balance before the
        // call was 15.
        assertEquals("14", api().getWallet(SAMPLE_USER).execute().body().getWallet());
        // Page 1 with page size 10; the ride just made is expected at index 0.
        ResponseCTDetail.Page.Detail ride = api().getctDetail(SAMPLE_USER, 1, 10).execute().body().getPage().getList().get(0);
        assertEquals(SAMPLE_TEL, ride.getChengtiren());
        assertEquals("1", ride.getConsume_money());
    }

    @Test
    public void serverRefusalsShowTheirMessages() throws Exception {
        signInSample();
        // A floor above the 18 of the bound building: up asks for it and is refused (-999),
        // down asks for floor 1 and is served.
        assertEquals("200", api().address(SAMPLE_USER, 1, "b", 1, "d", 1, "f", "b1", "阳光花园", "b1-z1", "1号楼",
                "b1-z1-d2", "2单元", 40, "").execute().body().getResultCode());
        MainActivity main = home();
        call(main, R.id.up, R.string.takeup);
        waitForToast("呼梯失败，请重试");
        call(main, R.id.down, R.string.takedowm);
        waitForToast("呼梯成功，电梯稍后就来");
        // A balance of 0.5, below the fare of 1, makes the next call fail and leaves the wallet
        // untouched, which the last assertion checks.
        server.setWallet(SAMPLE_USER, "0.5");
        call(main, R.id.down, R.string.takedowm);
        waitForToast("余额不足");
        assertEquals("0.5", api().getWallet(SAMPLE_USER).execute().body().getWallet());
    }

    @Test
    public void noBoundFloorFailsUntilAnAddressChangeGivesTitleAndLiftCallsTheNewAddress() throws Exception {
        // A freshly created user has no bound floor, so the first call is refused.
        String userId = api().login("13900000001").execute().body().user_id;
        SharePreUtils.saveUserId(app(), userId);
        MainActivity main = start(MainActivity.class);
        // Only the update dialog is awaited; there is no address to wait for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        call(main, R.id.up, R.string.takeup);
        // Shown at once, before any answer could arrive.
        assertEquals("呼梯失败，请重试", ShadowToast.getTextOfLatestToast());
        // The refused call left no ride record.
        assertTrue(api().getctDetail(userId, 1, 10).execute().body().getPage().getList().isEmpty());

        // The address is changed in My info while home stays open.
        api().address(userId, 1, "b", 1, "d", 1, "f", "b3", "滨江苑", "b3-z2", "B座", "b3-z2-d2", "2单元", 5, "").execute();
        RegistHMActivity form = start(RegistHMActivity.class, new Intent(app(), RegistHMActivity.class).putExtra("FROM", "MYINFO"));
        waitFor(() -> "5".equals(form.roomTx.getText().toString()));
        form.roomTx.requestFocus();
        form.roomTx.setText("23");
        form.next.performClick();
        // The latest dialog here is the form's submit confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitForToast("修改成功");
        assertEquals("滨江苑", main.mAddress.getText().toString());
        assertEquals("滨江苑B座2单元23层", main.tvAddress.getText().toString());
        // The new user needs a balance before a lift call can be charged.
        server.setWallet(userId, "5");
        call(main, R.id.up, R.string.takeup);
        waitForToast("呼梯成功，电梯稍后就来");
    }

    @Test
    public void closedHomeTakesNoMoreAddressChanges() {
        signInSample();
        // Built with a controller rather than start() so the test can drive pause, stop and
        // destroy itself.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> main.tvAddress.getText().length() > 0);
        home.pause().resume().pause().stop().destroy();
        // After destroy, an address event posted on RxBus must not change the text, so the screen
        // must drop its subscription by then.
        RxBus.getDefault().post(new AddressEvent("滨江苑", "B座", "2单元", "23"));
        assertEquals("阳光花园1号楼2单元5层", main.tvAddress.getText().toString());
    }

    @Test
    public void updateConfirmHandsTheDownloadedPackageToTheInstaller() throws Exception {
        signInSample();
        MainActivity main = home();
        // Confirming starts the download; the installer intent appears only when it finishes,
        // hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = nextStarted(main);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data URI points at the downloaded file, whose bytes are read back from its
        // path.
        assertEquals("梯搭 1.0.1 update package (stand-in)",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() {
        signInSample();
        MainActivity main = start(MainActivity.class);
        // One ACTION_DOWN event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出梯搭", ShadowToast.getTextOfLatestToast());
        // Waiting 3.1 seconds lets the first press's three-second window lapse, so the second
        // press opens a new window instead of exiting. The third press falls within that window
        // and finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        // The flag is static: let its three seconds run out before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }
}
