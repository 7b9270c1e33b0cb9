package com.renlero.banshou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.renlero.banshou.activity.LoginPhoneActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseLogin;
import com.renlero.banshou.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat starts this screen with its answer to LoginActivity's sign-in request. An OK answer that
 * carries the request's state has its code signed in by the backend, which then goes on as phone
 * sign-in does; any other answer leaves the user on the sign-in screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // An intent that is not WeChat's answer gets no onResp: nothing is left to wait for.
        if (!mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || resp.errCode != BaseResp.ErrCode.ERR_OK
                || !"diandi_wx_login".equals(((SendAuth.Resp) resp).state)) {
            ToastUtil.toast("登录失败，请重试");
            finish();
            return;
        }
        RetrofitManager.getInstance().create(ResponseInfo.class).wxLogin(((SendAuth.Resp) resp).code)
                .enqueue(new Callback<ResponseLogin>() {
                    @Override
                    public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                        ResponseLogin result = response.body();
                        if (result == null || !"200".equals(result.resultCode)) {
                            ToastUtil.toast("登录失败，请重试");
                        } else {
                            LoginPhoneActivity.signedIn(WXEntryActivity.this, result, result.tel);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseLogin> call, Throwable t) {
                        ToastUtil.toast("网络错误");
                        Logger.d(t.toString());
                        finish();
                    }
                });
    }
}
