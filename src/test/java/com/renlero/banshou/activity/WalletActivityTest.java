package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class WalletActivityTest extends AppTestBase {

    @Test
    public void showsTheServerBalanceAndRefreshesOnReturn() {
        signInSample();
        ActivityController<WalletActivity> c = Robolectric.buildActivity(WalletActivity.class).setup();
        TextView money = c.get().findViewById(R.id.money);
        waitFor(() -> "￥ 15".contentEquals(money.getText()));
        // A user without a wallet: the server answers "null", shown as 0 once the screen returns.
        server.setWallet(SAMPLE_USER, "null");
        c.pause().resume();
        waitFor(() -> "￥ 0".contentEquals(money.getText()));
        // A server error leaves the balance shown.
        server.fail("wallet");
        c.pause().resume();
        waitForToast("网络错误");
        assertEquals("￥ 0", money.getText().toString());
    }
}
