/*
 * Shows a screen with a single recharge button that opens PayActivity, and keeps a static
 * reference to the live instance while it exists.
 */
package com.prirorix.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prirorix.BaseActivity;
import com.prirorix.R;

public class AccountStopActivity extends BaseActivity
{
    private Button btn_recharge;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only between those two
     * callbacks.
     */
    public static AccountStopActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_stop);
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        instance = null;
    }

    private void initView()
    {
        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(AccountStopActivity.this,PayActivity.class);
                // PayActivity receives type 10 from here, while CashActivity opens it with no
                // extra.
                intent.putExtra("type",10);
                startActivity(intent);
            }
        });
    }
}
