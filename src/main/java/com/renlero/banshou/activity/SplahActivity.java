/*
 * Splash screen that shows the splash layout with a white status bar and waits one second. It then
 * opens LoginActivity if no user id is stored, or MainActivity otherwise. In both cases it
 * finishes itself, so Back does not return to the splash.
 */
package com.renlero.banshou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseActivity;
import com.renlero.banshou.util.SharePreUtils;

public class SplahActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.white));
        // The Handler is created on the main thread, so run executes there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "NULL" is the default, used as a "no user" marker; a stored id that equals
                // "NULL" also leads to login.
                if (SharePreUtils.getUserId(SplahActivity.this,"NULL").equals("NULL")){
                    Intent intent = new Intent(SplahActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(SplahActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },1000);
    }
}
