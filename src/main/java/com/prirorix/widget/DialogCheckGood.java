/*
 * A full-screen dialog anchored to the top of the window for reporting a problem with goods as
 * free text. Submit rejects an empty message with a toast; otherwise it sends the trimmed text to
 * CheckGoodListener and closes. The close icon closes without a callback, and the back-key and
 * outside-touch behavior are left as the style and Dialog defaults set them.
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
import android.widget.ImageView;

import com.prirorix.R;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

/**
 * 提交检查货物是否异常信息 弹窗
 */

public class DialogCheckGood extends Dialog implements View.OnClickListener {

    private Activity context;
    private EditText et_message;
    private Button btn_submit;
    private ImageView iv_close;

    private CheckGoodListener checkGoodListener;

    public DialogCheckGood(Activity context, CheckGoodListener checkGoodListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.checkGoodListener = checkGoodListener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_check_good);

        Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth(context);
        params.height = AppUtils.getScreenHeight(context);
        getWindow().setAttributes(params);
        window.setWindowAnimations(R.style.AnimBottom);
        // The window spans the full screen and is anchored at the top, while the bottom-sheet
        // animation still applies.
        window.setGravity(Gravity.TOP);

        et_message = (EditText) findViewById(R.id.et_message);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        btn_submit.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:       //提交
                // The check sees untrimmed text, so a message of only spaces passes and trim sends
                // an empty string.
                if(TextUtils.isEmpty(et_message.getText().toString())){
                    ToastUtils.showBottomStaticShortToast(context,"请先输入异常信息");
                }else{
                    checkGoodListener.checkGoodFalse(et_message.getText().toString().trim());
                    cancel();
                }

                break;
            case R.id.iv_close:     //关闭
                cancel();
                break;
        }

    }


    /**
     * Receives the trimmed problem text after a successful submit.
     */
    public interface CheckGoodListener{
        void checkGoodFalse(String et_message);//返回异常信息
    }

}
