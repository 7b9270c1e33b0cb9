/*
 * Tests the deposit screen: picking an amount across two radio groups, picking a payment channel,
 * and how Alipay's answer decides whether the screen stays or opens the wallet. Each press of the
 * next button that the server accepts adds one order under the sample user; orderAfterNext
 * presses, waits until the order count reaches the expected total and returns the order at that
 * position. PayTask's answer is switched through a test hook and set back to unpaid after each
 * test.
 */
package com.renlero.banshou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

public class DepositActivityTest extends AppTestBase {

    @After
    public void unpaid() {
        // The hook is static, so a paid answer would otherwise carry into later tests.
        PayTask.setAnswerPaidForTest(false);
    }

    private static BackendServer.Order orderAfterNext(DepositActivity deposit, int count) {
        // ButterKnife takes one click per main-looper turn: let the last one's turn pass.
        shadowOf(Looper.getMainLooper()).idle();
        deposit.findViewById(R.id.next).performClick();
        // count is the expected total after this press, and count - 1 the index read: the third
        // press passes 3 and gets index 2.
        waitFor(() -> server.orders(SAMPLE_USER).size() == count);
        List<BackendServer.Order> orders = server.orders(SAMPLE_USER);
        return orders.get(count - 1);
    }

    @Test
    public void theTwoGroupsActAsOneChoiceOfAmount() {
        signInSample();
        DepositActivity deposit = start(DepositActivity.class);
        RadioButton ten = deposit.findViewById(R.id.rb_intact);
        RadioButton twoHundred = deposit.findViewById(R.id.rb_damage);
        // With no click, the first press orders the default amount.
        assertEquals("10.00", orderAfterNext(deposit, 1).money);
        // Checking a button in one group unchecks the other group's.
        twoHundred.performClick();
        assertFalse(ten.isChecked());
        assertEquals("200.00", orderAfterNext(deposit, 2).money);
        deposit.findViewById(R.id.rb_lose).performClick();
        assertFalse(twoHundred.isChecked());
        // WeChat: the order is made, but WeChat is not installed here.
        deposit.findViewById(R.id.rl_wx).performClick();
        BackendServer.Order wx = orderAfterNext(deposit, 3);
        // The last amount button gives 20.00.
        assertEquals("20.00", wx.money);
        assertEquals("WECHAT", wx.pay_type);
        // The Alipay answer of the order before may toast later, so look for it among all toasts.
        waitFor(() -> ShadowToast.showedToast("您还未安装微信客户端"));
    }

    @Test
    public void alipayUnpaidStaysAndPaidOpensTheWallet() {
        signInSample();
        DepositActivity deposit = start(DepositActivity.class);
        // The failed press only toasts and records no order, so the next press is order 1.
        server.fail("wallet/recharge");
        deposit.findViewById(R.id.next).performClick();
        waitForToast("网络错误");
        server.reset();
        assertEquals("ALIPAY", orderAfterNext(deposit, 1).pay_type);
        waitForToast("支付失败");
        // An unpaid answer leaves the screen open.
        assertFalse(deposit.isFinishing());
        PayTask.setAnswerPaidForTest(true);
        deposit.findViewById(R.id.next).performClick();
        waitForToast("支付成功");
        // assertStarted waits for the wallet intent; the screen then finishes.
        assertStarted(deposit, WalletActivity.class);
        assertTrue(deposit.isFinishing());
    }
}
