package com.prirorix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *
 * 登录类
 *
 */
public class SpLoginUtils {
    /**
     * Every key below is stored in this one file. CityID and InvitationCode also exist as keys in
     * SpUtils' separate file, and the two files do not share values.
     */
    private static final String USER_LOGIN = "userLogin";
    public final static String TEL = "tel";
    public final static String PASSWORD = "password";
    public final static String VOICE = "voice";
    public final static String SHAKE = "shake";
    public final static String AVATAR = "Avatar";
    public final static String SEX = "Sex";
    public final static String INVITATION_CODE = "InvitationCode";
    public final static String DRIVER_NAME = "DriverName";
    public final static String CITY_ID = "CityID";
    public final static String CITY_NAME = "CityName";
    public final static String ALIAS = "Alias";
    // 抢单成功是否弹窗
    public final static String GRAB_SURE = "grab_sure";
    // 是否停止接单
    public final static String ISSTOP = "isStop";
    public final static String TOKEN = "Token";
    public final static String RC_TOKEN = "Rc_token";

    /**
     * 写SP
     *
     * @param context 上下文
     * @param name    key
     * @param content 需要写入的内容
     */
    public static void writeToSp(Context context, String name, long content) {
        // 获取一个SP操作者
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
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
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
        // Missing long and int keys read back as 0.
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
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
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
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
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
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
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
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
        return sp.getString(name,"");

    }

    /**
     * 写SP
     *
     * @param context 上下文
     * @param name    key
     * @param content 需要写入的内容
     */
    public static void writeToSp(Context context,String name, boolean content){
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name,content);
        editor.apply();
    }
    /**
     * 读SP
     *
     * @param context 上下文
     * @param name    key
     * @param defaultBoolean 默认值
     *
     * @return 从SP读取到的数据
     */
    public static boolean readBooleanFromSp(Context context,String name, boolean defaultBoolean) {
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
        // Unlike the other readers, the caller supplies the default, because flags such as voice
        // or shake may default to true.
        return sp.getBoolean(name, defaultBoolean);
    }

    /**
     * 描述：清除所有数据
     *
     * @param context 上下文
     */
    public static void clearAll(Context context){
        SharedPreferences sp = context.getSharedPreferences(USER_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Clears credentials and settings alike, since everything lives in the one file.
        editor.clear().apply();
    }
}
