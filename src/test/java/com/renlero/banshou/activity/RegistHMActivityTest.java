/*
 * Walks the address registration form through its three pickers. pick() taps a row and checks
 * which picker was started, then starts it with that intent and chooses a list entry. It then
 * checks the result code and feeds the result back to the form as an activity result. Tests cover
 * the required fill-in order, floor validation by the server, clearing of dependent choices and
 * network errors on the form and on each picker.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseAddress;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RegistHMActivityTest extends AppTestBase {

    /** Taps the view as a user would, after the main loop let ButterKnife's debounce go. */
    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    /** Taps the row, picks the picker's entry and hands its answer back. */
    private static void pick(RegistHMActivity hm, int row, Class<? extends Activity> picker, int code, int entry) {
        tap(hm, row);
        Intent intent = nextStarted(hm);
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        Activity screen = start(picker, intent);
        ListView list = screen.findViewById(R.id.listview);
        // Pickers load their entries asynchronously; clicking before the adapter is set would have
        // nothing to pick.
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, entry, 0);
        // 201, 202 and 203 are the result codes of the estate, building and unit pickers, as
        // passed by the calls below.
        assertEquals(code, shadowOf(screen).getResultCode());
        shadowOf(hm).receiveResult(intent, code, shadowOf(screen).getResultIntent());
    }

    @Test
    public void addressOfAllFourPartsIsSavedAndLeadsToTheFaceStep() throws Exception {
        ResponseInfo api = RetrofitManager.getInstance().create(ResponseInfo.class);
        String user = api.login("13900000001").execute().body().user_id;
        SharePreUtils.saveUserId(app(), user);
        RegistHMActivity hm = start(RegistHMActivity.class);
        Button next = hm.findViewById(R.id.next);
        // Tapping building before an estate is chosen only shows a hint and opens no picker.
        tap(hm, R.id.re_lh);
        assertEquals("请先选择楼盘", ShadowToast.getTextOfLatestToast());
        pick(hm, R.id.re_lp, LPActivity.class, 201, 0);
        tap(hm, R.id.re_dy);
        assertEquals("请先选择楼号", ShadowToast.getTextOfLatestToast());
        pick(hm, R.id.re_lh, LHActivity.class, 202, 0);
        EditText floor = hm.findViewById(R.id.room_tx);
        floor.requestFocus();
        // With the unit still empty, next stays disabled even though a floor is typed. Choosing
        // the unit enables it, so the button checks that all four parts are filled but not the
        // floor's value.
        floor.setText("0");
        assertFalse(next.isEnabled());
        pick(hm, R.id.re_dy, DYActivity.class, 203, 0);
        assertTrue(next.isEnabled());

        // the server refuses floor 0: registration stays here
        tap(hm, R.id.next);
        waitForToast("提交失败，请重试");
        // The refused floor starts nothing, so the form can be resubmitted.
        assertNull(nextStarted(hm));
        floor.setText("7");
        tap(hm, R.id.next);
        assertStarted(hm, RegistFActivity.class);
        ResponseAddress.Address saved = api.getMyAddress(user).execute().body().getAddress();
        // Entry 0 in each picker gives estate b1, building b1-z1 and unit b1-z1-d1, so the saved
        // unit id reflects all three choices.
        assertEquals("b1-z1-d1", saved.getDanyuan_id());
        assertEquals("7", saved.getLoucen());
    }

    @Test
    public void anotherEstateOrBuildingClearsWhatNoLongerFits() {
        signInSample();
        RegistHMActivity hm = start(RegistHMActivity.class, new Intent(app(), RegistHMActivity.class).putExtra("FROM", "MYINFO"));
        // The edit-mode form loads the sample's saved address, floor 5, before any choice is
        // changed.
        waitFor(() -> "5".equals(hm.roomTx.getText().toString()));
        // Entry 1 is a different building, so the previously chosen unit no longer fits; it is
        // cleared and next is disabled again.
        pick(hm, R.id.re_lh, LHActivity.class, 202, 1);
        assertEquals("", hm.tvDy.getText().toString());
        assertFalse(hm.next.isEnabled());
        // A different estate likewise clears the building.
        pick(hm, R.id.re_lp, LPActivity.class, 201, 1);
        assertEquals("", hm.tvlh.getText().toString());
        assertFalse(hm.next.isEnabled());
    }

    @Test
    public void serverErrorsShowNetworkErrorOnTheFormAndEachPicker() {
        signInSample();
        for (String path : new String[]{"user/address", "estate/buildings", "estate/zhuangs", "estate/danyuans"}) {
            // Failing all four paths makes the form's address load fail, as well as the list load
            // of each picker.
            server.fail(path);
        }
        start(RegistHMActivity.class);
        waitForToast("网络错误");
        for (Class<? extends Activity> picker : Arrays.asList(LPActivity.class, LHActivity.class, DYActivity.class)) {
            // Reset so each wait sees the picker's own toast and not the one left by the previous
            // screen.
            ShadowToast.reset();
            ListView list = start(picker).findViewById(R.id.listview);
            waitForToast("网络错误");
            // On failure no adapter is set, so the list stays empty.
            assertNull(list.getAdapter());
        }
    }
}
