/*
 * Shows a bottom share prompt, screen-wide and nearly screen-tall, that the back key and outside
 * touches cannot close. The type chooses the message: the register-success and pass-exam constants
 * each select a string, and any other value leaves the layout's text. The share button only
 * forwards to OnClickShareListener and does not close anything, so the listener's owner has to
 * dismiss the dialog.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.utils.AppUtils;

public class DialogShare extends Dialog {
    private Activity context;
    private int type;
    private OnClickShareListener onClickShareListener;

    public DialogShare(Activity context, int type,OnClickShareListener onClickShareListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.type = type;
        this.onClickShareListener = onClickShareListener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AppUtils.getScreenWidth(context);
        // The height is the screen height minus the height_60 dimension in pixels, truncated to
        // int. For example, 1920 minus 180.0 gives 1740.
        attributes.height = (int) (AppUtils.getScreenHeight(context) - context.getResources().getDimension(R.dimen.height_60));
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        setCancelable(false);  //按返回键不能使对话框消失
        setCanceledOnTouchOutside(false);  //点击外部时不能使对话框消失
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        TextView tv_share = (TextView) findViewById(R.id.tv_share);
        if (type == Constant.REGISTER_SUCCESS_SHARE) {
            tv_message.setText(R.string.shareRegisterSuccess);
        }else if (type == Constant.PASS_EXAM_SHARE){
            tv_message.setText(R.string.sharePassExam);
        }
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, in which case tapping share does nothing.
                if (onClickShareListener != null) {
                    onClickShareListener.onClickShare();
                }
            }
        });
    }

    public interface OnClickShareListener{
        void onClickShare();
    }
}
