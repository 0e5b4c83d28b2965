/*
 * Shows the cooperation agreement in a WebView. Pressing agree moves on to city selection.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.utils.WebViewUtils;

/**
 * 合作协议（注册后），同意后选择城市
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        WebView webView = (WebView) findViewById(R.id.webview);
        WebViewUtils.initWebView(webView, (ProgressBar) findViewById(R.id.progressBar), null);
        webView.loadUrl(API.COOPERATION);
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes this screen from the back stack, so pressing back on the city
                // screen does not return to the agreement.
                startActivity(new Intent(AgreementActivity.this, ChooseCityActivity.class));
                finish();
            }
        });
    }
}
