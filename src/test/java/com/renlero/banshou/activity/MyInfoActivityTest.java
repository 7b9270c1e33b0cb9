/*
 * Follows an address change from home through My info to the edit form and back. It checks that
 * the new floor shows on My info, on the still-open home screen and on the server. A second test
 * checks that a change made shortly before blocks opening the form and shows a server error.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MyInfoActivityTest extends AppTestBase {

    @Test
    public void addressChangeReachesMyInfoAndHome() throws Exception {
        signInSample();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> main.tvAddress.getText().length() > 0);
        // The My info tap only starts an intent; the test builds the screen from that intent
        // itself.
        main.llMyinfo.performClick();
        Intent open = nextStarted(main);
        // Built through a controller so the returning intent can later be delivered to this same
        // instance with newIntent.
        ActivityController<MyInfoActivity> info = Robolectric.buildActivity(MyInfoActivity.class, open).setup();
        assertEquals(SAMPLE_TEL, info.get().tvId.getText().toString());
        assertEquals("阳光花园1号楼2单元5层", info.get().tvAdd.getText().toString());

        info.get().rlCheckadd.performClick();
        assertStarted(info.get(), RegistHMActivity.class);
        // Started separately with FROM=MYINFO to run the form in edit mode, where the button reads
        // submit and the fields are pre-filled.
        RegistHMActivity form = start(RegistHMActivity.class, new Intent(app(), RegistHMActivity.class).putExtra("FROM", "MYINFO"));
        assertEquals("提交", form.next.getText().toString());
        // Waiting for the loaded floor 5 makes sure the edit is typed after the pre-fill and is
        // not replaced by it.
        waitFor(() -> "5".equals(form.roomTx.getText().toString()));
        form.roomTx.requestFocus();
        form.roomTx.setText("7");
        form.next.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        waitForToast("修改成功");

        // MyInfoActivity is singleTask: the new intent reaches the running screen.
        Intent back = nextStarted(form);
        ActivityInfo target = app().getPackageManager().getActivityInfo(back.getComponent(), 0);
        // The manifest's singleTask mode is what makes delivering the intent via newIntent, rather
        // than creating a new screen, match real behaviour.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        info.newIntent(back);
        assertEquals("阳光花园1号楼2单元7层", info.get().tvAdd.getText().toString());
        assertEquals("阳光花园1号楼2单元7层", main.tvAddress.getText().toString());
        assertEquals("7", RetrofitManager.getInstance().create(ResponseInfo.class)
                .getMyAddress(SAMPLE_USER).execute().body().getAddress().getLoucen());
    }

    @Test
    public void changeWithinThirtyDaysIsRefused() throws Exception {
        signInSample();
        // Writing the address directly just before counts as a change within thirty days, so
        // tapping the change row is refused and no form opens.
        RetrofitManager.getInstance().create(ResponseInfo.class).address(SAMPLE_USER, 1, "b", 1, "d", 1, "f",
                "b1", "阳光花园", "b1-z1", "1号楼", "b1-z1-d2", "2单元", 6, "").execute();
        MyInfoActivity info = start(MyInfoActivity.class);
        info.rlCheckadd.performClick();
        waitForToast("服务器错误");
        assertNull(nextStarted(info));
    }
}
