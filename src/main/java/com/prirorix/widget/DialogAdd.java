/*
 * A full-width bottom sheet with three text actions: two are forwarded to the caller's
 * ChooseListener, and the third opens the phone dialer with a fixed number. The constructor builds
 * everything through init, so the window layout and click wiring are in place before show is
 * called. Every action closes the sheet after doing its work.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;

/**
 * 主界面-加号 弹窗
 */

public class DialogAdd extends Dialog implements View.OnClickListener {

    private Activity context;
    private ChooseListener chooseListener;

    public DialogAdd(Activity context, ChooseListener chooseListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.chooseListener = chooseListener;
        init();
    }

    private void init() {
        setContentView(R.layout.popupwindow_add);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is set, to the screen width, so the sheet spans the display while the
        // height stays as the layout gives it.
        params.width = AppUtils.getScreenWidth(context);
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);//返回键取消
        setCanceledOnTouchOutside(true);

        TextView tv_reSendCode = (TextView) findViewById(R.id.tv_reSendCode);
        TextView tv_changeTel = (TextView) findViewById(R.id.tv_changeTel);
        TextView tv_service = (TextView) findViewById(R.id.tv_service);
        tv_reSendCode.setOnClickListener(this);
        tv_changeTel.setOnClickListener(this);
        tv_service.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reSendCode:
                chooseListener.chooseSendCode();
                // The listener runs before cancel, so the callback sees the dialog still showing.
                cancel();
                break;
            case R.id.tv_changeTel:
                chooseListener.chooseChangeTel();
                cancel();
                break;
            case R.id.tv_service:           //客服
                // ACTION_DIAL only fills in the dialer and waits for the user to place the call;
                // the owning Activity is used to start it.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:000-0000 0000"));
                context.startActivity(intent);
                dismiss();
                break;
        }
    }


    /**
     * Callbacks for the two forwarded actions; the dialer action needs no callback.
     */
    public interface ChooseListener{
        void chooseSendCode();
        void chooseChangeTel();
    }
}
