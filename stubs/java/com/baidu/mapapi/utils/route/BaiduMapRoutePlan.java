// Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.route.BaiduMapRoutePlan: opens nothing.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {
    public static void setSupportWebRoute(boolean support) {
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
    }
}
