/*
 * Static helpers that convert dp to pixels and read the screen size and package version from a
 * Context. Others check the format of phone, ID-card and bank-card numbers with regular
 * expressions, where String.matches must match the whole input.
 */
package com.prirorix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 功能描述 : 应用、屏幕相关工具类和输入校验
 */
public final class AppUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative dp: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    //当前版本号，取不到时为 -1
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    //当前版本名，取不到时为 ""
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    //11位、1开头、第二位3-9的手机号
    public static boolean isMobileNO(String mobile) {
        // Because the whole string must match, spaces or a leading country code make it fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    //15位或18位（末位可为X）的身份证号格式
    public static boolean isIDCard(String idCard) {
        // Checks length and digits only; no check digit is verified.
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    //16-19位数字且通过Luhn校验的银行卡号
    public static boolean isBankCardNo(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        // n counts from the rightmost digit, which is 0, and every odd n is doubled. A doubled
        // value above 9 loses 9, so 8 becomes 16 and then 7.
        for (int i = cardNo.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = cardNo.charAt(i) - '0';
            if (n % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
