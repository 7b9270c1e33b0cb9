/*
 * Drives the two WeChat entry activities by sending them SDK responses the way the WeChat app
 * does, then checks the toast, finishing, the next started activity and the saved user id. A
 * cancelled answer or one with a foreign state saves nothing. An accepted answer registers a new
 * user, and later leads an addressed user home under the same id. A pay answer opens the wallet
 * only when its error code is OK.
 */
package com.renlero.banshou.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.renlero.banshou.AppTestBase;
import com.renlero.banshou.activity.MainActivity;
import com.renlero.banshou.activity.RegistHMActivity;
import com.renlero.banshou.activity.WalletActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.SharePreUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The test plays the WeChat app: it answers through the SDK's own channel, as WeChat does. */
public class WXEntryActivityTest extends AppTestBase {

    /**
     * Packs resp into a bundle with the message token WeChat adds, aims it at the entry class with
     * the sendresp content and sends it. Robolectric records that start instead of running it, so
     * the recorded intent is taken from the app's shadow and the activity is started from it.
     */
    private static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app(), args));
        return start(entry, shadowOf(app()).getNextStartedActivity());
    }

    /**
     * Every call answers with the same auth code, so the repeated sign-ins below resolve to one
     * account; only the error code and state vary.
     */
    private static WXEntryActivity signIn(int errCode, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-code-1";
        resp.state = state;
        return answer(WXEntryActivity.class, resp);
    }

    @Test
    public void signInAnswerSignsTheWeChatAccountIn() throws Exception {
        // Cancelled, and an OK answer to another request: nobody is signed in.
        for (WXEntryActivity refused : new WXEntryActivity[]{
                signIn(BaseResp.ErrCode.ERR_USER_CANCEL, "diandi_wx_login"), signIn(BaseResp.ErrCode.ERR_OK, "other")}) {
            assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
            assertTrue(refused.isFinishing());
            assertNull(shadowOf(refused).getNextStartedActivity());
        }
        // Neither refused answer saved a user id.
        assertNull(SharePreUtils.getUserId(app(), null));

        // First use: a new user without an address goes on to the address registration.
        WXEntryActivity first = signIn(BaseResp.ErrCode.ERR_OK, "diandi_wx_login");
        assertStarted(first, RegistHMActivity.class);
        assertTrue(first.isFinishing());
        String userId = SharePreUtils.getUserId(app(), null);
        // A first sign-in saves the user id but no phone number.
        assertNull(SharePreUtils.getTel(app(), null));

        // The same account again, now with an address: the same user goes home.
        RetrofitManager.getInstance().create(ResponseInfo.class).address(userId, 1, "b", 1, "d", 1, "f",
                "b1", "阳光花园", "b1-z1", "1号楼", "b1-z1-d2", "2单元", 6, "").execute();
        // Clearing the saved id means the id checked next must come back from the new sign-in,
        // which shows that the account maps to the same user.
        SharePreUtils.saveUserId(app(), null);
        assertStarted(signIn(BaseResp.ErrCode.ERR_OK, "diandi_wx_login"), MainActivity.class);
        assertEquals(userId, SharePreUtils.getUserId(app(), null));
    }

    @Test
    public void payAnswerOpensTheWalletOnlyWhenPaid() {
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        WXPayEntryActivity pay = answer(WXPayEntryActivity.class, failed);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A fresh PayResp keeps errCode 0, which is ERR_OK, so this is a paid answer.
        pay = answer(WXPayEntryActivity.class, new PayResp());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(WalletActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
