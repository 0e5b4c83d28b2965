/*
 * Shows the same bottom pickup-time sheet as DialogSend, but the caller supplies the time as an
 * int. The back key and outside touches cannot close it, and its button calls StartSendListener
 * before cancelling.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

public class DialogStartSend extends Dialog {
    private Button btnSubmit;
    private TextView dialogText;
    private Activity context;
    private StartSendListener startSendListener;
    public DialogStartSend(Activity context, int time, StartSendListener startSendListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.startSendListener = startSendListener;
        init(time);
    }

    private void init(int time) {
        setContentView(R.layout.popupwindow_start_send);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AppUtils.getScreenWidth(context);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(false);  //按返回键不能使对话框消失
        setCanceledOnTouchOutside(false);  //点击外部时不能使对话框消失

        dialogText = (TextView) findViewById(R.id.dialog_text);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // The int is joined in decimal between the two strings. For example, 15 appears as the
        // pick_up_1 text, then 15, then the pick_up_2 text.
        dialogText.setText(context.getResources().getString(R.string.pick_up_1) +time+ context.getResources().getString(R.string.pick_up_2));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still open and is called without a null
                // check, so it must be non-null. Cancel follows, and cancel itself does not notify
                // the listener here.
                startSendListener.onStartSend();
                cancel();
            }
        });
    }

    public interface StartSendListener{
        void onStartSend();
    }

}
