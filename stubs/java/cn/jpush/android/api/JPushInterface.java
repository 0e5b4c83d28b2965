// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service).
package cn.jpush.android.api;

import android.content.Context;

/**
 * init does nothing; setAlias reports code 0 at once, where JPush answers asynchronously after
 * registering.
 */
public class JPushInterface {
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        callback.gotResult(0, alias, null);
    }
}
