/*
 * Tests the rides list screen: paging ten at a time, the empty view, the retry panel after a
 * failed load or refresh, and complaint mode. openSample signs in the sample user and waits for
 * eleven rows, ten rides plus the footer. Helpers act through the real views and turn the main
 * looper so bound rows and posted results exist before any check. refresh reaches the swipe
 * layout's private listener by reflection instead of simulating a drag. The server can be told to
 * fail an endpoint with fail(), and the base class resets it before each test.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

public class BillActivity2Test extends AppTestBase {

    /** Scrolls the list to the position, lets it lay out, and gives that row's view. */
    private static View row(BillActivity2 bills, int position) {
        // RecyclerView binds holders only for laid-out positions; without the scroll and idle,
        // findViewHolderForAdapterPosition gives null and the next line throws.
        RecyclerView rv = bills.findViewById(R.id.rv);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(BillActivity2 bills) {
        // The count includes the footer or empty row, not only rides.
        return ((RecyclerView) bills.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(BillActivity2 bills, int id) {
        bills.findViewById(id).performClick();
        // Idling runs whatever the click posted before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list down: the swipe layout spins and tells the screen's listener. */
    private static void refresh(BillActivity2 bills) throws Exception {
        SwipeRefreshLayout swipe = bills.findViewById(R.id.swipe);
        // Reading the private field depends on the support library keeping the name mListener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is set first, as a pull would, so a test can later check that the screen
        // stopped it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static BillActivity2 openSample() {
        signInSample();
        BillActivity2 bills = start(BillActivity2.class);
        // 11 = the first page of ten rides plus the footer row.
        waitFor(() -> rows(bills) == 11);
        return bills;
    }

    @Test
    public void pagesTenAtATimeUntilTheEndMarker() {
        BillActivity2 bills = openSample();
        View first = row(bills, 0);
        assertEquals("2024-05-13 07:22:00", text(first, R.id.needId));
        assertEquals("妈妈", text(first, R.id.needName));
        assertEquals("1", text(first, R.id.needMoney));
        // Scrolling to position 10 lays out the footer.
        row(bills, 10);
        // the footer showing asked for page 2, which holds the last two rides
        waitFor(() -> rows(bills) == 13);
        assertEquals("2024-05-02 08:11:00", text(row(bills, 11), R.id.needId));
        // 13 = ten rides + two + the footer; at position 12 the footer now shows the end marker.
        assertTrue(row(bills, 12).findViewById(R.id.end).isShown());
    }

    @Test
    public void userWithoutRidesSeesTheEmptyViewUntilRidesCome() throws Exception {
        // Logs a different phone number in through the app's own Retrofit client to get a user
        // with no rides; execute() runs synchronously on the test thread.
        String id = RetrofitManager.getInstance().create(ResponseInfo.class)
                .login("13900000001").execute().body().user_id;
        SharePreUtils.saveUserId(app(), id);
        BillActivity2 bills = start(BillActivity2.class);
        // A single row: the empty view instead of rides.
        waitFor(() -> rows(bills) == 1);
        TextView empty = (TextView) ((ViewGroup) row(bills, 0)).getChildAt(0);
        assertEquals("暂无记录", empty.getText().toString());

        // rides came: a refresh shows the first page with the footer that asks for the next
        SharePreUtils.saveUserId(app(), SAMPLE_USER);
        refresh(bills);
        waitFor(() -> rows(bills) == 11);
    }

    @Test
    public void failedRequestShowsRetryWhichAsksAgain() throws Exception {
        String api = System.getProperty("banshou.api");
        int closed;
        // The socket is closed when the block ends, leaving a port with no listener, so the
        // screen's first load fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the screen's start uses the dead address; finally restores it so the retry below
        // and later tests reach the server.
        System.setProperty("banshou.api", "http://127.0.0.1:" + closed + "/");
        BillActivity2 bills;
        try {
            signInSample();
            bills = start(BillActivity2.class);
            waitFor(() -> bills.findViewById(R.id.ll_flash).isShown());
        } finally {
            System.setProperty("banshou.api", api);
        }
        // While the retry panel shows, the list is hidden.
        assertFalse(bills.findViewById(R.id.rv).isShown());
        click(bills, R.id.bu_flash);
        waitFor(() -> bills.findViewById(R.id.rv).isShown() && rows(bills) == 11);
        assertFalse(bills.findViewById(R.id.ll_flash).isShown());
        assertEquals("2024-05-13 07:22:00", text(row(bills, 0), R.id.needId));

        // a refresh that the server answers with an error stops spinning and offers the retry
        server.fail("rides");
        refresh(bills);
        waitFor(() -> bills.findViewById(R.id.ll_flash).isShown());
        // The failed refresh must also stop the spinner.
        assertFalse(((SwipeRefreshLayout) bills.findViewById(R.id.swipe)).isRefreshing());
    }

    @Test
    public void complaintSendsTheSelectedRides() {
        BillActivity2 bills = openSample();
        View top = bills.getWindow().getDecorView();
        // The right title button switches to complaint mode: title and button text change and each
        // row shows its select mark.
        click(bills, R.id.pager_title2);
        assertEquals("扣费申诉", text(top, R.id.pager_title));
        assertEquals("提交", text(top, R.id.pager_title2));
        assertTrue(row(bills, 0).findViewById(R.id.isclick).isShown());

        // Submitting with nothing selected only toasts and stays in complaint mode.
        click(bills, R.id.pager_title2);
        assertEquals("请选择需要申诉的记录", ShadowToast.getTextOfLatestToast());
        assertEquals("提交", text(top, R.id.pager_title2));

        // Rows 0, 1, 2 selected, then 1 unselected, leaves rows 0 and 2; the server records one
        // complaint holding those two rides' ids.
        row(bills, 0).performClick();
        row(bills, 1).performClick();
        row(bills, 2).performClick();
        row(bills, 1).performClick(); // a second tap unselects
        click(bills, R.id.pager_title2);
        waitForToast("申诉提交，我们将尽快为您审核");
        assertEquals(Collections.singletonList(Arrays.asList("ct12", "ct10")), server.complaints(SAMPLE_USER));
        // After a sent complaint the screen is back in list mode.
        assertEquals("乘梯明细", text(top, R.id.pager_title));

        // a complaint the server fails is not reported as sent
        server.fail("rides/complaint");
        // Complaint mode again, select row 0, submit to the failing endpoint: the server still
        // holds one complaint.
        click(bills, R.id.pager_title2);
        row(bills, 0).performClick();
        click(bills, R.id.pager_title2);
        waitForToast("网络错误");
        assertEquals(1, server.complaints(SAMPLE_USER).size());
    }
}
