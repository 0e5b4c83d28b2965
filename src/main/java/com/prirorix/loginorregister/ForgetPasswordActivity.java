/*
 * Resets a forgotten password in two steps: a verification code is first requested for the entered
 * phone number, then the phone, code, ID card and the password typed twice are checked locally and
 * sent together. Both network helpers are created in onCreate with this activity as their
 * Observer, and every reply comes back through update, told apart by the bundle's "type" string. A
 * CodeTimer counts the send button down while it is unclickable, and either a failed code request
 * or the end of the countdown makes it clickable again. onDestroy stops the timer and detaches
 * from both helpers.
 */
package com.prirorix.loginorregister;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.LoginHttpUtils;
import com.prirorix.http.VerificationCodeHttpUtils;
import com.prirorix.model.CodeModel;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener, Observer {
    private Button btn_sumbit, btn_sendCode;
    private EditText etMobile, etCode, etIDCard, etPassword, etSecondPassword;
    private LoginHttpUtils loginHttpUtils;
    private VerificationCodeHttpUtils verificationCodeHttpUtils;
    private CodeTimer timer;
    /**
     * Seconds shown on the send button: CodeTimer.onTick decrements it, and it is set back to 60
     * on each send and when the countdown ends.
     */
    int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        verificationCodeHttpUtils = new VerificationCodeHttpUtils(this);
        verificationCodeHttpUtils.addObserver(this);
        loginHttpUtils = new LoginHttpUtils(this);
        loginHttpUtils.addObserver(this);
        // 60000 ms in 1000 ms steps gives one onTick per second, and the same timer object is
        // restarted for every send.
        timer = new CodeTimer(60000, 1000);   //倒计时
        initView();
        setAllListener();
    }

    /**
     * 征集所有控件监听器
     */
    private void setAllListener() {
        // Both buttons report to the single onClick below, which tells them apart by view id.
        btn_sendCode.setOnClickListener(this);
        btn_sumbit.setOnClickListener(this);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        btn_sumbit = (Button) findViewById(R.id.btn_submit);
        btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etIDCard = (EditText) findViewById(R.id.etIDCard);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etCode = (EditText) findViewById(R.id.etCode);
        etSecondPassword = (EditText) findViewById(R.id.etSecondPassword);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String no = etMobile.getText().toString();
                // Checks run in a fixed order and stop at the first failure, each showing one
                // toast: phone present, phone format per AppUtils.isMobileNO, code present, then
                // the ID card and password checks below.
                if (TextUtils.isEmpty(no)) {
                    ToastUtils.showBottomStaticShortToast(this, "请输入手机号码");
                } else if (!AppUtils.isMobileNO(no)) {
                    ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的手机号码");
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showBottomStaticShortToast(this, "请输入验证码");
                } else {

                    String cardID = etIDCard.getText().toString();
                    String password = etPassword.getText().toString();
                    String secondPassword = etSecondPassword.getText().toString();


                    if (TextUtils.isEmpty(cardID)) {
                        ToastUtils.showBottomStaticShortToast(this, "请输入身份证号码");
                    } else if (!AppUtils.isIDCard(cardID)) {
                        ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的身份证号码");
                    } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(secondPassword)) {
                        ToastUtils.showBottomStaticShortToast(this, "请输入密码");
                    } else if (password.length() < 6 || secondPassword.length() < 6) {
                        ToastUtils.showBottomStaticShortToast(this, "密码不能少于6位");
                    } else if (!password.equals(secondPassword)) {
                        ToastUtils.showBottomStaticShortToast(this, "两次密码输入不一致");
                    } else {
                        // The loading dialog stays up until update receives a reply. Both password
                        // entries are sent to forgetPassword, not just one.
                        dialogLoading.show();
                        loginHttpUtils.forgetPassword(etMobile.getText().toString(), etCode.getText().toString(), etIDCard.getText().toString(), etPassword.getText().toString(), etSecondPassword.getText().toString());
                    }


                }
                break;

            case R.id.btn_sendCode:
                String s = etMobile.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showBottomStaticShortToast(this, "请输入手机号码");
                } else if (!AppUtils.isMobileNO(s)) {
                    ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的手机号码");
                } else {
                    // The code is asked for a password reset. The
                    // countdown starts right away, before any reply, so the button stays locked
                    // while the request is in flight.
                    verificationCodeHttpUtils.getVerificationCode(s, VerificationCodeHttpUtils.FORGET_PASSWORD);
                    // Reset before start() because the label is computed from this shared field
                    // rather than from the timer, so each countdown starts at 60 and the first
                    // tick shows 59.
                    time = 60;
                    timer.start();
                    btn_sendCode.setClickable(false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick from writing to the button after the activity is gone, and
        // removing the observer stops the helpers from notifying it.
        timer.cancel();
        verificationCodeHttpUtils.deleteObserver(this);
        loginHttpUtils.deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification closes the loading dialog, whatever its type, including
        // verification-code replies.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("get_verification_code")) {
                CodeModel codeModel = (CodeModel) bundle.getSerializable("result");
                // A null result is treated as a network failure. A non-null result with a non-zero
                // code shows the server message only when that message is non-empty.
                if (codeModel != null) {
                    if (codeModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, "验证码已发送");
                    } else if (codeModel.getMsg() != null && codeModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, codeModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                    // cancel() does not call onFinish, so the button is re-enabled and relabelled
                    // here by hand. time is left as it is and is reset on the next send.
                    timer.cancel();
                    if (!btn_sendCode.isClickable()) {
                        btn_sendCode.setClickable(true);
                        btn_sendCode.setText("发送验证码");
                    }
                }
            }

            if (type.equals("forgetPassword")) {
                CommonModel codeModel = (CommonModel) bundle.getSerializable("result");
                if (codeModel != null) {
                    if (codeModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, "修改密码成功");
                        // Only a zero code closes the screen, so on any error the inputs stay in
                        // place for another try.
                        finish();
                    } else if (codeModel.getMsg() != null && codeModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, codeModel.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }

    //定时器类
    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs once per 1000 ms interval. The text comes from time, not millisUntilFinished,
            // so it relies on time being 60 when start() was called.
            time--;
            btn_sendCode.setText("(" + time + ")秒后重发");
        }

        @Override
        public void onFinish() {
            // Reached only when the full countdown runs out, not after cancel(). It re-enables the
            // button with a resend label and restores time.
            btn_sendCode.setText("重新发送验证码");
            btn_sendCode.setClickable(true);
            time = 60;
        }
    }

}
