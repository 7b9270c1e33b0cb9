/*
 * Wallet screen that shows the user's balance and offers buttons to open DepositActivity or
 * RecodeActivity3, or to go back. getMoney creates the Retrofit service, requests the wallet for
 * the stored user id and enqueues the call. A successful response writes the balance into the
 * money label; a failure, or a response without a body, shows a network-error toast.
 */
package com.renlero.banshou.activity;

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
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseMoney;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.deposit)
    Button deposit;
    @BindView(R.id.recode)
    Button recode;
    @BindView(R.id.money)
    TextView money;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet);
        // Binding must follow setContentView so the ids resolve, and must come before pagerTitle
        // is used.
        ButterKnife.bind(this);
        pagerTitle.setText("我的钱包");
    }

    /**
     * Fetches in onResume, so the balance is reloaded each time the screen returns to the front,
     * for example after leaving DepositActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
    }

    @OnClick({R.id.deposit, R.id.recode, R.id.pager_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deposit:
                startActivity(new Intent(WalletActivity.this,DepositActivity.class));
                break;
            case R.id.recode:
                startActivity(new Intent(WalletActivity.this,RecodeActivity3.class));
                break;
            case R.id.pager_back:
                finish();
                break;
        }
    }
    public void getMoney(){
        // With no stored user, the default text "NULL" is sent as the user id.
        String userId = SharePreUtils.getUserId(BaseApplication.getAppContext(), "NULL");
        ResponseInfo responseInfo = RetrofitManager.getInstance().create(ResponseInfo.class);
        Call<ResponseMoney> walletCall = responseInfo.getWallet(userId);
        // enqueue runs the request in the background; Retrofit on Android delivers callbacks on
        // the main thread, so the views can be updated directly.
        walletCall.enqueue(new Callback<ResponseMoney>() {
            @Override
            public void onResponse(Call<ResponseMoney> call, Response<ResponseMoney> response) {
                Logger.d(response.toString());
                // Retrofit leaves the body null for a non-success status or an empty reply; that
                // case is passed to onFailure with the response text, so it shows the same toast.
                if (response.body() == null) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                String balance;
                // The server may send null, or the text null, for an empty wallet, shown as 0.
                if (response.body().getWallet() == null || response.body().getWallet().equals("null")){
                    balance = "0";
                }else {
                    balance = response.body().getWallet();
                }
                // For example, a wallet of "12.5" shows "￥ 12.5", and null or "null" shows "￥ 0".
                money.setText("￥ "+balance);
            }

            @Override
            public void onFailure(Call<ResponseMoney> call, Throwable t) {
                // The label keeps its previous text when a request fails.
                ToastUtil.toast("网络错误");
                Logger.d(t.toString());
            }
        });
    }
}
