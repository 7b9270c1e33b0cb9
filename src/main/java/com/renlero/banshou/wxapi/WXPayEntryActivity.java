package com.renlero.banshou.wxapi;

import android.content.Intent;

import com.renlero.banshou.activity.WalletActivity;
import com.renlero.banshou.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat starts this screen with its answer to DepositActivity's PayReq; the outcome is that of
 * DepositActivity's Alipay answer: paid opens the wallet, anything else is a failed payment.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtil.toast("支付成功");
            startActivity(new Intent(this, WalletActivity.class));
        } else {
            ToastUtil.toast("支付失败");
        }
        finish();
    }
}
