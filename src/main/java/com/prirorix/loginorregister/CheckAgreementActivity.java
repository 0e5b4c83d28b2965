/*
 * Shows the cooperation agreement page from API.COOPERATION in a WebView, with the progress bar
 * set up by WebViewUtils, and closes when the back button is pressed.
 */
package com.prirorix.loginorregister;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.utils.WebViewUtils;

public class CheckAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_check_agreement);
        initView();

    }

    private void initView() {
        WebView mWebView = (WebView) findViewById(R.id.webview);
        ProgressBar mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Configure the WebView before loadUrl so the settings apply to the page load.
        WebViewUtils.initWebView(mWebView, mProgressBar, null);
        String url = API.COOPERATION;
        mWebView.loadUrl(url);
        mWebView.loadUrl(url);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back simply closes the screen and returns to whatever started it.
                finish();
            }
        });
    }

}
