/*
 * Shows the user's profile: the stored phone number as the id, and the address text passed in by
 * the caller. The address comes from the BuName extra on creation, or from the BuNameNew extra
 * when a later intent reaches this existing instance. Tapping the address row calls checkTime on
 * the server for the user; on a 200 result it opens RegistHMActivity, marked as coming from here.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.RetrofitManager;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.bean.ResponseTime;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_checkadd)
    RelativeLayout rlCheckadd;
    /**
     * Address text last received; null is shown as an empty string.
     */
    private String buName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info);
        ButterKnife.bind(MyInfoActivity.this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        initView();
    }

    /**
     * Reads a different key than initView (BuNameNew rather than BuName), so a sender that reuses
     * this screen must use that key.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        buName = intent.getStringExtra("BuNameNew");
        tvAdd.setText(buName == null ? "" : buName);
    }

    private void initView() {
        pagerTitle.setText("个人资料");
        // The profile id shown is the phone number from preferences, with "NULL" as the fallback.
        buName = getIntent().getStringExtra("BuName");
        tvId.setText(SharePreUtils.getTel(MyInfoActivity.this, "NULL"));
        tvAdd.setText(buName == null ? "" : buName);
    }

    @OnClick({R.id.pager_back, R.id.rl_checkadd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.rl_checkadd:
                // The row opens RegistHMActivity only after the server answers with result code
                // 200. A missing body or any other code shows a server-error toast instead, and a
                // transport failure shows a network-error toast.
                RetrofitManager.getInstance().create(ResponseInfo.class).checkTime(SharePreUtils.getUserId(MyInfoActivity.this, "NULL"))
                        .enqueue(new Callback<ResponseTime>() {
                            @Override
                            public void onResponse(Call<ResponseTime> call, Response<ResponseTime> response) {
                                ResponseTime result = response.body();
                                if (result != null && result.getResultCode().equals("200")) {
                                    Logger.d(result.getResult());
                                    Intent intent = new Intent(MyInfoActivity.this, RegistHMActivity.class);
                                    intent.putExtra("FROM", "MYINFO");
                                    startActivity(intent);
                                } else {
                                    ToastUtil.toast("服务器错误");
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseTime> call, Throwable t) {
                                ToastUtil.toast("网络错误");
                                Logger.d(t.toString());
                            }
                        });
                break;
            default:
                break;
        }
    }
}
