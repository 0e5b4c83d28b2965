/*
 * Base screen that gives each subclass a loading dialog, a translucent status bar helper,
 * EasyPermissions result forwarding and two short-toast helpers.
 */
package com.prirorix;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.prirorix.commonview.DialogLoading;
import com.prirorix.utils.ToastUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so it stays null until the subclass has called super.onCreate.
     */
    public DialogLoading dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogLoading = new DialogLoading(this);
    }

    //沉浸式状态栏
    public void setTranslucent(Activity activity) {
        // On API 19 and later, adds the translucent status flag to the window of the activity
        // passed in. Earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which reports granted and denied permissions to
        // this activity if it implements its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //显示错误消息弹窗
    public void showErrorToast(String errorMsg) {
        ToastUtils.showStaticShortToast(this, errorMsg);
    }

    //显示网络错误消息弹窗
    public void showNetworkToast() {
        // Shows one fixed network-failure message, whatever the actual error was.
        ToastUtils.showStaticShortToast(this, "网络连接失败，请检测您的网络");
    }
}
