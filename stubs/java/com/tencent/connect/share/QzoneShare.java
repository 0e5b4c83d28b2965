// Stand-in for the QQ Connect SDK's com.tencent.connect.share.QzoneShare (share parameter keys).
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "qzone.type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "qzone.title";
    public static final String SHARE_TO_QQ_SUMMARY = "qzone.summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "qzone.targetUrl";
}
