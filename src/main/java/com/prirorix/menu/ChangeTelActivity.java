/*
 * Lets a logged-in user replace the phone number kept in local login storage. A submit tap checks
 * the password, the ID card and the new number in order, then sends a change request through
 * ResetHttpUtils and shows the loading dialog. The helper reports back through the Observer
 * callback with a Bundle that carries a type tag and a result. A change_tel success writes the new
 * number to storage and closes the screen.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.ResetHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class ChangeTelActivity extends BaseActivity implements View.OnClickListener, Observer {
    private TextView tv_number;
    private EditText et_password, et_newTel, et_IDCard;
    private Button btn_submit;
    private ResetHttpUtils resetHttpUtils;
    /**
     * Held between submit and reply so that update can store the number the server accepted.
     */
    private String newTel;  //新手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        resetHttpUtils = new ResetHttpUtils(this);
        // Registered before any request is sent, so replies from this helper reach update.
        resetHttpUtils.addObserver(this);
        initView();
        setAllListener();
    }

    private void setAllListener() {
        btn_submit.setOnClickListener(this);
    }

    private void initView() {
        tv_number = (TextView) findViewById(R.id.tv_number);
        // Shows the current number, read from the same "tel" key that a successful change
        // overwrites.
        tv_number.setText(SpLoginUtils.readStringFromSp(this, "tel"));
        et_password = (EditText) findViewById(R.id.et_password);
        et_IDCard = (EditText) findViewById(R.id.et_IDCard);
        et_newTel = (EditText) findViewById(R.id.et_newTel);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                onSubmit(et_password.getText().toString(), et_IDCard.getText().toString(), et_newTel.getText().toString());
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is toasted; for example, an empty password
     * hides any ID card format problem. The request is sent only when every check passes, together
     * with the stored current number.
     */
    private void onSubmit(String password, String IDCard, String newTel) {

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入原登录密码");
        } else if (TextUtils.isEmpty(IDCard)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入身份证号");
        } else if (!AppUtils.isIDCard(IDCard)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的身份证号");
        } else if (TextUtils.isEmpty(newTel)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入新手机号");
        } else if (!AppUtils.isMobileNO(newTel)) {
            ToastUtils.showBottomStaticShortToast(this, "请输入正确格式的手机号");
        } else {
            resetHttpUtils.changeTel(SpLoginUtils.readStringFromSp(this, "tel"), password, newTel, IDCard);
            this.newTel = newTel;
            dialogLoading.show();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // The dialog is closed for any notification, including types this screen ignores.
        if (dialogLoading.isShowing()) dialogLoading.cancel();
        Bundle data = (Bundle) o;
        String type = data.getString("type");
        if (type != null && type.equals("change_tel")) {
            CommonModel commonModel = (CommonModel) data.getSerializable("result");
            // A null result is treated as a network failure; a non-zero code shows the server
            // message only when it is non-empty.
            if (commonModel != null) {
                if (commonModel.getCode() == 0) {
                    ToastUtils.showBottomStaticShortToast(this, "更换手机成功");
                    SpLoginUtils.writeToSp(this, "tel", newTel);
                    finish();
                } else {
                    if (commonModel.getMsg() != null && commonModel.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                    }
                }
            } else {
                showNetworkToast();
            }
        }
    }
}
