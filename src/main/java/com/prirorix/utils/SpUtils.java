package com.prirorix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * 描述： sharedpreferences 实用类，把全局需要用到的数据存到sp中。
 *
 */
public class SpUtils {
    /**
     * Data goes to the userInfo file, except the Authorization value, which goes to the separate
     * SP_NAME file.
     */
    private static final String USER_INFO = "userInfo";
    public final static String CITYID = "CityID";
    public final static String CITYNAME = "cityName";
    public final static String INVITATIONCODE = "InvitationCode";
    public final static String TRAINNINGADDRESSID = "TrainningAddressID";
    /**
     * The stored key is spelled "AccoutID"; changing the spelling would orphan existing saved
     * values.
     */
    public final static String ACCOUNTID = "AccoutID";
    public final static String TRAIN_ADDRESS = "trainAddress";

    // 封装到AUTHORIZATION中
    private final static String BASIC_BASIC = "basic_basic";
    private static final String SP_NAME = "supersenddriver_sp";
    // 最近一次登录是否抢单
    public static final String IS_QIANG_DAN = "is_qiang_dan";
    // 上次停止接单的时间
    public static final String CLOSE_ORDER_TIME = "close_order_time";

    /**
     * 写SP
     *
     * @param context 上下文
     * @param name    key
     * @param content 需要写入的内容
     */
    public static void writeToSp(Context context, String name, long content) {
        // 获取一个SP操作者
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // 得到编辑对象
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(name, content);
        // 提交保存
        editor.apply();
    }

    /**
     * 读SP
     *
     * @param context 上下文
     * @param name    key
     * @return 从SP读取到的数据
     */
    public static long readLongFromSp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getLong(name, 0);
    }

    /**
     * 写SP
     *
     * @param context 上下文
     * @param name    key
     * @param content 需要写入的内容
     */
    public static void writeToSp(Context context, String name, int content) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(name,content);
        editor.apply();
    }

    /**
     * 读SP
     *
     * @param context 上下文
     * @param name    key
     * @return 从SP读取到的数据
     */
    public static int readIntFromSp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getInt(name,0);

    }

    /**
     * 写SP
     *
     * @param context 上下文
     * @param name    key
     * @param content 需要写入的内容
     */
    public static void writeToSp(Context context, String name, String content) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name,content);
        editor.apply();
    }

    /**
     * 读SP
     *
     * @param context 上下文
     * @param name    key
     * @return 从SP读取到的数据
     */
    public static String readStringFromSp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(name,"");

    }

    /**
     * 修改用户最新的Authorization<br/>
     *
     * @param basic basic
     */
    public static void setAuthorization(Context context, String basic) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BASIC_BASIC, basic);
        // commit() writes synchronously and reports failure; apply() then retries asynchronously
        // on the same editor, and its outcome is not reported.
        if (!editor.commit()) {
            // 提交失败，则用 apply
            editor.apply();
        }
    }
}
