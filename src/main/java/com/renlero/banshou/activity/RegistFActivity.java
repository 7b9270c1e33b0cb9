/*
 * Face-enrolment screen of sign-up. It only sets its title, and onViewClicked maps back to finish
 * and next to RegisterImageCameraActivity.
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

/**
 * 面容录入: the face step of sign-up, after the address. Its button opens the camera screen.
 */
public class RegistFActivity extends BaseActivity {
    @BindView(R.id.pager_back)
    LinearLayout pagerBack;
    @BindView(R.id.pager_title)
    TextView pagerTitle;
    @BindView(R.id.next)
    Button next;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_f);
        // Added so that exit("main") closes it once MainActivity opens.
        BaseApplication.AddActivity(this);
        // ButterKnife.bind must come before the title is set below, because that uses the bound
        // pagerTitle.
        ButterKnife.bind(this);
        pagerTitle.setText("面容录入");
    }

    @OnClick({R.id.pager_back, R.id.next})
    public void onViewClicked(View view) {
        // Ids reach here through the generated binding's debounced listeners; other ids fall
        // through with no action.
        switch (view.getId()) {
            case R.id.pager_back:
                finish();
                break;
            case R.id.next:
                // This screen is not finished, so pressing back on the camera screen returns here.
                startActivity(new Intent(RegistFActivity.this, RegisterImageCameraActivity.class));
                break;
        }
    }
}
