/*
 * Lets the user change the password and flip three switches whose states are saved under the keys
 * voice, shake and grab_sure. onCreate registers this activity as an observer of a ResetHttpUtils,
 * then finds the views, and only afterwards attaches the listeners. Submitting validates the three
 * fields, sends the request and shows the loading dialog. The result comes back through update,
 * which closes the dialog and, on success, stores SHA1.sha1 of the remembered new password.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.ResetHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.SHA1;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.Observable;
import java.util.Observer;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Observer {

    private EditText et_oldPassword;
    private EditText et_newPassword;
    private EditText et_secondPassword;
    private Button btn_submit;
    private SwitchButton sb_voice;
    private SwitchButton sb_shake;
    private SwitchButton sb_sure;

    private ResetHttpUtils resetHttpUtils;
    /**
     * Holds the new password from the last accepted submit, so update can persist it once the
     * server reports success.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        resetHttpUtils = new ResetHttpUtils(this);
        // Registered before any request can be sent, so a reply to resetPassword reaches update.
        resetHttpUtils.addObserver(this);
        initView();
        // Listeners are attached after initView, so restoring the saved switch states there does
        // not fire onCheckedChanged and write the same values back.
        setAllListener();
    }

    private void setAllListener() {
        btn_submit.setOnClickListener(this);
        sb_voice.setOnCheckedChangeListener(this);
        sb_shake.setOnCheckedChangeListener(this);
        sb_sure.setOnCheckedChangeListener(this);
    }

    private void initView() {
        et_oldPassword = (EditText) findViewById(R.id.et_oldPassword);
        et_newPassword = (EditText) findViewById(R.id.et_newPassword);
        et_secondPassword = (EditText) findViewById(R.id.et_secondPassword);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        sb_voice = (SwitchButton) findViewById(R.id.sb_voice);
        // When nothing is stored yet, voice and shake default to on and grab_sure defaults to off.
        sb_voice.setCheckedImmediately(SpLoginUtils.readBooleanFromSp(this, "voice", true));
        sb_shake = (SwitchButton) findViewById(R.id.sb_shake);
        sb_shake.setCheckedImmediately(SpLoginUtils.readBooleanFromSp(this, "shake", true));
        sb_sure = (SwitchButton) findViewById(R.id.sb_sure);
        sb_sure.setCheckedImmediately(SpLoginUtils.readBooleanFromSp(this, "grab_sure", false));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit:
                onSubmit(et_oldPassword.getText().toString(), et_newPassword.getText().toString()
                        , et_secondPassword.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, old "a", new "b" and repeat
     * "c" pass the empty checks and stop with the mismatch toast. Only the repeat is compared with
     * the new password; the old one is not checked locally.
     */
    private void onSubmit(String oldPassword, String newPassword, String secondPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入旧密码");
            return;
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入新密码");
            return;
        } else if (TextUtils.isEmpty(secondPassword)) {
            ToastUtils.showBottomStaticShortToast(this, "请再次输入新密码");
            return;
        } else if (!newPassword.equals(secondPassword)) {
            ToastUtils.showBottomStaticShortToast(this, "两次密码输入不一致");
            return;
        }
        // The new password is passed first and the old one second.
        resetHttpUtils.resetPassword(newPassword, oldPassword);
        this.newPassword = newPassword;
        dialogLoading.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        switch (id) {
            case R.id.sb_voice:
                // Each switch writes its own key at once, so the stored value follows the last
                // toggle.
                SpLoginUtils.writeToSp(this, "voice", isChecked);
                break;
            case R.id.sb_shake:
                SpLoginUtils.writeToSp(this, "shake", isChecked);
                break;
            case R.id.sb_sure:
                SpLoginUtils.writeToSp(this, "grab_sure", isChecked);
                break;

        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The dialog is closed for every notification before the type is inspected, so replies of
        // other types also dismiss it.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("reset_password")) {
                CommonModel codeModel = (CommonModel) bundle.getSerializable("result");
                if (codeModel != null) {
                    // Code 0 means success. Any other code shows the server message only when it
                    // is non-empty; otherwise nothing is shown. A missing result falls back to the
                    // network toast.
                    if (codeModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, "修改密码成功");
                        SpLoginUtils.writeToSp(this, "password", SHA1.sha1(newPassword));
                    } else if (codeModel.getMsg() != null && codeModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, codeModel.getMsg());
                    }
                } else
                    showNetworkToast();
            }
        }
    }

}
