/*
 * Runs phone-number registration: one button requests an SMS verification code and starts a
 * 60-second resend countdown, and the other validates the form and submits it. Both HTTP helpers
 * are Observables with this activity as their observer. Their replies arrive in update as a
 * Bundle, where the "type" string picks the branch and "result" holds the parsed model. A
 * successful registration stores the returned account ID and opens the agreement screen, and a
 * missing result is reported as a network problem.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.RegisterHttpUtils;
import com.prirorix.http.VerificationCodeHttpUtils;
import com.prirorix.model.CodeModel;
import com.prirorix.model.RegisterSetPasswordModel;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, Observer {
  private Button                    btn_submit;
  private Button                    btn_sendCode;
  private EditText                  etMobile;
  private EditText                  etPassword;
  private EditText                  etSecondPassword;
  private EditText                  etCode;
  private EditText                  etInvitationCode;

  private String                    mobile;
  private CodeTimer                 timer;
  /**
   * Seconds left, shown on the resend button; CodeTimer decrements it on each tick, and both
   * onFinish and a new send reset it to 60.
   */
  int                               time     = 60;

  private VerificationCodeHttpUtils verificationCodeHttpUtils;
  private RegisterHttpUtils         registerHttpUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    verificationCodeHttpUtils = new VerificationCodeHttpUtils(this);
    verificationCodeHttpUtils.addObserver(this);
    registerHttpUtils = new RegisterHttpUtils(this);
    registerHttpUtils.addObserver(this);
    // 60 000 ms in 1 000 ms steps gives one onTick per second for the countdown that keeps the
    // send button disabled.
    timer = new CodeTimer(60000, 1000);
    initView();
    setAllListener();
  }


  private void setAllListener() {
    btn_sendCode.setOnClickListener(this);
    btn_submit.setOnClickListener(this);
  }

  private void initView() {
    btn_submit = (Button) findViewById(R.id.btn_submit);
    btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
    etMobile = (EditText) findViewById(R.id.etMobile);
    etPassword = (EditText) findViewById(R.id.etPassword);
    etSecondPassword = (EditText) findViewById(R.id.etSecondPassword);
    etCode = (EditText) findViewById(R.id.etCode);
    etInvitationCode = (EditText) findViewById(R.id.et_invitationCode);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_submit:
        // Checks run in order, and the first failure shows a toast and breaks out without sending
        // anything: phone present and valid, code non-empty, both passwords present, each at least
        // 6 characters, then equal. For example, "12345" typed twice stops at the length check.
        String mobile = etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
          ToastUtils.showBottomStaticShortToast(this, "请输入手机号码");
          break;
        }
        if (!AppUtils.isMobileNO(mobile)) {
          ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的手机号码");
          break;
        }
        if (TextUtils.isEmpty(etCode.getText().toString())) {
          ToastUtils.showBottomStaticShortToast(this, "请输入验证码");
          break;
        }
        String password = etPassword.getText().toString();
        String secondPassword = etSecondPassword.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(secondPassword)) {
          ToastUtils.showBottomStaticShortToast(this, "请输入密码");
          break;
        }
        if (password.length() < 6 || secondPassword.length() < 6) {
          ToastUtils.showBottomStaticShortToast(this, "密码不能少于6位");
          break;
        }
        if (!password.equals(secondPassword)) {
          ToastUtils.showBottomStaticShortToast(this, "两次密码输入不一致");
          break;
        }
        // The invitation code is sent, and saved to preferences, only when it is filled in;
        // otherwise the four-argument overload is used.
        if (!TextUtils.isEmpty(etInvitationCode.getText().toString())) {
          registerHttpUtils.registerTelPass(mobile,
              etCode.getText().toString(),
              password,
              secondPassword,
              etInvitationCode.getText().toString());
          SpUtils.writeToSp(this, "InvitationCode", etInvitationCode.getText().toString());
        } else {
          registerHttpUtils.registerTelPass(mobile,
              etCode.getText().toString(),
              password,
              secondPassword);
        }
        // The loading dialog stays up until update receives a reply and cancels it.
        dialogLoading.show();
        break;
      case R.id.btn_sendCode:
        String mobile1 = etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile1)) {
          ToastUtils.showBottomStaticShortToast(this, "请输入手机号码");
          break;
        }
        if (!AppUtils.isMobileNO(mobile1)) {
          ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的手机号码");
          break;
        }
        // Only a number that passed both checks is stored in the field and used for the request.
        this.mobile = mobile1;
        verificationCodeHttpUtils.getVerificationCode(this.mobile, VerificationCodeHttpUtils.DRIVER_JOIN);
        time = 60;
        timer.start();
        // Stays disabled until CodeTimer.onFinish or a failed request re-enables it.
        btn_sendCode.setClickable(false);
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    timer.cancel();
  }

  @Override
  public void update(Observable o, Object arg) {
    // Runs for every reply, including verification-code replies that never opened the dialog, so
    // the isShowing guard keeps cancel from acting on a hidden dialog.
    if (dialogLoading.isShowing())
      dialogLoading.cancel();
    Bundle data = (Bundle) arg;
    String type = data.getString("type");
    if (type != null) {
      if (type.equals("get_verification_code")) {
        CodeModel codeModel = (CodeModel) data.getSerializable("result");
        if (codeModel != null) {
          if (codeModel.getCode() == 0) {
            ToastUtils.showBottomStaticShortToast(this, "验证码已发送成功");
          } else {
            if (codeModel.getMsg() != null && codeModel.getMsg().length() > 0)
              ToastUtils.showBottomStaticShortToast(this, codeModel.getMsg());
          }
        } else {
          // A null result is reported as a network failure. CountDownTimer.cancel does not call
          // onFinish, so the button is restored here by hand; time is reset on the next send.
          showNetworkToast();
          timer.cancel();
          if (!btn_sendCode.isClickable()) {
            btn_sendCode.setClickable(true);
            btn_sendCode.setText("发送验证码");
          }
        }
      }
      if (type.equals("register_tel_pass")) {
        RegisterSetPasswordModel register = (RegisterSetPasswordModel) data.getSerializable("result");
        if (register != null) {
          if (register.getCode() == 0) {
            long accountID = register.getValue();
            // Stored under the key "AccoutID" exactly as spelled, so anything reading it must use
            // the same key.
            SpUtils.writeToSp(this, "AccoutID", accountID);
            startActivity(new Intent(this, AgreementActivity.class));
            finish();
          } else {
            if (register.getMsg() != null && register.getMsg().length() > 0)
              ToastUtils.showBottomStaticShortToast(this, register.getMsg());
          }
        } else {
          showNetworkToast();
        }
      }
    }
  }

  class CodeTimer extends CountDownTimer {

    public CodeTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      time--;
      btn_sendCode.setText("(" + time + ")秒后重发");
    }

    @Override
    public void onFinish() {
      btn_sendCode.setText("重新发送验证码");
      btn_sendCode.setClickable(true);
      time = 60;
    }
  }
}
