/*
 * Sets up a WebView with JavaScript and DOM storage enabled. It drives a ProgressBar from the load
 * progress, and calls the optional listener when a page finishes.
 */
package com.prirorix.utils;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 功能描述 : WebView 设置，进度条跟随加载进度，页面加载完成时回调（listener 可为 null）
 */
public final class WebViewUtils {

    public static void initWebView(WebView webView, final ProgressBar progressBar, final OnLoadingListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden but keeps its space; any lower value shows it again, so
                // a new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (progressBar.getVisibility() == View.INVISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // a WebViewClient keeps links inside this WebView
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every page that finishes in this WebView, including links followed
                // inside it.
                if (listener != null) {
                    listener.onLoadFinish();
                }
            }
        });
    }

    public interface OnLoadingListener {
        void onLoadFinish();
    }
}
