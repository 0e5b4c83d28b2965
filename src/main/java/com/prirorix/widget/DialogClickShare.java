/*
 * A bottom share sheet offering three targets built from one ShareBean.ValueBean: two WeChat web
 * shares that differ only in their last argument, 0 or 1, and a QQ Zone share. Tapping any target
 * starts the share, closes the sheet and notifies the optional OnShareSuccessListener. The back
 * key and outside touches are disabled, so choosing a target is the only way the sheet closes
 * here.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prirorix.R;
import com.prirorix.model.ShareBean;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.QQUtils;
import com.prirorix.utils.WeChatUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 分享界面——弹出界面
 */

public class DialogClickShare extends Dialog implements View.OnClickListener {

    private Activity context;
    private ShareBean.ValueBean valueBean;      //分享信息
    private IWXAPI iwxapi;
    private OnShareSuccessListener onShareSuccessListener;  //分享成功回调监听

    public DialogClickShare(Activity context, ShareBean.ValueBean valueBean
            , IWXAPI iwxapi, OnShareSuccessListener onShareSuccessListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.valueBean = valueBean;
        this.iwxapi = iwxapi;
        this.onShareSuccessListener = onShareSuccessListener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_click_share);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);

        setCancelable(false);//屏蔽返回键取消
        setCanceledOnTouchOutside(false);

        //分享的按钮
        LinearLayout linear_friend = (LinearLayout) findViewById(R.id.linear_friend);
        LinearLayout linear_pyq = (LinearLayout) findViewById(R.id.linear_pyq);
        LinearLayout linear_qqzone = (LinearLayout) findViewById(R.id.linear_qqzone);

        linear_friend.setOnClickListener(this);
        linear_pyq.setOnClickListener(this);
        linear_qqzone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_friend: //微信好友
                WeChatUtils.shareWeb(context, iwxapi, valueBean.getUrl()
                        , valueBean.getTitle(), valueBean.getContent(), 0);
                // afterShare runs as soon as the share call returns; nothing here waits for the
                // share to finish, so the success callback means only that a target was chosen.
                afterShare();
                break;
            case R.id.linear_pyq://朋友圈
                WeChatUtils.shareWeb(context, iwxapi, valueBean.getUrl()
                        , valueBean.getTitle(), valueBean.getContent(), 1);
                afterShare();
                break;
            case R.id.linear_qqzone://qq空间
                // QQUtils takes title, content and url in that order, while WeChatUtils.shareWeb
                // takes the url first.
                QQUtils.shareQQZONE(context, valueBean.getTitle(), valueBean.getContent(), valueBean.getUrl());
                afterShare();
                break;
        }
    }

    private void afterShare() {
        cancel();
        // The listener may be null, in which case the sheet just closes.
        if (onShareSuccessListener != null) {
            onShareSuccessListener.onShareSuccess();
        }
    }

    /**
     * 分享成功接口回调
     */
    public interface OnShareSuccessListener {
        void onShareSuccess();
    }
}
