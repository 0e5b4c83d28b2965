package com.prirorix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能描述 : 订单致电相关的SP操作
 *
 */
public class OrderCallSpUtils {
    /**
     * All keys below live in one private preferences file named by this constant; clearAll wipes
     * every one of them together.
     */
    private static final String ORDER_CALL = "order_call";
    // 订单号
    public static final String ORDER_NUMBER = "order_number";
    public static final String SEND_CALL = "send_call";
    public static final String GET_CALL = "get_call";

    /**
     * 写SP
     *
     * @param context  上下文
     * @param name     写入的key
     * @param content  写入的内容
     */
    public static void writeToSp(Context context, String name, String content) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_CALL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, content);
        editor.apply();
    }

    /**
     * 读SP
     *
     * @param context  上下文
     * @param name     写入的key
     * @return 返回读取到的内容
     */
    public static String readStringFromSp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_CALL, Context.MODE_PRIVATE);
        // A missing key reads back as an empty string, so callers cannot tell "never written" from
        // "written empty".
        return sp.getString(name, "");
    }

    /**
     * 写SP
     *
     * @param context  上下文
     * @param name     写入的key
     * @param content  写入的内容
     */
    public static void writeToSp(Context context, String name, boolean content) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_CALL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(name, content);
        editor.apply();
    }

    /**
     * 读SP
     *
     * @param context  上下文
     * @param name     写入的key
     * @return 返回读取到的内容
     */
    public static boolean readBooleanFromSp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_CALL, Context.MODE_PRIVATE);
        // A missing key reads back as false.
        return sp.getBoolean(name, false);
    }

    /**
     * 清除所有数据
     *
     * @param context  上下文
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(ORDER_CALL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply() writes to disk asynchronously; the in-memory preferences are empty as soon as
        // this returns.
        editor.clear().apply();
    }
}
