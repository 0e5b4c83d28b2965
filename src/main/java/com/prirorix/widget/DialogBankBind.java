/*
 * A full-width bottom confirmation dialog whose warning text is picked by a type code passed to
 * the constructor, with cancel and confirm buttons. Only confirm reaches the caller, through
 * WarningSureListener, and both buttons close the dialog afterwards. The back key and outside
 * touches close it without any callback.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

public class DialogBankBind extends Dialog implements View.OnClickListener {

    //弹窗种类
    public static final int BANKBIND = 1;
    /**
     * Together with BANKBIND, these codes select which warning string init places in tv_warn_text.
     */
    public static final int WITHDRAW_WARN = 2;
    public static final int WITHDRAW_STOP = 3;

    private Activity context;
    private WarningSureListener warningSureListener;
    private int type;
    public DialogBankBind(Activity context, WarningSureListener warningSureListener,int type) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.warningSureListener =warningSureListener;
        this.type = type;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_bankbind);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);//返回键取消
        setCanceledOnTouchOutside(true);

        TextView dialogCancel = (TextView) findViewById(R.id.dialog_cancel);
        TextView dialogOk = (TextView) findViewById(R.id.dialog_ok);
        TextView tv_warn_text = (TextView) findViewById(R.id.tv_warn_text);
        // A type outside 1 to 3 matches no case, so the warning keeps whatever text the layout
        // declares.
        switch (type){
            case BANKBIND:
                tv_warn_text.setText(R.string.bankbind_warn);
                break;
            case WITHDRAW_WARN:
                tv_warn_text.setText(R.string.withdraw_warn);
                break;
            case WITHDRAW_STOP:
                tv_warn_text.setText(R.string.withdraw_stop);
                break;
        }


        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_cancel:
                cancel();
                break;
            case R.id.dialog_ok:
                // Confirm notifies the listener first and then cancels; the cancel button closes
                // without a callback.
                warningSureListener.warningSure();
                cancel();
                break;
        }
    }
    /**
     * Implemented by the caller to act when the user confirms the warning.
     */
    public interface WarningSureListener {
        void warningSure();
    }
}
