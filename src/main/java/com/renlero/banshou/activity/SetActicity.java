/*
 * Settings screen that shows the version name and the cache size, turns push on or off, clears the
 * cache and asks for confirmation through a popup. Taps on the bound views reach onViewClicked.
 * The popup reports its choices through setItemClick, because this activity registers itself as
 * the popup's item listener. Push state is kept in the stored "ISOPEN" flag. Choosing "yes" clears
 * all stored preferences and opens LoginActivity.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.renlero.banshou.R;
import com.renlero.banshou.View.MyPupView;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.util.CleanMessageUtil;
import com.renlero.banshou.util.SharePreUtils;
import com.renlero.banshou.util.ToastUtil;
import com.renlero.banshou.util.UpdateUtil;

public class SetActicity extends BaseActivity implements MyPupView.OnItemClickListener{

    @BindView(R.id.opmess)
    RelativeLayout opmess;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.versionName)
    TextView versionName;
    /**
     * Filled once in initView and compared with "0K" when the user taps rl_del.
     */
    private String totalCacheSize;
    private MyPupView pupView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        BaseApplication.AddActivity(this);
        // Binding must follow setContentView so the ids resolve, and must come before initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Created once and reused each time the user taps next; its item clicks come back to
        // setItemClick.
        pupView = new MyPupView(this,1);
        pupView.setOnItemClickListener(this);
        pagerTitle.setText("设置");
        versionName.setText(UpdateUtil.getVersionName());
        // If the size lookup throws, the trace is printed, tvDel keeps its layout text and
        // totalCacheSize stays null.
        try {
            totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            tvDel.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.opmess, R.id.pager_back, R.id.next,R.id.rl_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.opmess:
                // The flag defaults to false, so on first use a tap takes the else branch and
                // turns push on. With the flag true, push stops, the icon switches off and the
                // flag becomes false.
                if(SharePreUtils.getBoolean(SetActicity.this,"ISOPEN",false)){
                    JPushInterface.stopPush(BaseApplication.getAppContext());
                    ivOpen.setImageResource(R.drawable.switch_off);
                    SharePreUtils.saveBoolean(SetActicity.this,"ISOPEN",false);
                }else{
                    ivOpen.setImageResource(R.drawable.switchh);
                    //恢复Push服务
                    if(JPushInterface.isPushStopped(BaseApplication.getAppContext())) {
                        JPushInterface.resumePush(BaseApplication.getAppContext());
                    }
                    SharePreUtils.saveBoolean(SetActicity.this,"ISOPEN",true);
                }
                break;
            case R.id.pager_back:
                finish();
                break;
            case R.id.next:
                // Shows the popup at the bottom centre of the view with id main, with no offset.
                pupView.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            case R.id.rl_del:
                // Only the exact text "0K" skips clearing; any other value, including null after a
                // failed lookup, clears the cache.
                if ("0K".equals(totalCacheSize)){
                    ToastUtil.toast("应用很干净，无需清理");
                }else {
                    CleanMessageUtil.clearAllCache(this);
                    // The label is set to "0M" directly rather than measured again.
                    tvDel.setText("0M");
                    ToastUtil.toast("清理完毕");
                }
                break;
        }
    }


    @Override
    public void setItemClick(View v) {
        switch (v.getId()){
            case R.id.yes:
                pupView.dismiss();
                // Dismisses the popup, wipes every stored preference and starts LoginActivity;
                // this activity itself is not finished.
                SharePreUtils.clear(this);
                startActivity(new Intent(SetActicity.this,LoginActivity.class));
                break;
            case R.id.no:
                pupView.dismiss();
                break;
        }
    }
}
