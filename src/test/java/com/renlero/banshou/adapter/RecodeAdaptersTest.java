/*
 * Parses one JSON array into both record bean types, binds the second row through RecodeAdapter,
 * MRecodeAdapter and MRecodeAdapter2 and checks that all three show the same texts, then checks
 * the month titles that the last two build.
 */
package com.renlero.banshou.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;
import com.renlero.banshou.bean.ResponseDetail;
import com.renlero.banshou.bean.ResponseWallDetail;

import org.junit.Test;

import java.util.List;

public class RecodeAdaptersTest extends AppTestBase {
    /**
     * Two rows, newest month first; the test binds row 1, the second, so that row's time and money
     * make up the expected text.
     */
    private static final String ROWS = "[{\"mouth\":\"2024-05\",\"recharge_time\":\"2024-05-08 14:25:35\",\"recharge_money\":\"10\"},"
            + "{\"mouth\":\"2024-04\",\"recharge_time\":\"2024-04-07 13:20:28\",\"recharge_money\":\"200\"}]";

    /** Binds row 1 of the adapter inside a parent and reads its three texts. */
    private static String row(RecyclerView.Adapter adapter) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(app()), 0);
        adapter.bindViewHolder(holder, 1);
        return ((TextView) holder.itemView.findViewById(R.id.needId)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.needName)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.needMoney)).getText();
    }

    private static String title(android.view.View view) {
        return ((TextView) view.findViewById(R.id.mouth_title)).getText().toString();
    }

    @Test
    public void bindRecordRowsAndMonthTitles() {
        // The sample user must be signed in first, because the needName text shows that user's
        // saved phone number, not a JSON field; hence SAMPLE_TEL in the expected text.
        signInSample();
        Gson gson = new Gson();
        List<ResponseDetail> details = gson.fromJson(ROWS, new TypeToken<List<ResponseDetail>>() {}.getType());
        // The same JSON feeds both bean types because both read the mouth, recharge_time and
        // recharge_money keys.
        List<ResponseWallDetail.DetBean> dets = gson.fromJson(ROWS, new TypeToken<List<ResponseWallDetail.DetBean>>() {}.getType());
        String expected = "2024-04-07 13:20:28 " + SAMPLE_TEL + " 200";
        assertEquals(expected, row(new RecodeAdapter(app(), dets)));
        MRecodeAdapter m = new MRecodeAdapter(details);
        MRecodeAdapter2 m2 = new MRecodeAdapter2(app(), R.layout.recode_item, details);
        assertEquals(expected, row(m));
        assertEquals(expected, row(m2));
        LayoutInflater inflater = LayoutInflater.from(app());
        assertEquals("2024-04", title(m.getTitleView(1, inflater)));
        assertEquals("2024-05", title(m2.getTitleView(0, inflater)));
        // Position 2 lies past the two rows, so no title view is built and null comes back.
        assertEquals(null, m2.getTitleView(2, inflater));
    }
}
