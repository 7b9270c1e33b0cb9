/*
 * Checks the ride-record list. Pages of ten arrive as the list scrolls, with a footer row after
 * them. A user without records gets an empty view, and a failed first load shows a retry panel
 * whose button reloads. row() scrolls and idles so a holder is bound before text() reads it.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.SharePreUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecodeActivity3Test extends AppTestBase {

    /**
     * findViewHolderForAdapterPosition finds only laid-out holders, so scrolling and idling come
     * first; without them this would dereference null.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsComePageByPageAsTheListScrolls() {
        signInSample();
        RecodeActivity3 recode = start(RecodeActivity3.class);
        RecyclerView rv = recode.findViewById(R.id.rv);
        // First page: ten rows and the footer.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        View first = row(rv, 0);
        assertEquals("2024-12-15 11:00:24", text(first, R.id.needId));
        assertEquals(SAMPLE_TEL, text(first, R.id.needName));
        assertEquals("20", text(first, R.id.needMoney));
        // Reaching the footer asks for page 2, the last (two records).
        row(rv, 10);
        // Two more records make 10 + 2 + 1 = 13.
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("2024-01-04 10:05:07", text(row(rv, 11), R.id.needId));
        // Position 12 is the footer again, now showing its end marker because page 2 was the last.
        assertTrue(row(rv, 12).findViewById(R.id.end).isShown());
    }

    @Test
    public void aUserWithoutRecordsSeesTheEmptyView() throws Exception {
        // A user created from a new number has no ride records.
        String id = RetrofitManager.getInstance().create(ResponseInfo.class).login("13900000000").execute().body().user_id;
        SharePreUtils.saveUserId(app(), id);
        RecodeActivity3 recode = start(RecodeActivity3.class);
        RecyclerView rv = recode.findViewById(R.id.rv);
        // The empty view shows from the start: wait for the server's answer to close the loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // One more idle lets the list lay out the empty view after the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        // The single child is the empty view, not a record row.
        assertEquals(1, rv.getChildCount());
        assertEquals("暂无记录", ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText());
    }

    @Test
    public void aFailedLoadShowsTheRetryPanel() {
        signInSample();
        // The API base comes from this system property. Port 1 on localhost refuses the
        // connection, so the first load fails. The finally block restores the base even if the
        // wait fails, so later tests still reach the server.
        String api = System.getProperty("banshou.api");
        System.setProperty("banshou.api", "http://127.0.0.1:1/");
        RecodeActivity3 recode;
        try {
            recode = start(RecodeActivity3.class);
            waitForToast("网络错误");
        } finally {
            System.setProperty("banshou.api", api);
        }
        RecyclerView rv = recode.findViewById(R.id.rv);
        assertEquals(View.VISIBLE, recode.findViewById(R.id.ll_flash).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // With the base restored, the retry reaches the server and loads the first page of 11
        // items.
        recode.findViewById(R.id.bu_flash).performClick();
        waitFor(() -> rv.getVisibility() == View.VISIBLE && rv.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, recode.findViewById(R.id.ll_flash).getVisibility());
    }
}
