/*
 * Drives the login and change-phone flows for a login view. Each entry method validates input
 * locally and either shows a toast on the first problem, or shows a progress dialog and hands the
 * request to LoginHttpUtils. The reply comes back later through update as a Bundle whose "type"
 * names the request and whose "result" holds the parsed response. update then reacts per result
 * code, writing session values to preferences and telling the view which outcome occurred.
 */
package com.prirorix.loginorregister.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prirorix.http.LoginHttpUtils;
import com.prirorix.loginorregister.model.LoginResultUser;
import com.prirorix.loginorregister.model.LoginUser;
import com.prirorix.loginorregister.view.ILoginView;
import com.prirorix.model.CommonModel;
import com.prirorix.personalcenter.AccountStopActivity;
import com.prirorix.utils.AppUtils;
import com.prirorix.utils.SHA1;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.SpUtils;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 实现登录接口
 */
public class LoginPresenterCompl implements ILoginPresenter, Observer {
    ILoginView iLoginView;
    Activity context;
    LoginHttpUtils loginHttpUtils;


    public LoginPresenterCompl(ILoginView iLoginView, Activity context) {
        this.iLoginView = iLoginView;
        this.context = context;
        this.loginHttpUtils = new LoginHttpUtils(context);
        // Registering here is what routes replies from loginHttpUtils into update.
        this.loginHttpUtils.addObserver(this);
    }

    @Override
    public void doLogin(String tel, String password) {
        // Codes come from LoginUser.checkUserValidity: 1 for an empty phone, 2 for an empty
        // password, 3 for a bad phone format and 0 for valid input. The switch has a case for
        // each.
        int code = LoginUser.checkUserValidity(tel, password);
        switch (code) {
            case 1://Tel为空
                ToastUtils.showBottomStaticShortToast(context, "手机号不能为空");
                break;
            case 2://password为空
                ToastUtils.showBottomStaticShortToast(context, "密码不能为空");
                break;
            case 0://验证成功
                iLoginView.dialogShow("登录中");
                // The phone and the SHA1 hash of the password are written to preferences right
                // after the request starts, before any reply arrives. They are therefore stored
                // whatever the later result.
                loginHttpUtils.login(tel, password, 1);
                SpLoginUtils.writeToSp(context, "tel", tel);
                SpLoginUtils.writeToSp(context, "password", SHA1.sha1(password));
                break;
            case 3://号码输入格式不对
                ToastUtils.showBottomStaticShortToast(context, "请输入正确格式的手机号码");
                break;
        }
    }

    /**
     * 更换手机
     * @param tel    输入的手机号
     * @param IDCard   输入的身份证号
     */
    @Override
    public void changePhone(String tel, String IDCard) {
        // Checks run in order and stop at the first failure: empty phone, empty ID card, phone
        // format, then ID card format. A dialog is shown and the request sent only when all of
        // them pass.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showBottomStaticShortToast(context, "手机号不能为空");
        } else if (TextUtils.isEmpty(IDCard)) {
            ToastUtils.showBottomStaticShortToast(context, "身份证号不能为空");
        } else if (!AppUtils.isMobileNO(tel)){
            ToastUtils.showBottomStaticShortToast(context,"请输入正确格式的手机号码");
        }else if (!AppUtils.isIDCard(IDCard)){
            ToastUtils.showBottomStaticShortToast(context,"请输入正确格式的身份证号");
        }else {
            iLoginView.dialogShow("修改中");
            loginHttpUtils.changePhone(tel,IDCard);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to Bundle without a check, so the helper must notify with a Bundle. A
        // missing "type" makes the whole update do nothing.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("login")) {//登陆
                LoginResultUser loginResultUser = (LoginResultUser) bundle.getSerializable("result");
                if (loginResultUser != null) {
                    // Code 0 stores the token, alias, driver name, avatar, city, sex and
                    // invitation code. It also resets isStop to false, voice and shake to true,
                    // and grab_sure to false on every successful login.
                    if (loginResultUser.getCode() == 0) {//成功
                        iLoginView.dialogCancel();
                        SpLoginUtils.writeToSp(context, "Token", loginResultUser.getValue().getToken());
                        SpLoginUtils.writeToSp(context, "Alias", loginResultUser.getValue().getAlias());
                        SpLoginUtils.writeToSp(context, "DriverName", loginResultUser.getValue().getDriverName());
                        SpLoginUtils.writeToSp(context, "Avatar", loginResultUser.getValue().getAvatar());
                        SpLoginUtils.writeToSp(context, "CityID", loginResultUser.getValue().getCityID());
                        SpLoginUtils.writeToSp(context, "CityName", loginResultUser.getValue().getCityName());
                        SpLoginUtils.writeToSp(context, "Sex", loginResultUser.getValue().getSex());
                        SpLoginUtils.writeToSp(context, "InvitationCode", loginResultUser.getValue().getInvitationCode());
                        SpLoginUtils.writeToSp(context, "isStop", false);
                        SpLoginUtils.writeToSp(context, "voice", true);//声音
                        SpLoginUtils.writeToSp(context, "shake", true);//震动
                        SpLoginUtils.writeToSp(context, "grab_sure", false);//抢单确认

                        iLoginView.onLoginSuccess();
                        SpUtils.setAuthorization(context,loginResultUser.getValue().getToken());
                        //设置别名
                        JPushInterface.setAlias(context,loginResultUser.getValue().getAlias(), new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {

                            }
                        });

                    } else if (loginResultUser.getCode()==108){//手机与身份证不匹配
                        iLoginView.dialogCancel();
                        iLoginView.setNoMatchVisibility(View.VISIBLE);
                    }else if (loginResultUser.getCode()==107){//账户停用
                        iLoginView.dialogCancel();
                        SpLoginUtils.writeToSp(context, "Token", loginResultUser.getValue().getToken());
                        SpLoginUtils.writeToSp(context, "isStop", true);

                        context.startActivity(new Intent(context, AccountStopActivity.class));
                    } else {
                        iLoginView.dialogCancel();
                        iLoginView.onLoginError(loginResultUser.getMsg(), loginResultUser.getCode());
                    }
                } else {
                    iLoginView.dialogCancel();
                    iLoginView.showNetWordToast();
                }
            }
            // This is a separate if rather than else-if, but "login" and "changePhone" cannot both
            // match, so at most one branch runs per update.
            if(type.equals("changePhone")) {//更换手机号
                CommonModel codeModel = (CommonModel) bundle.getSerializable("result");
                if (codeModel != null) {
                    // On success the mismatch notice is hidden and the view is asked to log in
                    // again through onLogin.
                    if (codeModel.getCode() == 0) {//修改成功
                        iLoginView.setNoMatchVisibility(View.GONE);
                        iLoginView.onLogin();

                    } else {
                        iLoginView.dialogCancel();
                        // The server message is shown only when it is non-null and non-empty.
                        // Otherwise the failure passes silently once the dialog closes.
                        if (codeModel.getMsg() != null) {
                            if (codeModel.getMsg().length() > 0) {
                                ToastUtils.showBottomStaticShortToast(context, codeModel.getMsg());
                            }
                        }
                    }
                } else {
                    iLoginView.dialogCancel();
                    iLoginView.showNetWordToast();
                }
            }
        }
    }

}
