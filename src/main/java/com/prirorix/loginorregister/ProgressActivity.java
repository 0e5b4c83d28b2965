/*
 * Looks up registration progress: the phone number and password are checked locally and sent
 * through LoginHttpUtils, and the reply routes the user by its status. The activity observes the
 * helper from onCreate and receives the reply in update, keyed by the "progress" type. A fully
 * passed registration closes the screen with a toast, while every other handled status opens
 * another screen, most of them WaitingProgressActivity with the status as its "value" extra.
 */
package com.prirorix.loginorregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.http.LoginHttpUtils;
import com.prirorix.model.ProgressBean;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class ProgressActivity extends BaseActivity implements Observer, View.OnClickListener {
    private EditText et_tel;
    private EditText et_password;
    private Button btn_submit;

    private LoginHttpUtils loginHttpUtils;
    /**
     * Number from the last submitted query, read in update so that an exam-in-progress reply can
     * pass it on. It keeps its empty default until the first submit.
     */
    private String tel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        loginHttpUtils = new LoginHttpUtils(this);
        loginHttpUtils.addObserver(this);
        initView();
        setAllListener();
    }

    /**
     * 征集所有控件监听器
     */
    private void setAllListener() {
        btn_submit.setOnClickListener(this);
    }


    /**
     * 初始化页面
     */
    private void initView() {
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }


    /**
     * 进度查询按钮点击事件触发
     */
    private void onProgress() {

        // Stops at the first failing check, showing one toast and moving focus to the field at
        // fault. The request is sent only when all three checks pass.
        if (TextUtils.isEmpty(et_tel.getText().toString())) {//登录手机号为空
            ToastUtils.showBottomStaticShortToast(this, "请输入手机号码");
            et_tel.requestFocus();
        }else if(!AppUtils.isMobileNO(et_tel.getText().toString())){//手机号输入格式错误
            ToastUtils.showBottomStaticShortToast(this, "请输入正确的手机号码");
            et_tel.requestFocus();
        } else if (TextUtils.isEmpty(et_password.getText().toString())) { //校验密码框
            ToastUtils.showBottomStaticShortToast(this, "请输入密码");
            et_password.requestFocus();
        } else {
            // tel is taken from the same field just after sending. The dialog shown next is closed
            // by update when a reply arrives.
            loginHttpUtils.progress(et_tel.getText().toString(), et_password.getText().toString());
            tel = et_tel.getText().toString();
            dialogLoading.show();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // The dialog closes on any notification before the type is even checked.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("progress")) {
                ProgressBean progressBean = (ProgressBean) bundle.getSerializable("result");
                if (progressBean != null) {
                    if (progressBean.getCode() == 0) {
                        // Both fields are cleared on every zero-code reply before routing, even
                        // for a status the switch does not list, which then changes nothing else.
                        et_tel.setText("");
                        et_password.setText("");
                        // The "value" extra changes type with its target: the status constant for
                        // WaitingProgressActivity, the whole bean for AuthNoPassActivity, and the
                        // tel string for ExamActivity. REGISTER_NOTIFIED also adds the bean under
                        // "ProgressBean".
                        switch (progressBean.getValue().getStatus()) {
                            case Constant.REGISTER_PASS:   //全部通过
                                ToastUtils.showStaticLongToast(this, "您注册已全部通过\n可以直接进行登录");
                                // Only this status closes the screen. The others leave it beneath
                                // the screen they open, so going back returns here with the fields
                                // empty.
                                finish();
                                break;
                            case Constant.REGISTER_WAITAUTH:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_WAITAUTH));
                                break;
                            case Constant.REGISTER_AUTH:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_AUTH));
                                break;
                            case Constant.REGISTER_AUTHFAIL:
                                startActivity(new Intent(this, AuthNoPassActivity.class).putExtra("value", progressBean));
                                break;
                            case Constant.REGISTER_EXAMNOPASS:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_EXAMNOPASS));
                                break;
                            case Constant.REGISTER_NOTIFIED:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_NOTIFIED).putExtra("ProgressBean", progressBean));
                                break;
                            case Constant.REGISTER_SIGNIN:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_SIGNIN));
                                break;
                            case Constant.REGISTER_EXAMING:
                                // tel is used rather than the input field, because the field was
                                // cleared just above.
                                startActivity(new Intent(this, ExamActivity.class).putExtra("value", tel));
                                break;
                            case Constant.REGISTER_NOSIGNIN:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_NOSIGNIN));
                                break;
                            case Constant.REGISTER_ELIMINATE:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_ELIMINATE));
                                break;
                            case Constant.REGISTER_EXAMOVER:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_EXAMOVER));
                                break;
                            case Constant.REGISTER_EXAMPASS:
                                startActivity(new Intent(this, WaitingProgressActivity.class).putExtra("value", Constant.REGISTER_EXAMPASS));
                                break;
                        }

                    } else if (progressBean.getMsg() != null && progressBean.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, progressBean.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the submit button is wired to this listener, and it runs the validation in
            // onProgress.
            case R.id.btn_submit:
                onProgress();
                break;

        }
    }
}
