/*
 * Shares an image-and-text post with a title, summary and link to QQ Zone through the Tencent SDK,
 * using the app id from Constant.
 */
package com.prirorix.utils;

import android.app.Activity;
import android.os.Bundle;

import com.prirorix.Constant;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

/**
 * 功能描述 : QQ空间分享
 */
public final class QQUtils {

    public static void shareQQZONE(Activity activity, String title, String summary, String targetUrl) {
        // Created from the application context on each call, so no instance is kept between
        // shares.
        Tencent tencent = Tencent.createInstance(Constant.QQ_ID, activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // the dialog treats a started share as done, so no result listener
        tencent.shareToQzone(activity, params, null);
    }
}
