/*
 * Shows one or more messages in a WebView, one at a time, each opened through an external-login
 * URL that carries the stored token and redirects to that message's detail page. onCreate fills
 * messageList either with a single message from the "ID" extra or with every message from the
 * "value" extra, then shows the first. The WebView listener advances the list: after two
 * load-finish callbacks the head message is dropped and the counter moves on. Tapping tv_read then
 * loads the next one, and once the list is empty a tap closes the screen.
 */
package com.prirorix.homepage.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.MessageBean;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseActivity implements WebViewUtils.OnLoadingListener, View.OnClickListener {
    private TextView tv_read;
    private WebView webView;
    private List<MessageBean.ValueBean> messageList;
    private int currentNum;
    private int totalCount;
    /**
     * True once the login page has finished, so the next finish belongs to the message page.
     */
    boolean isLoginWeb = false;
    /**
     * Gate for showCurrentMessage; false while a message is still loading.
     */
    boolean isLoadFinish = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        messageList = new ArrayList<>();
        initView();
        String id = getIntent().getStringExtra("ID");
        MessageBean messageBean = (MessageBean) getIntent().getSerializableExtra("value");
        if (!TextUtils.isEmpty(id)) {
            MessageBean.ValueBean valueBean = new MessageBean.ValueBean();
            // The ID extra must parse as a long, or Long.valueOf throws; only the ID is set on the
            // new message.
            valueBean.setID(Long.valueOf(id));
            messageList.add(valueBean);
        } else if (messageBean != null && messageBean.getValue().size() > 0) {
            messageList.addAll(messageBean.getValue());
        }
        totalCount = messageList.size();
        currentNum = 1;
        showCurrentMessage();

    }

    private void showCurrentMessage() {
        // A new page is only loaded after the previous message finished; a tap during loading
        // closes the screen only when no message follows the one on screen.
        if (messageList.size() > 0 && isLoadFinish) {
            isLoginWeb = false;
            isLoadFinish = false;
            // The page shown is always the head of the list, because finished messages are removed
            // from the front.
            String url = API.EXTERNAL_LOGIN + "?token="+SpLoginUtils.readStringFromSp(this,"Token")+"&returnUrl=" + API.MESSAGE_DETAILS + messageList.get(0).getID();
            webView.loadUrl(url);
            tv_read.setText("完成（" + currentNum + "/" + totalCount + ")");
        } else if (messageList.size() <= 1) {
            finish();
        }
    }

    private void initView() {
        tv_read = (TextView) findViewById(R.id.tv_read);
        webView = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebViewUtils.initWebView(webView, progressBar, this);
        tv_read.setOnClickListener(this);
    }

    @Override
    public void onLoadFinish() {
        // the first load is the login page, the second one the message itself
        if (isLoginWeb) {
            if (messageList.size() > 0) {
                messageList.remove(0);
            }
            // Example with two messages: after the first page pair finishes, the list holds one
            // message and currentNum is 2, so the next tap loads it as 2/2; after that the list is
            // empty and a tap calls finish.
            currentNum++;
            isLoginWeb = false;
            isLoadFinish = true;
        } else {
            isLoginWeb = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_read:
                showCurrentMessage();
                break;
        }
    }
}
