/*
 * Only inflates the activity_service_tel layout on creation; everything it shows comes from that
 * layout and BaseActivity.
 */
package com.prirorix.menu;

import android.os.Bundle;

import com.prirorix.BaseActivity;
import com.prirorix.R;

/**
 * 客服电话
 */
public class ServiceTelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_tel);

    }
}
