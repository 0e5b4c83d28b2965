/*
 * Modal loading dialog with an animated image and a line of text; show starts the frame animation
 * and dismiss stops it.
 */
package com.prirorix.commonview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorix.R;

/**
 * 加载dialog
 */

public class DialogLoading extends Dialog {

    private ImageView imageView;
    private AnimationDrawable drawable;
    private TextView tvLoadText;

    public DialogLoading(Context context) {
        super(context, R.style.BottomDialog);
        init();
    }

    /* 初始化 */
    private void init() {
        setContentView(R.layout.dialog_load);
        imageView = (ImageView) findViewById(R.id.imgProgress);
        tvLoadText = (TextView) findViewById(R.id.tvLoadText);
        // Expects the layout to give imgProgress an AnimationDrawable background; any other kind
        // of background makes this cast throw.
        drawable = (AnimationDrawable) imageView.getBackground();
        // Neither a touch outside nor the back key closes it, so the caller must dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /* 设置加载文字 */
    public void setLoadText(String loadText) {
        tvLoadText.setText(loadText);

    }

    /* 展示进度条 */
    @Override
    public void show() {
        super.show();
        // After showing, this sets the animation as the image source and reads it back, replacing
        // the background reference taken in init, so dismiss stops this instance.
        imageView.setImageResource(R.drawable.load_dialog);
        drawable = (AnimationDrawable) imageView.getDrawable();
        if (drawable != null)
            drawable.start();
    }

    /* 取消进度条 */
    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (drawable != null && drawable.isRunning())
            drawable.stop();
    }
}
