/*
 * Collects a free-text suggestion and posts it through FeedBackHttpUtils, which this activity
 * observes. initView builds two styled texts: a reminder whose first three characters are
 * coloured, and a service line with a clickable middle part. onSubmit sends the trimmed text and
 * shows the loading dialog. update closes the dialog and toasts the server's verdict for replies
 * of type feedback.
 */
package com.prirorix.menu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.FeedBackHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseActivity implements Observer {

    private EditText et_suggestion;
    private FeedBackHttpUtils feedBackHttpUtils;
    private TextView tv_remind;
    private TextView tv_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        feedBackHttpUtils = new FeedBackHttpUtils(this);
        // The observer is added before any submit can happen, so the reply reaches update.
        feedBackHttpUtils.addObserver(this);
        initView();
    }


    private void initView() {
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_service = (TextView) findViewById(R.id.tv_service);
        et_suggestion = (EditText) findViewById(R.id.et_suggestion);

        String remindStr = "提醒：订单相关的反馈（例如取件等待，预约等问题）直接从首页中进入未完成的订单，在界面下方点击 + 按钮的上报事件功能里反馈，客服会及时跟进处理。";
        SpannableStringBuilder spanRemind = new SpannableStringBuilder(remindStr);
        // Indices 0 to 3 cover the leading 提醒： label. With EXCLUSIVE_INCLUSIVE, text inserted
        // right after the label would also be coloured.
        spanRemind.setSpan(new ForegroundColorSpan(Color.parseColor("#436cea")), 0, 3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_remind.setText(spanRemind);

        tv_service.setText(getText(R.string.service));
        SpannableString serviceSpan = new SpannableString(getText(R.string.service_online));
        // The span covers the whole service_online string, so that entire piece is clickable.
        serviceSpan.setSpan(new ServiceClickableSpan(this), 0, serviceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service.append(serviceSpan);
        // Without LinkMovementMethod, the TextView would not route taps to the ClickableSpan.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());
        // This text is appended after the span, and EXCLUSIVE_EXCLUSIVE keeps it outside the
        // clickable range.
        tv_service.append(getText(R.string.feedback));
    }

    /**
     * Takes a View so it can serve as a click handler. Whitespace-only input is rejected, and the
     * trimmed text is what gets posted, so "  ok " sends "ok".
     */
    public void onSubmit(View view) {
        String suggestionStr = et_suggestion.getText().toString();
        if (TextUtils.isEmpty(suggestionStr.trim())) {
            ToastUtils.showBottomStaticShortToast(this, "请先输入您的意见");
            return;
        }
        feedBackHttpUtils.postSuggestion(suggestionStr.trim());
        dialogLoading.setLoadText("提交中");
        dialogLoading.show();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The dialog is dismissed for every notification, whatever its type.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("feedback")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    // Code 0 means success. Any other code toasts the server's message as given. A
                    // null result shows the network toast.
                    if (commonModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, "意见反馈提交成功");
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                    }
                } else
                    showNetworkToast();
            }
        }
    }

    /**
     * Inner class that keeps a Context for its toast. It draws the clickable text in the link
     * colour, underlined.
     */
    class ServiceClickableSpan extends ClickableSpan {

        private Context context;

        public ServiceClickableSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Replaces the colour set by super while keeping an explicit underline.
            ds.setColor(Color.parseColor("#436cea"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            ToastUtils.showBottomStaticShortToast(context, "客服...");
        }

    }


}
