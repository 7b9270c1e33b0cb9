/*
 * Phone-number sign-in screen. onViewClicked sends the sign-in tap to login, which checks the
 * number, shows the loading animation and posts it with Retrofit. A successful answer goes to the
 * static signedIn, which stores the user and opens the next screen. signedIn takes any Activity
 * and an optional phone number, so other screens can call it. dialogUtil is created in onCreate
 * and must exist before login runs.
 */
package com.renlero.banshou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.View.ClearEditText;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseLogin;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机号登录: a new number becomes a new user. A user with a bound address goes home, any other to
 * the address registration.
 */
public class LoginPhoneActivity extends BaseActivity {
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.bu_login)
    Button buLogin;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone);
        ButterKnife.bind(this);
        // Added so that exit("main") closes it once MainActivity opens.
        BaseApplication.AddActivity(this);
        pagerTitle.setText("手机号登录");
        dialogUtil = new DialogUtil();
    }

    /**
     * Both ids arrive through the generated binding's debounced listeners.
     */
    @OnClick({R.id.pager_back, R.id.bu_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.bu_login:
                login();
                break;
        }
    }

    private void login() {
        // trim removes only leading and trailing spaces. "12345678901" passes the check below,
        // while "1234567890" (ten digits) and "02345678901" fail.
        final String tel = etPhone.getText().toString().trim();
        // 11 digits starting with 1; anything else is not sent.
        if (!tel.matches("1\\d{10}")) {
            etPhone.setShakeAnimation();
            ToastUtil.toast("请输入正确的手机号");
            return;
        }
        // The animation is shown only after the number is valid, and both callbacks hide it first,
        // so no outcome leaves it on screen.
        dialogUtil.showAni(this);
        RetrofitManager.getInstance().create(ResponseInfo.class).login(tel)
                .enqueue(new Callback<ResponseLogin>() {
                    @Override
                    public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                        dialogUtil.hideAni();
                        // body() is null for a non-2xx HTTP reply, so that reply gets the same
                        // failure toast as a resultCode other than "200".
                        ResponseLogin result = response.body();
                        if (result == null || !"200".equals(result.resultCode)) {
                            ToastUtil.toast("登录失败，请重试");
                            return;
                        }
                        // Retrofit delivers its Android callbacks on the main thread, so starting
                        // an Activity and touching views here is allowed.
                        signedIn(LoginPhoneActivity.this, result, tel);
                    }

                    @Override
                    public void onFailure(Call<ResponseLogin> call, Throwable t) {
                        dialogUtil.hideAni();
                        ToastUtil.toast("网络错误");
                        Logger.d(t.toString());
                    }
                });
    }

    /**
     * Stores the signed-in user (and the phone number, when known), then opens home for a user
     * with an address, else the address registration. Phone and WeChat sign-in both end here.
     */
    public static void signedIn(Activity screen, ResponseLogin result, String tel) {
        SharePreUtils.saveUserId(screen, result.user_id);
        // A null tel leaves any earlier saved number in place.
        if (tel != null) {
            SharePreUtils.saveTel(screen, tel);
        }
        // has_address alone picks the target, and the caller is not finished here.
        screen.startActivity(new Intent(screen, result.has_address ? MainActivity.class : RegistHMActivity.class));
    }
}
