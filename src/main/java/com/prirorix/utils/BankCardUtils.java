/*
 * Gives a card number's last four characters; null, empty or shorter input gives an empty string.
 */
package com.prirorix.utils;

import android.text.TextUtils;

public class BankCardUtils {
    public static String getLastNo(String cardNo) {
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
            return cardNo.substring(cardNo.length() - 4, cardNo.length());
        } else {
            return "";
        }
    }
}
