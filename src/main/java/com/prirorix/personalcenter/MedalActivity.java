/*
 * Shows the medal screen by inflating its layout; it loads no data and wires no listeners.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;

import com.prirorix.BaseActivity;
import com.prirorix.R;

/**
 * 我的勋章
 */
public class MedalActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
    }
}
