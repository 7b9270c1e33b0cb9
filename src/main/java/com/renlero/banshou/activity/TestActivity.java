/*
 * Minimal activity that only sets the my_info layout as its content, with no bindings or handlers.
 */
package com.renlero.banshou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renlero.banshou.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_info);
    }
}
