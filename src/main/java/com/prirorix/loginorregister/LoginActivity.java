/*
 * Login screen that first decides whether to skip itself: with a stored non-empty Token and an
 * isStop flag read as false, it opens MainActivity and finishes, and otherwise it asks the server
 * for version info. Login work is handed to LoginPresenterCompl, which calls back through the
 * ILoginView methods to show or hide the loading dialog, report errors, reveal the ID-card field
 * and move on after success. Version replies arrive through update; a zero code leads to a
 * storage-permission check and then to UpdateManager for versions of type 1. Refusing either the
 * permission or the offered update closes the screen.
 */
package com.prirorix.loginorregister;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.DialogLoading;
import com.prirorix.homepage.MainActivity;
import com.prirorix.http.VersionHttpUtils;
import com.prirorix.loginorregister.presenter.ILoginPresenter;
import com.prirorix.loginorregister.presenter.LoginPresenterCompl;
import com.prirorix.loginorregister.view.ILoginView;
import com.prirorix.model.VersionUpdateBean;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.utils.UpdateManager;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView, Observer, EasyPermissions.PermissionCallbacks {
    private TextView tv_forget, tv_progress, tv_register, tvCheck, tv_noMatch;
    private EditText et_mobile, et_password, et_IDCard;
    private ImageView iv_clear_mobile, iv_clear_password;
    private LinearLayout lltBack;
    private Button btn_login;
    private VersionHttpUtils versionHttpUtils;     //版本更新
    private VersionUpdateBean versionUpdateBean;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no LoginActivity is alive.
     * Being static, it holds the activity until then.
     */
    public static LoginActivity instance = null;
    private ILoginPresenter iLoginPresenter;  //登录中间层
    public static final int REQUEST_WRITETOSD_CODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;
        setTranslucent(this);
        // Runs before the presenter and views are set up. When it finishes the activity, onCreate
        // still goes on to the lines below.
        isLogin();                   //判断是否登录
        iLoginPresenter = new LoginPresenterCompl(this, this);
        initView();
        setAllListener();

    }

    /**
     * 判断是否登录，如果登录则进入主页面
     */
    private void isLogin() {
        // isStop defaults to true when it is absent, so a token alone is not enough: the flag must
        // have been saved as false.
        if (!TextUtils.isEmpty(SpLoginUtils.readStringFromSp(this, "Token")) && !SpLoginUtils.readBooleanFromSp(this, "isStop", true)) {
            startActivity(new Intent(this, MainActivity.class));
            this.finish();
        } else {
            // The version helper exists only on this branch, so it stays null on the logged-in
            // path.
            versionHttpUtils = new VersionHttpUtils(this);
            versionHttpUtils.addObserver(this);
            versionHttpUtils.getVersion();    //获取版本号

        }
    }

    /**
     * 征集所有控件监听器
     */
    private void setAllListener() {
        // Every clickable view reports to the single onClick below, which tells them apart by view
        // id.
        tvCheck.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_progress.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_clear_mobile.setOnClickListener(this);
        iv_clear_password.setOnClickListener(this);
        lltBack.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        et_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon tracks the field, hidden when it is empty and shown otherwise.
                // The visibility checks avoid setting a state the icon already has.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (iv_clear_mobile.getVisibility() == View.VISIBLE) {
                        iv_clear_mobile.setVisibility(View.GONE);
                    }
                } else {
                    if (iv_clear_mobile.getVisibility() == View.GONE) {
                        iv_clear_mobile.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the mobile field. Tapping iv_clear_password calls setText(""),
                // which comes back through here and hides the icon.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (iv_clear_password.getVisibility() == View.VISIBLE) {
                        iv_clear_password.setVisibility(View.GONE);
                    }
                } else {
                    if (iv_clear_password.getVisibility() == View.GONE) {
                        iv_clear_password.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 初始化页面
     */
    private void initView() {
        tvCheck = (TextView) findViewById(R.id.tvCheck);
        tv_noMatch = (TextView) findViewById(R.id.tv_noMatch);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_register = (TextView) findViewById(R.id.tv_register);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        et_IDCard = (EditText) findViewById(R.id.et_IDCard);
        iv_clear_mobile = (ImageView) findViewById(R.id.iv_clear_mobile);
        iv_clear_password = (ImageView) findViewById(R.id.iv_clear_password);
        lltBack = (LinearLayout) findViewById(R.id.lltBack);
        // The back row starts hidden, so its click case only fires if something shows it again.
        lltBack.setVisibility(View.GONE);
        btn_login = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lltBack:
                finish();
                break;
            case R.id.iv_clear_mobile:
                et_mobile.setText("");
                break;
            case R.id.iv_clear_password:
                et_password.setText("");
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.btn_login:
                onLogin();
                break;
            case R.id.tvCheck:
                startActivity(new Intent(this, CheckAgreementActivity.class));
                break;
            case R.id.tv_progress:
                startActivityForResult(new Intent(this, ProgressActivity.class), 100);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    public void onLoginError(String msg, int code) {
        showErrorToast(msg);
        // Code 100 moves focus to the mobile field and 102 to the password field. Any other code
        // only shows the toast.
        switch (code) {
            case 100:
                et_mobile.requestFocus();
                break;
            case 102:
                et_password.requestFocus();
                break;
        }

    }

    @Override
    public void setNoMatchVisibility(int visibility) {
        // The ID-card field and its no-match label are always toggled together, and onLogin needs
        // both to be visible before it sends the ID card.
        et_IDCard.setVisibility(visibility);
        tv_noMatch.setVisibility(visibility);
    }

    @Override
    public void dialogShow(String msg) {
        // A new dialog replaces the inherited dialogLoading on every call, so dialogCancel closes
        // the most recent one.
        dialogLoading = new DialogLoading(this);
        dialogLoading.setLoadText(msg);
        dialogLoading.show();
    }

    @Override
    public void dialogCancel() {
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    /**
     * 显示网络请求异常提示框
     */
    @Override
    public void showNetWordToast() {
        showNetworkToast();
    }

    @Override
    public void onLoginSuccess() {
        // resetAllDate runs before MainActivity starts. Finishing afterwards removes the login
        // screen from the back stack.
        App.Instance().resetAllDate();
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    public void onLogin() {
        // The login request is always sent. When the no-match controls are visible, changePhone is
        // sent right after it with the same mobile number and the ID card.
        iLoginPresenter.doLogin(et_mobile.getText().toString(), et_password.getText().toString());
        if (et_IDCard.getVisibility() == View.VISIBLE && tv_noMatch.getVisibility() == View.VISIBLE) {
            iLoginPresenter.changePhone(et_mobile.getText().toString(), et_IDCard.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Null when isLogin took the logged-in branch. Only a pending version request is cancelled
        // here, and no observer is removed.
        if (versionHttpUtils != null) {
            versionHttpUtils.cancelRequest();
        }
    }


    //动态申请写入SD卡的权限
    @AfterPermissionGranted(REQUEST_WRITETOSD_CODE)
    private void checkWrite() {
        // If the permission is already held, the update runs at once. Otherwise EasyPermissions
        // asks, and on grant the @AfterPermissionGranted annotation calls checkWrite again, which
        // then reaches updateVersion.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            updateVersion();
        } else {
            EasyPermissions.requestPermissions(this, "需要写入SD卡的权限", REQUEST_WRITETOSD_CODE, perms);
        }
    }

    /**
     * 版本更新
     */
    private void updateVersion() {
        // Only type 1 versions start UpdateManager. A null bean or any other type does nothing
        // here: a bean with versionsType 2 passes the permission check and stops at this test.
        if (versionUpdateBean != null && versionUpdateBean.getValue().getVersionsType() == 1) {
            String url = versionUpdateBean.getValue().getUrl();
            String msg = versionUpdateBean.getValue().getDescription();
            String versionName = versionUpdateBean.getValue().getVersionsName();
            int versionCode = versionUpdateBean.getValue().getVersionsCode();
            UpdateManager um = new UpdateManager(this, url, msg, versionCode, false);
            um.updateForServiceDate(versionCode, versionName);
            // Declining the offered update closes the login screen.
            um.setOnNotUpdateListener(new UpdateManager.OnNotUpdateListener() {
                @Override
                public void onNotUpdate() {
                    finish();
                }
            });
        }
    }


    /**
     * 权限回调接口
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial of the storage request closes the screen, and other request codes are
        // ignored.
        if (requestCode == REQUEST_WRITETOSD_CODE) {
            finish();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type != null) {
            // Only "version" replies are handled. A null result counts as a network failure, and a
            // non-zero code with an empty or null message shows nothing.
            if (type.equals("version")) {
                // Kept in the field so that updateVersion can still read it after the permission
                // round trip.
                versionUpdateBean = (VersionUpdateBean) bundle.getSerializable("result");
                if (versionUpdateBean != null) {
                    if (versionUpdateBean.getCode() == 0) {
                        checkWrite();          //动态申请权限
                    } else if (versionUpdateBean.getMsg() != null && versionUpdateBean.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, versionUpdateBean.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }
        }
    }
}
