/*
 * Edits the label stored for one registered face, identified by the "faceId" intent extra. The six
 * preset buttons replace the text field's content, and the header "完成" action sends the label
 * through updataName with the stored user id. When the reply has a body, the screen posts an
 * EventMessage with the name on RxBus and closes; the back control closes without saving.
 */
package com.renlero.banshou.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.bean.EventMessage;
import com.renlero.banshou.bean.ResponseInfo;
import com.renlero.banshou.util.RxBus;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RemarkActivity extends BaseActivity {
    int counter;
    @BindView(R.id.jm)
    Button sisterButton;//姐妹
    @BindView(R.id.xd)
    Button brotherButton;//兄弟
    @BindView(R.id.hy)
    Button friendButton;//好友
    @BindView(R.id.zn)
    Button childButton;//子女
    @BindView(R.id.bb)
    Button dadButton;//爸爸
    @BindView(R.id.mm)
    Button motherButton;//妈妈
    @BindView(R.id.friendship)
    EditText friendship;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.pager_title2)
    TextView pagerTitle2;
    /**
     * Read from the intent without a null check and sent unchanged with the update.
     */
    private String faceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        pagerTitle.setText("备注");
        pagerTitle2.setText("完成");
        pagerTitle2.setVisibility(View.VISIBLE);
        faceId = getIntent().getStringExtra("faceId");
        // Focus and an always-visible soft input make the keyboard appear as soon as the screen
        // opens.
        friendship.setFocusable(true);
        friendship.setFocusableInTouchMode(true);
        friendship.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final String name = getIntent().getStringExtra("name");
        // An existing name is prefilled, with the cursor placed after its last character.
        if (name != null){
            friendship.setText(name);
            friendship.setSelection(friendship.getText().length());
        }

    }



    @OnClick({R.id.jm, R.id.xd, R.id.hy, R.id.zn, R.id.bb, R.id.mm,R.id.pager_back,R.id.pager_title2})
    public void onViewClicked(View view) {
        // Each preset button replaces the whole field text rather than appending to it.
        switch (view.getId()) {
            case R.id.jm:
                friendship.setText("姐妹");
                break;
            case R.id.xd:
                friendship.setText("兄弟");
                break;
            case R.id.hy:
                friendship.setText("好友");
                break;
            case R.id.zn:
                friendship.setText("子女");
                break;
            case R.id.bb:
                friendship.setText("爸爸");
                break;
            case R.id.mm:
                friendship.setText("妈妈");
                break;
            case R.id.pager_back:
                finish();
                break;
            case R.id.pager_title2:
                // This Retrofit has no converter factory, so the call relies on Retrofit's
                // built-in ResponseBody handling; its base URL comes from the system property
                // "banshou.api".
                ResponseInfo responseInfo = new Retrofit.Builder().baseUrl(System.getProperty("banshou.api", "http://203.0.113.2:8081/")).build().create(ResponseInfo.class);
                final String name ;
                // An empty field falls back to the default label "我的亲友"; name is final because the
                // callback also uses it.
                if (TextUtils.isEmpty(friendship.getText())){
                    name = "我的亲友";
                }else {
                    name = friendship.getText().toString();
                }
                 // If no user id is stored, the literal "NULL" is sent as the user id.
                 responseInfo.updataName(SharePreUtils.getUserId(BaseApplication.getAppContext(),"NULL"),faceId,name)

                 .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit leaves the body null for non-2xx responses, so those are routed
                        // to onFailure with the response text.
                        if (response.body() == null) {
                            onFailure(call, new Throwable(response.toString()));
                            return;
                        }
                        // The event carries the saved name so that subscribers can show the new
                        // label.
                        RxBus.getDefault().post(new EventMessage(name));
                        finish();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the screen stays open, so the user can press "完成" again.
                        ToastUtil.toast("网络错误");
                        Logger.d(t.toString());
                    }
                });
                break;
        }
    }
}
