/*
 * True when Unicode assigns the char to the Han script.
 */
package com.prirorix.utils;

/**
 * 功能描述 : 判断字符是否为汉字
 */
public final class IsChineseUtils {

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }
}
