/*
 * Recommends a shop by phone number: the number is checked locally, then sent through
 * InvitationHttpUtils with the shop invitation type. This screen observes the helper and handles
 * replies tagged "invitation" by clearing the field on success or toasting the server message.
 */
package com.prirorix.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.InvitationHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

public class InviteShop extends BaseActivity implements View.OnClickListener, Observer {
    private EditText et_tel;
    private InvitationHttpUtils invitationHttpUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_shop);
        invitationHttpUtils = new InvitationHttpUtils(this);
        invitationHttpUtils.addObserver(this);
        initView();
    }

    private void initView() {
        Button btn_sendCode = (Button) findViewById(R.id.btn_sendCode);
        btn_sendCode.setOnClickListener(this);
        et_tel = (EditText) findViewById(R.id.et_tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sendCode:
                doSendCode(et_tel.getText().toString());
        }
    }

    /**
     * Checks stop at the first problem, empty before format; a valid number is sent and the
     * loading dialog is shown with sending text.
     */
    private void doSendCode(String tel) {
        if (TextUtils.isEmpty(tel)){
            ToastUtils.showBottomStaticShortToast(this,"请输入手机号码");
        }else if (!AppUtils.isMobileNO(tel)){
            ToastUtils.showBottomStaticShortToast(this,"请输入正确格式的手机号码");
        }else {
            invitationHttpUtils.invitation(tel,InvitationHttpUtils.INVITATION_SHOP);
            dialogLoading.setLoadText("发送中");
            dialogLoading.show();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any notification closes the dialog, even one whose type is not handled below.
        if (dialogLoading.isShowing()) dialogLoading.cancel();
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("invitation")){
            CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
            // A null result is shown as a network error; a non-zero code toasts getMsg as
            // returned, without an emptiness check.
            if (commonModel != null){
                if (commonModel.getCode() == 0){
                    ToastUtils.showBottomStaticShortToast(this,"推荐成功");
                    // Clearing the field after success readies the form for another shop number.
                    et_tel.setText("");
                }else {
                    ToastUtils.showBottomStaticShortToast(this,commonModel.getMsg());
                }
            }else
                showNetworkToast();
        }
    }
}
