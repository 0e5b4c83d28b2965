/*
 * Displays an invitation page with a QR code for the download address, the user's stored
 * invitation code, and a share action. The title and step text depend on an int extra "value" that
 * matches USER, SHOP or DRIVER. Share content is requested from RegisterHttpUtils at startup and
 * update stores it. Tapping share then opens a share dialog with that content, or requests it
 * again if nothing has arrived yet.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirorix.API;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.http.RegisterHttpUtils;
import com.prirorix.model.ShareBean;
import com.prirorix.utils.CodeUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogClickShare;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Observable;
import java.util.Observer;

public class InviteActivity extends BaseActivity implements View.OnClickListener, Observer {
    /**
     * Codes for the "value" extra that pick the page's title and instructions.
     */
    public final static int USER = 1;
    public final static int SHOP = 2;
    public final static int DRIVER = 3;
    /**
     * Messaging SDK handle, registered with the app id and handed to the share dialog.
     */
    private IWXAPI api;
    private RegisterHttpUtils registerHttpUtils;
    private ShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        registerHttpUtils = new RegisterHttpUtils(this);
        registerHttpUtils.addObserver(this);
        registerHttpUtils.commonShare(Constant.INVITE_SHARE);
        // A missing extra falls back to USER; an unmatched value leaves the layout's default title
        // and step text.
        int value = getIntent().getIntExtra("value", USER);
        ImageView iv_code = (ImageView) findViewById(R.id.iv_code);
        TextView tv_invite_code = (TextView) findViewById(R.id.tv_invite_code);
        TextView tv_step = (TextView) findViewById(R.id.tv_step);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        LinearLayout lin_back = (LinearLayout) findViewById(R.id.lin_back);
        LinearLayout lin_share = (LinearLayout) findViewById(R.id.lin_share);
        lin_back.setOnClickListener(this);
        lin_share.setOnClickListener(this);
        switch (value) {
            case USER:
                tv_title.setText("推荐用户");
                tv_step.setText(R.string.invite_step_user);
                break;
            case SHOP:
                // SHOP sets only the title, leaving tv_step as the layout defines it.
                tv_title.setText("推荐商户");
                break;
            case DRIVER:
                tv_title.setText("推荐今日快递员");
                tv_step.setText(R.string.invite_step_driver);
                break;
        }
        CodeUtils.createQRImage(API.DOWNLOAD_URL, iv_code);
        tv_invite_code.setText(SpLoginUtils.readStringFromSp(this, "InvitationCode"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_share:
                onShare();
                break;
        }
    }

    private void onShare() {
        // Until a share reply has been stored, a tap only re-sends the request, and the user taps
        // again once the reply arrives.
        if (shareBean != null) {
            DialogClickShare dialogClickShare = new DialogClickShare(this, shareBean.getValue(), api, null);
            dialogClickShare.setCancelable(true);
            dialogClickShare.setCanceledOnTouchOutside(true);
            dialogClickShare.show();
        } else {
            registerHttpUtils.commonShare(Constant.INVITE_SHARE);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // No loading dialog is shown for these requests, so none is closed here.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("share")) {
            // The reply is stored before its code is checked, so any non-null result lets onShare
            // open the dialog; a null one keeps onShare re-requesting and shows the network toast.
            shareBean = (ShareBean) bundle.getSerializable("result");
            if (shareBean != null) {
                if (shareBean.getCode() != 0) {
                    if (!TextUtils.isEmpty(shareBean.getMsg()))
                        ToastUtils.showBottomStaticShortToast(this, shareBean.getMsg());
                }
            } else {
                showNetworkToast();
            }
        }
    }
}
