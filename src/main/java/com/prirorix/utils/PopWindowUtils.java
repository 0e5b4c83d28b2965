/*
 * Shows a full-screen hint popup whose title, message and button text are picked by flag, then
 * runs a 6-second countdown that shows the remaining seconds on the button. When the countdown
 * ends, or the button is tapped, the CALL_PHONE permission is checked: a missing permission is
 * requested, and otherwise call() dials tel for the two phone flags and dismisses the popup.
 * showPopWindow must set flag, tel and mParent before the popup is built, because the layout
 * switch, the timer and call() all read them. Dismissing cancels the timer and notifies the
 * optional DismissListener.
 */
package com.prirorix.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirorix.Constant;
import com.prirorix.R;

/**
 * 类描述：弹出窗
 *
 */

public class PopWindowUtils implements View.OnClickListener {
    // 标准窗口，（发方、收方、接单标准、送单标准）
    public final static int SENDER = 1;
    public final static int CONSIGNEE = 2;
    public final static int SEND_TALK_STANDARD = 3;
    public final static int RECEIVE_TALK_STANDARD = 4;
    // 窗口接收方式
    private int flag;
    // 窗口类
    public static PopupWindow popClass;
    // tel
    private String tel;
    /**
     * Activity that inflates and anchors the popup, receives the permission request and starts the
     * call, so result codes come back to it.
     */
    private Activity mParent;
    // 定时器
    private MTimeCount mTimeCount;
    // 标题文本
    private TextView tv_title;
    // 详细信息
    private TextView tv_message;
    // 确定按键
    private TextView tv_btn;
    private DismissListener dismissListener;

    /**
     * The fields are assigned before popWindow because the switch inside it reads flag.
     */
    public void showPopWindow(Activity mParent, String tel, int flag) {
        this.mParent = mParent;
        this.flag = flag;
        this.tel = tel;
        popWindow(mParent, R.layout.popupwindow_hint);
    }

    /**
     * 描述：设置窗口消失回调
     *
     * @param dismissListener 回调接口
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 描述：自定义窗口
     *
     * @param mParent 父Activity
     * @param layout  自定义的窗口布局
     */
    private void popWindow(Activity mParent, int layout) {
        LayoutInflater inflater = LayoutInflater.from(mParent);
        View view = inflater.inflate(layout, null);
        // popClass is static, so each show replaces the shared reference with the newest popup.
        popClass = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            public void dismiss() {
                super.dismiss();
                // Stops the countdown so that no tick or onFinish runs against a popup that is
                // already closed.
                mTimeCount.cancel();
                if (dismissListener != null) {
                    dismissListener.popDismiss();
                }
            }
        };
        popClass.setFocusable(true);
        tv_btn = (TextView) view.findViewById(R.id.tv_btn);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        // An unknown flag matches no case and leaves the layout's own texts in place.
        switch (flag) {
            case SENDER:
                // 发方窗口
                tv_title.setText(R.string.send_standard);
                tv_message.setText(R.string.send_standard_text);
                tv_btn.setText(R.string.send_phone);
                break;
            case CONSIGNEE:
                // 收方窗口
                tv_title.setText(R.string.receive_phone_standard);
                tv_message.setText(R.string.receive_phone_standard_text);
                tv_btn.setText(R.string.receive_phone);
                break;
            case SEND_TALK_STANDARD:
                tv_title.setText(R.string.get_standard);
                tv_message.setText(R.string.get_standard_text);
                tv_btn.setText(R.string.i_know);
                break;
            case RECEIVE_TALK_STANDARD:
                tv_title.setText(R.string.receive_standard);
                tv_message.setText(R.string.receive_standard_text);
                tv_btn.setText(R.string.i_know);
                break;
        }
        tv_btn.setOnClickListener(this);
        // Below the focused view; with no view holding focus, over the activity's window.
        if (mParent.getCurrentFocus() != null) {
            popClass.showAsDropDown(mParent.getCurrentFocus(), 0, 0);
        } else {
            popClass.showAtLocation(mParent.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
        // The button shows whole seconds left, for example a tick at 4,980 ms gives 4980 / 1000 =
        // 4.
        mTimeCount = new MTimeCount(6000, 1000);
        mTimeCount.start();
    }

    @Override
    public void onClick(View v) {
        // Canceling first stops further ticks, then onFinish runs the same permission-or-call path
        // at once instead of waiting out the 6 seconds.
        switch (v.getId()) {
            case R.id.tv_btn:
                // 立即结束倒计时
                mTimeCount.cancel();
                mTimeCount.onFinish();
                break;
        }
    }

    /**
     * 描述：电话致电
     */
    public void call() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        // For SEND_TALK_STANDARD and RECEIVE_TALK_STANDARD nothing is dialed, and the popup is
        // only dismissed.
        if (flag == SENDER || flag == CONSIGNEE) {
            intent.setData(Uri.parse("tel:" + tel));
            mParent.startActivityForResult(intent, Constant.CALL_REQUEST_CODE);
        }
        popClass.dismiss();
    }

    /**
     * MTimeCount 实现计时功能
     */
    class MTimeCount extends CountDownTimer {

        public MTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 6s倒计时完成，开始致电
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M the permission is granted at runtime. If it is missing, the popup
                // stays open and the answer goes to the activity with
                // PERMISSIONS_CALL_REQUEST_CODE.
                if (ContextCompat.checkSelfPermission(mParent, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mParent,
                            new String[]{Manifest.permission.CALL_PHONE}, Constant.PERMISSIONS_CALL_REQUEST_CODE);
                } else {
                    call();
                }
            } else {
                call();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 倒计时秒数
            if (flag == PopWindowUtils.SENDER) {
                // These literal texts replace the resource button text chosen in popWindow from
                // the first tick onward.
                tv_btn.setText("致电寄方" + "(" + millisUntilFinished / 1000 + ")");
            } else if (flag == PopWindowUtils.SEND_TALK_STANDARD) {
                tv_btn.setText("我知道了" + "(" + millisUntilFinished / 1000 + ")");
            } else if (flag == PopWindowUtils.RECEIVE_TALK_STANDARD) {
                tv_btn.setText("我知道了" + "(" + millisUntilFinished / 1000 + ")");
            } else if (flag == PopWindowUtils.CONSIGNEE) {
                tv_btn.setText("致电收方" + "(" + millisUntilFinished / 1000 + ")");
            }
        }
    }

    /**
     * 描述：回调接口
     */
    public interface DismissListener {
        /**
         * Runs after each dismiss of the popup, whether from call() or from another close.
         */
        void popDismiss();
    }
}
