/*
 * Shows toasts, always built from the application context. The plain show methods make a new toast
 * on each call, so their messages queue one after another. The static variants share a single
 * mToast, whose text, duration and gravity they reset on each call, so a new message replaces the
 * one on screen. cancelToast hides that shared toast but keeps it for reuse.
 */
package com.prirorix.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 功能描述 : toast工具类
 *
 */
public final class ToastUtils {
    /**
     * Shared by every static variant, so whichever was called last sets its current text, duration
     * and position.
     */
    private static Toast mToast;

    /**
     * 普通的短Toast,屏幕居中
     * @param context 上下文
     * @param text 显示的文本
     */
    public static void showShortToast(Context context, String text){
        // The application context keeps an activity from being held by the toast.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 普通的短Toast,屏幕居中
     * @param context 上下文
     * @param strId 显示文本id
     */
    public static void showShortToast(Context context, int strId){
        Toast toast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 普通的长Toast，屏幕居中
     * @param context 上下文
     * @param text 显示的文本
     */
    public static void showLongToast(Context context, String text){
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 普通的长Toast，屏幕居中
     * @param context 上下文
     * @param strId 显示文本id
     */
    public static void showLongToast(Context context, int strId){
        Toast toast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 持续时间短的可以更新显示文本的Toast,屏幕居中
     * @param context 上下文
     * @param text 显示的文本
     */
    public static void showStaticShortToast(Context context, String text){
        // The first static call creates the toast, and later calls only change its text and
        // duration.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Gravity is set again on every call because a bottom variant may have moved the shared
        // toast earlier.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 持续时间短的可以更新显示文本的Toast,屏幕居中
     * @param context 上下文
     * @param strId 显示文本id
     */
    public static void showStaticShortToast(Context context, int strId){
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(strId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 持续时间短的可以更新显示文本的Toast,屏幕下方
     * @param context 上下文
     * @param text 显示的文本
     */
    public static void showBottomStaticShortToast(Context context, String text){
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Places the toast at the bottom, lifted by 40 dp converted to pixels by AppUtils.dp2px.
        mToast.setGravity(Gravity.BOTTOM, 0, AppUtils.dp2px(context, 40));
        mToast.show();
    }

    /**
     * 持续时间短的可以更新显示文本的Toast,屏幕下方
     * @param context 上下文
     * @param strId 显示文本id
     */
    public static void showBottomStaticShortToast(Context context, int strId){
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(strId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.setGravity(Gravity.BOTTOM, 0, AppUtils.dp2px(context, 40));
        mToast.show();
    }

    /**
     * 持续时间较长的可以更新显示文本的Toast，屏幕居中
     * @param context 上下文
     * @param text 显示的文本
     */
    public static void showStaticLongToast(Context context, String text){
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            // Duration is reset because a short variant may have set LENGTH_SHORT on the shared
            // toast.
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 持续时间较长的可以更新显示文本的Toast，屏幕居中
     * @param context 上下文
     * @param strId 显示文本id
     */
    public static void showStaticLongToast(Context context, int strId){
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strId, Toast.LENGTH_LONG);
        } else {
            mToast.setText(strId);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    /**
     * 关闭toast
     */
    public static void cancelToast(){
        // Only the shared static toast is canceled. Toasts from the plain show methods are not
        // tracked and keep showing.
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
