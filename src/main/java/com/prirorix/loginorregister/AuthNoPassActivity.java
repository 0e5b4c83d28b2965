/*
 * Shows why the review failed, using the ProgressBean passed under "value". The re-edit button
 * opens ReeditActivity with the same bean, and this screen closes once re-editing returns
 * RESULT_OK.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.ProgressBean;

/**
 * 审核未通过：显示原因，重新编辑资料
 */
public class AuthNoPassActivity extends BaseActivity {

    private static final int REQUEST_REEDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_no_pass);
        // Precondition: the starting intent must carry a ProgressBean under "value". Both the bean
        // and its getValue() are used without null checks.
        final ProgressBean progressBean = (ProgressBean) getIntent().getSerializableExtra("value");
        TextView tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_reason.setText(progressBean.getValue().getReason());
        findViewById(R.id.btn_reedit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same bean under the same key and waits for a result coded
                // REQUEST_REEDIT.
                startActivityForResult(new Intent(AuthNoPassActivity.this, ReeditActivity.class).putExtra("value", progressBean), REQUEST_REEDIT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful re-edit closes this screen. A cancelled re-edit returns here with the
        // reason still shown.
        if (requestCode == REQUEST_REEDIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
