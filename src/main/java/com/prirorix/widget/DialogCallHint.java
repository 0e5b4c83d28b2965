/*
 * A centered, full-screen notice shown around a phone call, whose title, message and button text
 * follow a flag for the sender or the consignee side. It can be closed with the back key but not
 * by touching outside. Its single button closes it and then calls knowCall on the caller's
 * OnKnowCallListener.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

import java.util.Timer;

/**
 * 打电话弹窗
 */

public class DialogCallHint extends Dialog {
    //1:寄件人，2：收件人
    public static final int SENDER = 1;
    /**
     * Together with SENDER, picks which set of three strings init applies.
     */
    public static final int CONSIGNEE = 2;


    private Handler handler;

    private Activity context;
    private TextView tv_btn;
    private Timer timer;
    private int count = 8;
    private int flag;
    private OnKnowCallListener onKnowCallListener;

    public DialogCallHint(Activity context, int flag, OnKnowCallListener onKnowCallListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.flag = flag;
        this.onKnowCallListener = onKnowCallListener;
        this.handler  = new Handler();
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_callhint);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        // Width and height both take the screen size, so the window fills the display and
        // Gravity.CENTER centers it.
        params.height = AppUtils.getScreenHeight(context);
        getWindow().setAttributes(params);
        window.setGravity(Gravity.CENTER);
        setCancelable(true);//返回键取消
        setCanceledOnTouchOutside(false);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_message = (TextView) findViewById(R.id.tv_message);
        tv_btn = (TextView) findViewById(R.id.tv_btn);

        //分配不同标题
        switch (flag){
            // A flag other than SENDER or CONSIGNEE leaves all three texts as the layout sets
            // them.
            case SENDER:
                tv_title.setText(R.string.send_standard);
                tv_message.setText(R.string.send_standard_text);
                tv_btn.setText(R.string.send_phone);
                break;
            case CONSIGNEE:
                tv_title.setText(R.string.receive_phone_standard);
                tv_message.setText(R.string.receive_phone_standard_text);
                tv_btn.setText(R.string.receive_phone);
                break;

        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here cancel comes before knowCall, the reverse order from the other dialogs, so
                // the notice is already closing when the caller reacts.
                cancel();
                onKnowCallListener.knowCall();
            }
        });

    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnKnowCallListener{
        void knowCall();
    }

}
