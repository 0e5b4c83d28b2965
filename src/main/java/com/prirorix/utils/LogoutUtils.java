/*
 * Handles a lost login: shows a long toast, opens LoginActivity, broadcasts the logout action,
 * then logs out the app.
 */
package com.prirorix.utils;

import android.content.Context;
import android.content.Intent;

import com.prirorix.App;
import com.prirorix.loginorregister.LoginActivity;

public class LogoutUtils {
    public static void noAuthLogout(Context context) {
        ToastUtils.showStaticLongToast(context, "您的登录已失效\n可能是在其他设备上登录");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        context.sendBroadcast(new Intent("com.prirorix.logout"));
        App.Instance().logout();
    }
}
