/*
 * Shows one message's detail page in a WebView, loaded through the external login address with the
 * stored token and a return URL built from the message ID extra.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirorix.API;
import com.prirorix.R;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.WebViewUtils;

public class MessageDetailsActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        initView();
        String id = getIntent().getStringExtra("ID");
        webView.loadUrl(API.EXTERNAL_LOGIN + "?token="+ SpLoginUtils.readStringFromSp(MessageDetailsActivity.this,"Token")+"&returnUrl=" + API.MESSAGE_DETAILS+id);
        // The result is set at once, so the caller gets RESULT_OK when this screen closes.
        setResult(RESULT_OK);
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebViewUtils.initWebView(webView, progressBar, null);
    }
}
