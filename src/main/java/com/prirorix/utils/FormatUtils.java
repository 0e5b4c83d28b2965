/*
 * Converts between millisecond timestamps and display strings using the default locale and time
 * zone, and turns a distance in meters into text.
 */
package com.prirorix.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
    /**
     * The ".0" pattern keeps exactly one decimal, so 1234 m becomes 1.234 km and is formatted as
     * "1.2".
     */
    private static DecimalFormat df = new DecimalFormat(".0");
    //把long型格式化为 yyyy-MM-dd HH:mm:ss 的格式。
    public static  String formatTime(long time){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }
    public static  String formatWeek(long time){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd  EEEE");
        return simpleDateFormat.format(new Date(time));
    }
    public static String formatWithdraw(long time){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM-dd\nHH:mm");
        return simpleDateFormat.format(new Date(time));
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds and returns 0 when parsing
     * fails, so callers cannot tell a bad string from the epoch itself.
     */
    public static  long formatWithdraw(String strDate){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            Date date = format.parse(strDate);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }
    public static String formatDistance(double distance){
        String s = "";
        if (distance < 1000){//小于一公里的时候。
            // The cast truncates, so 999.9 m shows as "999m".
            s = (int)distance+"m";
        }else{//大于1公里的时候。
            double temp = distance/1000;
            s = df.format(temp)+"公里";
        }
        return s;
    }
}
