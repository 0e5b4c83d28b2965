/*
 * Shows one of four fixed web pages in a WebView, chosen by the int extra named value, and sets
 * the matching title. onCreate reads the type, then initView prepares the WebView before load uses
 * it. Back presses walk the page history before leaving the activity.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.utils.WebViewUtils;

public class WebActivity extends BaseActivity {

    /**
     * These are the values passed as the value extra. Any other number leaves the title unchanged
     * and loads nothing.
     */
    public static final int MANUAL = 0;
    public static final int QUESTION = 1;
    public static final int SERVICE = 2;
    public static final int ABOUT = 3;

    private NormalTitle normalTitle;
    private WebView webView;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        // A missing extra falls back to MANUAL.
        type = getIntent().getIntExtra("value", MANUAL);

        initView();
        load();
    }

    private void load() {
        switch (type) {
            case MANUAL:
                normalTitle.setTitleText("今日快递员手册");
                webView.loadUrl(API.MANUAL);
                break;
            case QUESTION:
                normalTitle.setTitleText("常见问题");
                webView.loadUrl(API.QUESTION);
                break;
            case SERVICE:
                normalTitle.setTitleText("客服电话");
                webView.loadUrl(API.SERVICES);
                break;
            case ABOUT:
                normalTitle.setTitleText("关于");
                webView.loadUrl(API.ABOUT);
                break;
        }
    }

    private void initView() {
        normalTitle = (NormalTitle) findViewById(R.id.title);

        webView = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The progress bar is handed to WebViewUtils together with the WebView.
        WebViewUtils.initWebView(webView, progressBar, null);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited inside the WebView and only closes the activity
        // when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
