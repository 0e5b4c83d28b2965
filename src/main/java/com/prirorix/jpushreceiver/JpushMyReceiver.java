/*
 * Handles push broadcasts. onReceive reads the content type and extras string into two fields,
 * then dispatches by action. Custom messages go to processMessage, which opens NoticeActivity for
 * a new message while the app is in the foreground, or logs the user out when a pushed login token
 * differs from the stored one. Opened notifications go to openNotification, which opens
 * NoticeActivity when the payload's command is MESSAGE_NEW. Both handlers flatten the extras
 * string into plain JSON the same way before parsing.
 */
package com.prirorix.jpushreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.prirorix.App;
import com.prirorix.homepage.activity.NoticeActivity;
import com.prirorix.http.BaseHttpUtils;
import com.prirorix.model.AccountLoginReceiverBean;
import com.prirorix.model.NewMessageReceiverBean;
import com.prirorix.model.PushMessageBean;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.LogoutUtils;
import com.prirorix.utils.SpLoginUtils;

/**
 * 自定义接收器
 */
public class JpushMyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush_Receiver";

    /**
     * Set at the start of every onReceive and read by both handlers, so these fields carry one
     * broadcast's data from the dispatch into the handler call.
     */
    private String content_type;
    private String extras;

    private static final String MESSAGE_NEW = "MESSAGE_NEW";
    private static final String ACCOUNT_LOGIN = "ACCOUNT_LOGIN";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        content_type = bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE);
        extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processMessage(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //接受通知
            LogUtils.e("---ACTION_NOTIFICATION_RECEIVED-content_type-->" + content_type);
            LogUtils.e("---ACTION_NOTIFICATION_RECEIVED-extras-->" + extras);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //打开通知
            openNotification(context);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Notification id and connection-change keys are read with their typed getters; every
        // other key is read as a String.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 点击通知
     */
    private void openNotification(Context context) {
        LogUtils.e("---ACTION_NOTIFICATION_OPENED-content_type-->" + content_type);
        LogUtils.e("---ACTION_NOTIFICATION_OPENED-extras-->" + extras);
        try {
            // Removes every backslash, then the quotes around embedded objects, so a payload like
            // {"data":"{\"ID\":5}"} becomes {"data":{"ID":5}} and the nested object parses as an
            // object rather than as a string.
            String backlogJsonStrTmp = extras.replace("\\", "");
            backlogJsonStrTmp = backlogJsonStrTmp.replace("\"{", "{");
            backlogJsonStrTmp = backlogJsonStrTmp.replace("}\"", "}");
            // Here the branch is chosen by the command field inside the payload, while
            // processMessage goes by content_type.
            if (MESSAGE_NEW.equals(BaseHttpUtils.parseObject(backlogJsonStrTmp, PushMessageBean.class).getCommand())) {
                NewMessageReceiverBean messageReceiverBean = BaseHttpUtils.parseObject(backlogJsonStrTmp, NewMessageReceiverBean.class);
                Intent intent = new Intent(context, NoticeActivity.class);
                // The empty-string prefix turns the numeric ID into a String extra under the key
                // ID.
                intent.putExtra("ID", "" + messageReceiverBean.getData().getID());
                // NEW_TASK is required because the activity is started from a receiver's context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A parse failure, a missing field or null extras all land here, and then no screen is
            // opened.
            e.printStackTrace();
        }
    }

    /**
     * 拦截推送消息
     */
    private void processMessage(final Context context) {
        LogUtils.e("---ACTION_MESSAGE_RECEIVED-content_type-->" + content_type);
        LogUtils.e("---ACTION_MESSAGE_RECEIVED-extras-->" + extras);
        try {
            String backlogJsonStrTmp = extras.replace("\\", "");
            backlogJsonStrTmp = backlogJsonStrTmp.replace("\"{", "{");
            backlogJsonStrTmp = backlogJsonStrTmp.replace("}\"", "}");
            LogUtils.e("---ACTION_MESSAGE_RECEIVED-backlogJsonStrTmp-->" + backlogJsonStrTmp);
            // A new message opens NoticeActivity only while the app is in the foreground;
            // otherwise nothing more is done with it.
            if (MESSAGE_NEW.equals(content_type)) {// 推送消息
                if (App.Instance().isRunningForeground()) { // 前台运行
                    NewMessageReceiverBean messageReceiverBean = BaseHttpUtils.parseObject(backlogJsonStrTmp, NewMessageReceiverBean.class);
                    Intent intent = new Intent(context, NoticeActivity.class);
                    intent.putExtra("ID", "" + messageReceiverBean.getData().getID());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (ACCOUNT_LOGIN.equals(content_type)) {
                AccountLoginReceiverBean loginReceiverBean = BaseHttpUtils.parseObject(backlogJsonStrTmp, AccountLoginReceiverBean.class);
                // Logout happens only when a token is stored and it differs from the pushed token;
                // with no stored token the message is ignored.
                if (!TextUtils.isEmpty(SpLoginUtils.readStringFromSp(context, "Token")) && !SpLoginUtils.readStringFromSp(context, "Token").equals(loginReceiverBean.getData().getToken())) {
                    LogoutUtils.noAuthLogout(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
