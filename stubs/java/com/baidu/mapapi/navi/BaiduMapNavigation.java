// Stand-in for the Baidu map SDK class com.baidu.mapapi.navi.BaiduMapNavigation: opens nothing.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
    public static void setSupportWebNavi(boolean support) {
    }

    public static boolean openBaiduMapBikeNavi(NaviParaOption para, Context context) {
        return false;
    }
}
