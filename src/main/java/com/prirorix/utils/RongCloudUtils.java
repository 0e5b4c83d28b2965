/*
 * Gets a RongCloud token from RongCloudHttpUtils and connects the IM client with it. The class
 * observes the HTTP helper, so token results arrive in update(). A non-empty token is then used to
 * connect and is saved to the login prefs. After a connection succeeds, the listener is told and a
 * user info provider built from the stored login data is registered. An incorrect token triggers a
 * new token request, which leads back through update().
 */
package com.prirorix.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.prirorix.App;
import com.prirorix.http.RongCloudHttpUtils;
import com.prirorix.model.RCTokenBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Observable;
import java.util.Observer;

/**
 * 描述：融云用户信息设置
 *
 */
public class RongCloudUtils implements Observer {
    private RongCloudHttpUtils rongCloudHttpUtils;
    private Activity context;
    private OnConnectRCloudListener onConnectRCloudListener;

    /**
     * Registers as an observer, so results of getRCToken made through this helper reach update().
     */
    public RongCloudUtils(Activity context, OnConnectRCloudListener onConnectRCloudListener) {
        this.onConnectRCloudListener = onConnectRCloudListener;
        this.context = context;
        rongCloudHttpUtils = new RongCloudHttpUtils(context);
        rongCloudHttpUtils.addObserver(this);
    }

    /**
     * 描述：获取融云Token
     */
    public void getRongCloudToken() {
        rongCloudHttpUtils.getRCToken();
    }

    /**
     * data must be a Bundle holding "type" and "result". Other types are ignored, and a token that
     * is present but empty does nothing.
     */
    @Override
    public void update(Observable observable, Object data) {

        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("getRCToken")) {
                RCTokenBean rcTokenBean = (RCTokenBean) bundle
                        .getSerializable("result");
                if (rcTokenBean != null) {
                    if (!TextUtils.isEmpty(rcTokenBean.getToken())) {
                        // The token is saved under RC_TOKEN in the login prefs after the connect
                        // call has been started.
                        connect(rcTokenBean.getToken());
                        SpLoginUtils.writeToSp(context, SpLoginUtils.RC_TOKEN, rcTokenBean.getToken());
                    }
                } else {
                    ToastUtils.showBottomStaticShortToast(context, "请检查您的网络");
                }
            }
        }
    }

    /**
     * 描述：连接融云服务器
     *
     * @param token 融云Token
     */
    public void connect(String token) {
        Log.d("LoginActivity", "--connect");
        // The connection is made only when the current process name equals the package name. In
        // any other process the call does nothing.
        if (context.getApplicationInfo().packageName.equals(App.
                getCurProcessName(context.getApplicationContext()))) {
            RongIMClient.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect");
                    // The callback may arrive off the UI thread, so the new token request is
                    // posted to the activity's UI thread.
                    context.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // 重新获取融云Token
                            getRongCloudToken();
                        }
                    });
                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess---" + userid);
                    // 融云连接成功后的回调
                    onConnectRCloudListener.connectRCSuccess();
                    // 设置用户信息提供者
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            return findUserById(userId);
                        }
                    }, true);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                    ToastUtils.showBottomStaticShortToast(context, "请检查您的网络");
                }
            });
        }
    }

    /**
     * 描述：根据用户id获取UserInfo
     *
     * @param userId 用户id
     */
    private UserInfo findUserById(String userId) {
        // userId is not used: the provider always returns the logged-in user from the login prefs,
        // and missing keys read as empty strings.
        return new UserInfo(
                SpLoginUtils.readStringFromSp(context, SpLoginUtils.ALIAS),
                SpLoginUtils.readStringFromSp(context, SpLoginUtils.DRIVER_NAME),
                Uri.parse(SpLoginUtils.readStringFromSp(context, SpLoginUtils.AVATAR)));
    }

    /**
     * 描述：融云连接回调接口
     */
    public interface OnConnectRCloudListener {
        void connectRCSuccess();
    }
}
