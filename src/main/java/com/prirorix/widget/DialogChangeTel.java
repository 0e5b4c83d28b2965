/*
 * A centered dialog that asks for a phone number, with a title chosen by a flag for the sender or
 * the consignee. Confirm refuses an empty field with a toast and keeps the dialog open; otherwise
 * it passes the trimmed text to ChangeTelListener and closes. Cancel, the back key or an outside
 * touch close it with no callback.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.ToastUtils;

/**
 * 修改电话号码 弹窗
 */

public class DialogChangeTel extends Dialog implements View.OnClickListener {

    public static final int SENDER_TEL = 1;
    public static final int CONSIGNEE_TEL = 2;
    private Activity context;
    private Button btn_cancel,btn_sure;
    private TextView tv_title;
    private EditText et_tel;

    private ChangeTelListener changeTelListener;
    private int flag;

    public DialogChangeTel(Activity context,int flag, ChangeTelListener changeTelListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.flag = flag;
        this.changeTelListener = changeTelListener;
        init();
        setListener();
    }

    private void setListener() {

    }

    private void init() {
        setContentView(R.layout.dialog_change_tel);
        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.CENTER);
        setCancelable(true);//返回键取消
        setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);
        et_tel = (EditText) findViewById(R.id.et_tel);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        // A flag other than SENDER_TEL or CONSIGNEE_TEL keeps the title from the layout.
        if(flag == SENDER_TEL){
            tv_title.setText("请输入寄方手机号");
        }else if(flag == CONSIGNEE_TEL){
            tv_title.setText("请输入收方手机号");
        }

        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:   //关闭
                cancel();
                break;
            case R.id.btn_sure:
                // The emptiness test uses the untrimmed text, so input made only of spaces, such
                // as "  ", passes and the listener receives an empty string after trim.
                if(TextUtils.isEmpty(et_tel.getText().toString())){
                    ToastUtils.showBottomStaticShortToast(context,"请先输入手机号码");
                }else{
                    changeTelListener.changeTelSure(et_tel.getText().toString().trim());
                    cancel();
                }
                break;
        }
    }



    /**
     * Receives the trimmed number once the user confirms non-empty input.
     */
    public interface ChangeTelListener{
        void changeTelSure(String s);
    }

}
