/*
 * A cancelable dialog that draws the app's download link as a QR code into its image view while it
 * is being built, before show is called. No window size or gravity is set, so the BottomDialog
 * style and the layout decide how it is placed.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import com.prirorix.API;
import com.prirorix.R;
import com.prirorix.utils.CodeUtils;

/**
 * 分享二维码 弹窗
 */

public class DialogCode extends Dialog {

    public DialogCode(Activity context) {
        super(context, R.style.BottomDialog);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_code);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        //生成二维码图片
        ImageView iv_code = (ImageView) findViewById(R.id.iv_code);
        CodeUtils.createQRImage(API.DOWNLOAD_URL,iv_code);
    }
}
