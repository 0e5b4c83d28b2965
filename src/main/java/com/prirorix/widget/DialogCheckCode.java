/*
 * A full-screen bottom sheet that asks for a password, showing the phone number it names as the
 * recipient, with wording chosen by a flag for the sending or receiving side. Confirm hands
 * non-empty input to PasswordCheckListener but leaves the dialog open, so the caller decides what
 * follows: it can cancel the dialog or call clearText to empty the field for another try. Cancel,
 * the close icon, the back key and outside touches all close it without a callback.
 */
package com.prirorix.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

/**
 * 校验密码 弹窗
 */

public class DialogCheckCode extends Dialog implements View.OnClickListener  {

    public static final  int SEND_PASSWORD = 1;
    public static final int RECEIVE_PASSWORD = 2;

    private Activity context;
    private TextView tv_tel,tv_cancel,tv_sure,tv_text,tv_title;
    private EditText et_password;
    private ImageView iv_close;
    private PasswordCheckListener successListener;
    private String tel;
    private int flag;

    public DialogCheckCode(Activity context,String tel,int flag, PasswordCheckListener successListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.flag = flag;
        this.tel = tel;
        this.successListener = successListener;
        init();
        // setListener must run after init, because the two buttons it wires are only looked up in
        // init.
        setListener();
    }

    private void setListener() {
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }

    private void init() {
        setContentView(R.layout.popupwindow_password_4);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        // Height as well as width takes the screen size, so the sheet covers the whole display
        // instead of only its width.
        params.height = AppUtils.getScreenHeight(context);
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setCancelable(true);//返回键取消
        setCanceledOnTouchOutside(true);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // A flag other than the two constants keeps the layout's title and label.
        if(flag == SEND_PASSWORD){
            tv_title.setText("请输入取件密码");
            tv_text.setText("寄件密码已发送给");
        }else if(flag == RECEIVE_PASSWORD){
            tv_title.setText("请输入收件密码");
            tv_text.setText("收件密码已发送给");
        }
        // The number is shown exactly as passed in, with no formatting.
        tv_tel.setText(tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:            //取消
                cancel();

                break;
            case R.id.tv_sure:              //确认

                // An empty field shows a toast and returns before the listener; in both cases the
                // dialog stays open.
                if(TextUtils.isEmpty(et_password.getText().toString())){
                    ToastUtils.showBottomStaticShortToast(context,"验证码不能为空");
                    return;
                }
                // The text is passed untrimmed, unlike the number and message dialogs, which trim
                // their input.
                successListener.checkPassword(et_password.getText().toString());

                break;
        }
    }

    /**
     * Lets the caller reset the input, for example after a wrong password, while the dialog stays
     * showing.
     */
    public void clearText(){
        et_password.setText("");
    }


    public interface PasswordCheckListener{
        void checkPassword(String password);
    }
}
