/*
 * Lets the user pick one of six top-up amounts and Alipay or WeChat Pay, asks the server for a
 * recharge order, then hands that order to a payment SDK. Two radio groups share moneyIndex as one
 * six-way choice. The row clicks set payType, and the next button runs payResult, which sends both
 * values to the server. The reply picks the SDK: an Alipay order string goes to payV2 on a worker
 * thread whose result returns through mHandler; otherwise payWX sends a WeChat request. A
 * successful Alipay payment opens WalletActivity and closes this screen.
 */
package com.renlero.banshou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.renlero.banshou.R;
import com.renlero.banshou.ali.AuthResult;
import com.renlero.banshou.ali.PayResult;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseDeposit;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.DialogUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositActivity extends BaseActivity {

    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.rb_intact)
    RadioButton rbIntact;
    @BindView(R.id.rb_lose)
    RadioButton rbLose;
    @BindView(R.id.rb_sunken)
    RadioButton rbSunken;
    @BindView(R.id.rg_manhole_state_one)
    RadioGroup rgManholeStateOne;
    @BindView(R.id.rb_occupation)
    RadioButton rbOccupation;
    @BindView(R.id.rb_damage)
    RadioButton rbDamage;
    @BindView(R.id.rb_heave)
    RadioButton rbHeave;
    @BindView(R.id.rg_manhole_state_two)
    RadioGroup rgManholeStateTwo;
    @BindView(R.id.next)
    Button next;
    private DialogUtil dialogUtil;
    private int payType = 1; // 1:支付宝支付  2：微信支付
    /**
     * Index into money for the chosen amount. Only the two radio-group listeners write it, and it
     * stays at its default 0 (amount 10) if the user never checks a button.
     */
    private int moneyIndex;
    /**
     * Filled in onCreate with six amounts; positions 0 to 5 match the six radio buttons in the
     * order the listeners assign them.
     */
    private double[] money;


    /**
     * Values for Message.what on mHandler; within this class only payV2 posts a message, always
     * with SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DepositActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(DepositActivity.this, WalletActivity.class);
                        startActivity(intent);
                        // Finishing here means back navigation after a successful top-up does not
                        // return to this screen.
                        finish();
                    } else {
                        // 其他状态值则为支付失败
                        Toast.makeText(DepositActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(DepositActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(DepositActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit);
        ButterKnife.bind(this);
        // Must be set before any click can reach payResult, which indexes this array with
        // moneyIndex.
        money = new double[]{10, 20, 50, 100, 200, 500};
        initView();
    }

    private void initView() {
        pagerTitle.setText("充值账户");
        dialogUtil = new DialogUtil();
        // Each listener clears the other group when one of its buttons is checked, so at most one
        // of the six buttons is checked at a time.
        rgManholeStateOne.setOnCheckedChangeListener(new OnMyManholeStateOneCheckedChangeListener());
        rgManholeStateTwo.setOnCheckedChangeListener(new OnMyManholeStateTwoCheckedChangeListener());
    }

    @OnClick({R.id.rl_ali, R.id.rl_wx, R.id.pager_back, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Choosing a row only sets payType and swaps the two indicator images; nothing is sent
            // until next is tapped.
            case R.id.rl_ali:
                payType = 1;
                ivAli.setImageResource(R.drawable.buttonstate1);
                ivWx.setImageResource(R.drawable.buttonstate2);
                break;
            case R.id.rl_wx:
                payType = 2;
                ivAli.setImageResource(R.drawable.buttonstate2);
                ivWx.setImageResource(R.drawable.buttonstate1);
                break;
            case R.id.pager_back:
                turnTo();
                break;
            case R.id.next:
                payResult();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back follows the same route as the title-bar back button.
        turnTo();
    }


    private void turnTo() {
        // Without a "FROM" extra the activity just closes; with any value it opens WalletActivity
        // first.
        String from = getIntent().getStringExtra("FROM");
        if (from == null) {
            finish();
        } else {
            Intent intent = new Intent(this, WalletActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void payResult() {
        // Starts the loading animation; both the response and failure callbacks hide it.
        dialogUtil.showAni(this);
        String userID = SharePreUtils.getUserId(BaseApplication.getAppContext(), "NULL");
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        String wx_or_alipay;
        // payType 1 maps to "ALIPAY"; any other value maps to "WECHAT".
        if (payType == 1) {
            wx_or_alipay = "ALIPAY";
        } else {
            wx_or_alipay = "WECHAT";
        }
        // Example: with rb_damage checked, moneyIndex is 4, so 200 is sent as the amount.
        Call<ResponseDeposit> call = responseInfo.recharge(userID, money[moneyIndex], wx_or_alipay);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the dialog and toasts can be touched here.
        call.enqueue(new Callback<ResponseDeposit>() {
            @Override
            public void onResponse(Call<ResponseDeposit> call, Response<ResponseDeposit> response) {
                dialogUtil.hideAni();
                ResponseDeposit responseDeposit = response.body();
                // A missing body, as with an error status, is routed into onFailure so the user
                // sees the same network-error toast.
                if (responseDeposit == null) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                if (responseDeposit.getResultCode().equals("200")) {
                    // The server reply, not payType, decides the SDK: when there is no Alipay
                    // order string, the WeChat fields are used.
                    if (responseDeposit.getAlipay_order_string() == null) {
                        //微信
                        payWX(responseDeposit);
                    } else {
                        //支付宝
                        payV2(responseDeposit.getAlipay_order_string());
                    }
                } else {
                    Toast.makeText(DepositActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseDeposit> call, Throwable t) {
                Logger.d(t.toString());
                dialogUtil.hideAni();
                ToastUtil.toast("网络错误");
            }
        });
    }

    private void payWX(ResponseDeposit responseDeposit) {
        // Stops with a toast when WeChat is absent or too old to take payments.
        if (!isWxAppInstalledAndSupported()) {
            ToastUtil.toast("您还未安装微信客户端");
            return;
        }
        // Every signed field comes from the server reply; the client only adds the fixed package
        // value.
        ResponseDeposit.Wx wx_pay = responseDeposit.getWx_pay();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), null);
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = wx_pay.getAppid();
        request.partnerId = wx_pay.getPartnerid();
        request.prepayId = wx_pay.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wx_pay.getNoncestr();
        request.timeStamp = wx_pay.getTimestamp();
        request.sign = wx_pay.getSign();
        wxapi.sendReq(request);
    }

    public void payV2(final String orderString) {
        // PayTask.payV2 waits for the Alipay flow to finish, so it runs on a new thread and posts
        // its result map to mHandler instead of touching views itself.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DepositActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderString, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*设置监听:监听manholeStateOne*/
    private class OnMyManholeStateOneCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group,
                                     int checkedId) {
            // The isChecked check ignores events for buttons that are not now checked. When the
            // other group's clearCheck fires that group's listener with -1, the id matches no
            // case, so moneyIndex keeps the new value.
            switch (checkedId) {
                case R.id.rb_intact:
                    if (rbIntact.isChecked()) {
                        moneyIndex = 0;
                        rgManholeStateTwo.clearCheck();
                    }
                    break;
                case R.id.rb_lose:
                    if (rbLose.isChecked()) {
                        moneyIndex = 1;
                        rgManholeStateTwo.clearCheck();
                    }
                    break;
                case R.id.rb_sunken:
                    if (rbSunken.isChecked()) {
                        moneyIndex = 2;
                        rgManholeStateTwo.clearCheck();
                    }
                    break;
            }
        }
    }

    /*设置监听:监听manholeStateTwo*/
    private class OnMyManholeStateTwoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group,
                                     int checkedId) {
            switch (checkedId) {
                case R.id.rb_occupation:
                    if (rbOccupation.isChecked()) {
                        // Indices 3 to 5 continue the first group's numbering, so these buttons
                        // pick money[3] to money[5], that is 100, 200 and 500.
                        moneyIndex = 3;
                        rgManholeStateOne.clearCheck();
                    }
                    break;
                case R.id.rb_damage:
                    if (rbDamage.isChecked()) {
                        moneyIndex = 4;
                        rgManholeStateOne.clearCheck();
                    }
                    break;
                case R.id.rb_heave:
                    if (rbHeave.isChecked()) {
                        moneyIndex = 5;
                        rgManholeStateOne.clearCheck();
                    }
                    break;
            }
        }
    }


    private boolean isWxAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        // True only when WeChat is installed and its supported API level reaches the payment
        // minimum defined by the SDK.
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }
}
