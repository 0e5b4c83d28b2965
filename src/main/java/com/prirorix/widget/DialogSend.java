/*
 * Shows a bottom-anchored, screen-wide sheet with the pickup time stime from a
 * SubmitGoodsModel.ValueBean, set between two string resources. Its button only cancels, and
 * cancel is overridden to notify StartSendListener after closing. As a result, the button, the
 * back key and any other caller of cancel all trigger the listener.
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
import com.prirorix.model.SubmitGoodsModel;
import com.prirorix.utils.AppUtils;

public class DialogSend extends Dialog {
    private Button btnSubmit;
    private TextView dialogText;
    private Activity context;
    private SubmitGoodsModel.ValueBean valueBean;
    private StartSendListener startSendListener;

    public DialogSend(Activity context, SubmitGoodsModel.ValueBean valueBean, StartSendListener startSendListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.valueBean = valueBean;
        this.startSendListener = startSendListener;
        init();
    }

    private void init() {
        setContentView(R.layout.popupwindow_start_send);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AppUtils.getScreenWidth(context);
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogText = (TextView) findViewById(R.id.dialog_text);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        // The three parts are joined with no separator added. For example, an stime of "30"
        // appears as the pick_up_1 text, then 30, then the pick_up_2 text.
        dialogText.setText(context.getResources().getString(R.string.pick_up_1) +
                valueBean.getStime() + context.getResources().getString(R.string.pick_up_2));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * The dialog closes first and onStartSend runs after it. Each call notifies the listener,
     * including a repeated call, and the listener is called without a null check, so it must be
     * non-null.
     */
    @Override
    public void cancel() {
        super.cancel();
        startSendListener.onStartSend();
    }

    public interface StartSendListener {
        void onStartSend();
    }
}
