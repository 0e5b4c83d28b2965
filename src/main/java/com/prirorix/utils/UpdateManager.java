/*
 * Checks whether the server reports a newer version than the installed one and, if so, takes the
 * user through one dialog from prompt to download to install. updateForServiceDate compares
 * version codes and calls doNewVersionUpdate, which creates the shared downLoadDialog. Confirming
 * runs downFile on a worker thread, which saves the package into the cache directory and posts
 * either down() or a failure state back through m_mainHandler. The install button then calls
 * update(), which hands the file to the system installer and ends the process. The instance must
 * be built on the main thread, because its Handler binds to the constructing thread's Looper.
 */
package com.prirorix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class UpdateManager {


    public static final String TAG = "update";
    /**
     * File name used both when saving the download and when building the install URI, so both
     * places must agree; each download overwrites the previous file of that name in the cache
     * directory.
     */
    private String m_appNameStr = "supersenddriver.apk";
    private String mUrl = "";
    private String mMsg = ""; // 提示语 升级信息


    /**
     * Bound to the constructing thread's Looper; the download thread posts every dialog change
     * through it because views may only be touched on the UI thread.
     */
    private Handler m_mainHandler = new Handler();
    private Activity mContext;
    private OnNotUpdateListener onNotUpdateListener;
    /**
     * Only decides whether a toast appears when no update is needed; it has no effect on the
     * update dialog.
     */
    private boolean isShowToast;

    public UpdateManager(Activity context, String url, String msg, int serviceVersionCode, boolean isShowToast) {
        mContext = context;
        mUrl = url;
        mMsg = msg;
        // Used only in the version text built by doNewVersionUpdate; the update decision uses the
        // code passed to updateForServiceDate instead.
        m_newVerCode = serviceVersionCode;
        this.isShowToast = isShowToast;
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }


    /**
     * 判断是否需要更新
     *
     * @param m_newVerCode
     */
    private boolean isUpdate(int m_newVerCode) {
        // 版本如果相等不升级
        int versionCode = AppUtils.getVerCode(mContext);
        // Strictly greater: installed 12 with server 12 gives false, server 13 gives true, and a
        // lower server code also gives false.
        if (m_newVerCode > versionCode) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 根据服务器版本判断是否更新
     */
    public void updateForServiceDate(int newVerCode, String serviceVersionName) {
        // Must run before any download, since this path creates downLoadDialog, which the download
        // thread and down() later reuse.
        if (isUpdate(newVerCode)) {
            doNewVersionUpdate(serviceVersionName);
        } else {
            if (isShowToast) ToastUtils.showBottomStaticShortToast(mContext, "当前为最新版本");
        }
    }

    /**
     * Must be set before the user can press the dialog's cancel button, because that button calls
     * the listener directly.
     */
    public void setOnNotUpdateListener(OnNotUpdateListener listener) {
        this.onNotUpdateListener = listener;
    }

    /**
     * 提示更新的方法
     */
    private void doNewVersionUpdate(String newVerName) {
        int verCode = AppUtils.getVerCode(mContext);
        String verName = AppUtils.getVerName(mContext);

        String updateInfo = "当前版本:" + verName + ",Code:" + verCode
                + ",发现新版本:" + newVerName + ",Code:" + m_newVerCode
                + ",更新内容:" + mMsg + " ,是否更新？";
        downLoadDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        // Back key and outside taps are both disabled, so the user has to pick one of the two
        // buttons.
        downLoadDialog.setCancelable(false);
        downLoadDialog.setCanceledOnTouchOutside(false);
        downLoadDialog.setTitleText("发现新版本！")
                .setContentText("更新内容:" + mMsg)
                .setConfirmText("马上更新")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The same dialog turns into a spinner with no cancel button before the
                        // download starts, so the user cannot back out while the file is being
                        // written.
                        sDialog.setTitleText("正在下载...")
                                .setContentText("下载中请勿关闭当前页面！")
                                .showCancelButton(false)
                                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        downFile(mUrl);
                    }
                })
                .setCancelText("退出程序")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Declining closes the dialog and hands control to the listener; no
                        // download is started.
                        downLoadDialog.cancel();
                        onNotUpdateListener.onNotUpdate();
                    }
                })
                .show();

    }

    /**
     * Shared across threads: created on the UI thread and afterwards changed only inside runnables
     * posted to m_mainHandler.
     */
    private SweetAlertDialog downLoadDialog;

    /**
     * 不需要更新
     */
    private void notNewVersionDlgShow() {
        int verCode = AppUtils.getVerCode(mContext);
        String verName = AppUtils.getVerName(mContext);
        String str = "当前版本:" + verName + ",Code:" + verCode + ",\n已是最新版,无需更新!";
        // Plain system dialog that reports the installed name and code; its only button just
        // dismisses it.
        Dialog dialog = new AlertDialog.Builder(mContext).setTitle("软件更新").setMessage( str)
                .setPositiveButton("确定",// 设置确定按钮
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).create();// 创建
        // 显示对话框
        dialog.show();
    }

    /**
     * 下载文件
     *
     * @param url
     */
    private void downFile(final String url) {

        // Runs the blocking HTTP request off the UI thread; results reach the dialog only through
        // m_mainHandler.
        new Thread() {
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    // 服务器返回错误状态时不当作安装包保存
                    if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                        // Turning a non-200 status into an IOException sends it to the same catch
                        // as network failures, so both end in the same retry message.
                        throw new IOException(response.getStatusLine().toString());
                    }
                    HttpEntity entity = response.getEntity();
                    entity.getContentLength();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        // 存在应用自己的目录里，其他应用无法替换
                        File file = new File(mContext.getCacheDir(), m_appNameStr);
                        fileOutputStream = new FileOutputStream(file);
                        // The finally block closes both streams even when a read or write fails
                        // midway; the IOException still reaches the outer catch.
                        try {
                            byte[] b = new byte[1024];
                            int charb = -1;
                            int count = 0;
                            // Copies in 1024-byte chunks; read returns -1 only at end of stream,
                            // and each write uses the count actually read, so a short last chunk
                            // is written exactly.
                            while ((charb = is.read(b)) != -1) {
                                fileOutputStream.write(b, 0, charb);
                                count += charb;
                            }
                            fileOutputStream.flush();
                        } finally {
                            is.close();
                            fileOutputStream.close();
                        }
                        // Android 7.0以下安装程序按路径读取该文件
                        file.setReadable(true, false);
                    }
                    // Reached only after the copy finishes without an exception; down() itself
                    // just schedules the UI change.
                    down();
                } catch (IOException e) {
                    e.printStackTrace();
                    m_mainHandler.post(new Runnable() {
                        public void run() {
                            // The cancel button is shown again, and its listener is still the
                            // original one, which closes the dialog and calls the not-update
                            // listener.
                            downLoadDialog.setTitleText("下载失败!")
                                    .setContentText("请稍后重试")
                                    .showCancelButton(true)
                                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        }
                    });
                }
            }

        }.start();
    }

    DecimalFormat decimalFormat = new DecimalFormat(".0");

    /**
     * 下载完成
     */
    private void down() {
        m_mainHandler.post(new Runnable() {
            public void run() {
                // Reuses the dialog a third time: the confirm listener set here replaces the one
                // that started the download, so the button now installs instead of downloading
                // again.
                downLoadDialog.setTitleText("下载完成!")
                        .showContentText(false)
                        .setConfirmText("安装")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                update();
                            }
                        })
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

            }
        });

    }

    private int m_newVerCode;

    void update() {
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        Uri uri = null;
        // From Android 7.0 a file URI cannot be passed to another app, so a content URI from
        // FileProvider is used; the authority string must match the provider the app declares.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, "com.prirorix.fileprovider", new File(mContext.getCacheDir(), m_appNameStr));
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the installer temporary read access to the content URI; without it the
            // installer could not open the file.
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //Android 7.0以上要使用FileProvider
            intent1.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent1);
            // The app ends its own process right after handing the file to the installer, so
            // nothing after this call runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // Older versions read the file by path, which works because downFile made it readable
            // by all apps.
            uri = Uri.fromFile(new File(mContext.getCacheDir(), m_appNameStr));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }


    /**
     * Callback for when the user declines the update through the dialog's cancel button, including
     * after a failed download.
     */
    public interface OnNotUpdateListener {

        void onNotUpdate();
    }
}
