/*
 * Runs the login entry screen. On creation it registers itself with BaseApplication and requests
 * camera, storage and phone-state permissions. Only when all three are granted are the phone and
 * WeChat rows wired to onClick. The phone row opens LoginPhoneActivity. The WeChat row creates a
 * WeChat API handle, checks that the app is installed and recent enough, and sends an
 * authorization request with the snsapi_userinfo scope.
 */
package com.renlero.banshou.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.AddActivity(this);
        BaseApplication.exit("login");
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        //获取相关权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when every requested permission is granted. After
        // any denial, initView never runs and taps on the login rows do nothing.
        rxPermissions.request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            initView();
                        }
                    }
                });
    }

    private void initView() {
        RelativeLayout loginPhoneLayout = findViewById(R.id.login_phone);
        RelativeLayout loginWxLayout = findViewById(R.id.login_wx);
        loginPhoneLayout.setOnClickListener(this);
        loginWxLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_phone:
                startActivity(new Intent(LoginActivity.this,LoginPhoneActivity.class));
                break;
            case R.id.login_wx:
                wxLogin();
                break;
            default:
                break;
        }
    }

    //微信登录
    private void wxLogin() {
        // A new handle is created and registered with the application context on each tap.
        mWxApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), null);
        mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // When the check fails, it has already shown a toast, so nothing more happens.
        if (isWxAppInstalledAndSupported()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // WeChat returns the state value with its authorization response, so the reply can be
            // matched to this request.
            req.state = "diandi_wx_login";
            mWxApi.sendReq(req);
        }
    }

    //判断是否安装微信以及是否支持微信api
    private boolean isWxAppInstalledAndSupported() {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        boolean installedAndSupported;
        if (!msgApi.isWXAppInstalled()) {
            ToastUtil.toast("未安装微信");
            installedAndSupported = false;
        } else if (msgApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT) {
            ToastUtil.toast("当前微信版本过低，请更新");
            installedAndSupported = false;
        } else {
            installedAndSupported = true;
        }

        return installedAndSupported;
    }

}
