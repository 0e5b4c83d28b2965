/*
 * Runs the exam inside a WebView and asks the server for today's attempt count, which is shown in
 * a dialog once it arrives. Navigation to a result URL is intercepted: the pass or fail outcome is
 * reported through examHttpUtils. A pass requests share content and opens the share dialog, and a
 * completed share closes the screen. A fail shows the score and offers to load the wrong-answer
 * page. Server replies are routed by the bundle's "type" in update, and both observers are removed
 * in onDestroy.
 */
package com.prirorix.loginorregister;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.http.ExamHttpUtils;
import com.prirorix.http.RegisterHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.ExamCountBean;
import com.prirorix.model.ShareBean;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogClickShare;
import com.prirorix.widget.DialogShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Observable;
import java.util.Observer;

public class ExamActivity extends BaseActivity implements Observer,
        DialogShare.OnClickShareListener, DialogClickShare.OnShareSuccessListener {
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Filled from the Intent extra "value" and sent with both the count request and the result
     * report.
     */
    private String tel = "";
    /**
     * Values sent to notifyExam as the exam outcome.
     */
    private static final int PASS = 1;//考试通过
    private static final int NOPASS = 0;//考试不通过
    private ExamHttpUtils examHttpUtils;
    private RegisterHttpUtils registerHttpUtils;
    private IWXAPI api;
    private ShareBean shareBean;
    private DialogShare dialogShare;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * Once the wrong-answer page is loaded, onBackPressed leaves the activity instead of stepping
     * back through the web history.
     */
    private boolean isErrorWeb = false;//标记当前是否跳转到错误试题界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        //将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID");

        examHttpUtils = new ExamHttpUtils(this);
        examHttpUtils.addObserver(this);
        registerHttpUtils = new RegisterHttpUtils(this);
        registerHttpUtils.addObserver(this);

        // Read before getExamCount, which sends it.
        tel = getIntent().getStringExtra("value");

        /**获取当前用户当日的考试次数*/
        examHttpUtils.getExamCount(tel);

        webView = (WebView) findViewById(R.id.exam_webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Built before the page loads, so it already exists when a pass URL is intercepted.
        dialogShare = new DialogShare(this, Constant.PASS_EXAM_SHARE, this);

        initWebView();
        // Loaded only after initWebView so that the client below already intercepts the result
        // URLs.
        webView.loadUrl(API.EXAM_URL);
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and becomes visible again when a later load reports less
                // than 100.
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

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs containing the pass or fail marker are handled here; all others return
                // false below and load normally.
                if (url.contains(API.EXAM_PASS) || url.contains(API.EXAM_NOPASS)) {//检测当前是否跳转到成绩界面
                    if (url.contains(API.EXAM_PASS)) {//考试通过
                        examHttpUtils.notifyExam(tel, PASS);
                    } else if (url.contains(API.EXAM_NOPASS)) {
                        examHttpUtils.notifyExam(tel, NOPASS);
                    }

                    builder = new AlertDialog.Builder(ExamActivity.this);
                    // The query is taken as the text after the last '?' and split on '&'. Example:
                    // a URL ending "?a&b" gives result {"a", "b"}. result[0] is shown as the score
                    // and the last element is appended to EXAM_ERROR. With no '?', the whole URL
                    // is the only element.
                    String[] split = url.split("\\?");
                    final String[] result = split[split.length - 1].split("&");
                    if (url.contains(API.EXAM_PASS)) {
                        registerHttpUtils.commonShare(Constant.PASS_EXAM_SHARE);
                        dialogShare.show();
                    } else if (url.contains(API.EXAM_NOPASS)) {
                        // result is final so the button listener can still read it after this
                        // method has returned.
                        dialog = builder.setTitle("考试结果").setMessage("您的考试分数为" + result[0] + "\n是否查看错误试题？").setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is set together with the load so that pressing back on
                                // the error page exits rather than returning to the exam.
                                webView.loadUrl(API.EXAM_ERROR + result[result.length - 1]);
                                isErrorWeb = true;
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();
                            }
                        }).create();
                        // Only the two buttons can close the dialog, so the user has to choose
                        // between reviewing and leaving.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    // Returning true stops the WebView from loading the result URL itself; the
                    // dialogs above take its place.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });

        WebSettings settings = webView.getSettings();
        // JavaScript is turned on for the exam page.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
    }

    @Override
    public void onBackPressed() {
        //点击返回键容易退回到考试页面，所以需要添加判断条件是否需要返回上一页网页或者退出考试
        if (webView.canGoBack() && !isErrorWeb) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Bundle data_bundle = (Bundle) data;
        String type = data_bundle.getString("type");
        if (type != null) {
            // On success the done and remaining attempt counts go into a dialog that can only be
            // closed with its button; a failure shows the message if there is one.
            if (type.equals("exam_count")) {
                /**后台返回当日已考试次数和剩余次数*/
                ExamCountBean bean = (ExamCountBean) data_bundle.getSerializable("result");
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        /**如果成功，需要把考试信息详细展示给司机，有已考试次数和剩余考试次数*/
                        builder = new AlertDialog.Builder(this);
                        dialog = builder.setTitle("今天考试次数").setMessage("已考试次数:" + bean.getValue().getExamCount() + "\n剩余考试次数:" + bean.getValue().getRemainder()).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                    } else {
                        if (bean.getMsg() != null && bean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, bean.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }

            /**考试结束后回调的函数，不管成功不成功都会回调的函数，*/
            if (type.equals("exam_result")) {
                CommonModel bean = (CommonModel) data_bundle.getSerializable("result");
                if (bean != null) {
                    if (bean.getCode() != 0) {
                        if (bean.getMsg() != null && bean.getMsg().length() > 0) {
                            ToastUtils.showBottomStaticShortToast(this, bean.getMsg());
                        }
                    }
                } else {
                    showNetworkToast();
                }
            }

            // Stores the share content used by onClickShare; a failure message is shown as a
            // toast.
            if(type.equals("share")){
                shareBean = (ShareBean) data_bundle.getSerializable("result");
                if (shareBean != null) {
                    if (shareBean.getCode() != 0 && !TextUtils.isEmpty(shareBean.getMsg())) {
                        ToastUtils.showBottomStaticShortToast(this, shareBean.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }

    @Override
    public void onClickShare() {
        // If the share content has not arrived yet, it is requested again and the user must tap
        // share once more.
        if(shareBean!=null){
            if (dialogShare.isShowing()) {
                dialogShare.cancel();
            }
            new DialogClickShare(this,shareBean.getValue(),api,this).show();
        }else{
            registerHttpUtils.commonShare(Constant.PASS_EXAM_SHARE);
        }
    }

    @Override
    public void onShareSuccess() {
        // A completed share after passing ends the exam screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁后不再接收回调，以免在已关闭的窗口上弹出对话框
        examHttpUtils.deleteObserver(this);
        registerHttpUtils.deleteObserver(this);
    }
}
