/*
 * Opens navigation between two points in Baidu Maps. startBaiduNavi checks whether the Baidu Maps
 * app is installed, then either starts bike navigation in the app through startNavi or opens a
 * driving route plan through startRoutePlan. startNavi falls back from the SDK call to a baidumap
 * URI intent, and from that to an alert dialog when no activity can handle it. isInstall answers
 * the install check by listing every installed package name.
 */
package com.prirorix.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {

    private static final String TAG = "Navi";
    /**
     * 调起百度APP导航功能
     * @param context
     * @param startLatlng
     * @param endLatlng
     * @param startTv
     * @param endTv
     */
    public static void startBaiduNavi(Context context,LatLng startLatlng,LatLng endLatlng,String startTv,String endTv){
        // Only this exact package name counts as installed; any other case goes to startRoutePlan.
        if (isInstall(context, "com.baidu.BaiduMap")){
            Log.e(TAG,"install");
            //安装客户端则启用客户端
            startNavi(context,startLatlng,endLatlng,startTv,endTv);
        }else{
            Log.e(TAG,"uninstall");
            //否则使用网页
            startRoutePlan(context,startLatlng,endLatlng,startTv,endTv);
        }
    }

    /**
     * 启动百度地图导航(Native)
     */
    public static void startNavi(Context context,LatLng startLatlng,LatLng endLatlng,String startTv,String endTv) {
        // Both LatLng arguments must be non-null, since they are read here before any navigation
        // is tried.
        LogUtils.e("---start--->latitude:"+startLatlng.latitude+"longitude:"+startLatlng.longitude);
        LogUtils.e("---end--->latitude:"+endLatlng.latitude+"longitude:"+endLatlng.longitude);

        //构建 设置起点、终点参数
        NaviParaOption para = new NaviParaOption()
                .startPoint(startLatlng)
                .endPoint(endLatlng)
                .startName(startTv)
                .endName(endTv);
        try {
            BaiduMapNavigation.setSupportWebNavi(true);//调用在线导航
            // A false return means the SDK could not open bike navigation. A baidumap bikenavi URI
            // with origin and destination as latitude,longitude pairs is then tried directly.
            if (!BaiduMapNavigation.openBaiduMapBikeNavi(para, context)){//骑行导航
                Log.e(TAG, "启动导航失败");
                try {
                    Intent intent = new Intent();
                    // The intent carries only data. If no installed activity handles the URI,
                    // startActivity throws and the dialog below is shown instead.
                    intent.setData(Uri.parse("baidumap://map/bikenavi?origin="+startLatlng.latitude+","+startLatlng.longitude+
                            "&destination="+endLatlng.latitude+","+endLatlng.longitude));
                    context.startActivity(intent);
                } catch (Exception ee) {
                    ee.printStackTrace();
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("您尚未安装百度地图app或app版本过低");
                    builder.setTitle("提示");
                    builder.setCancelable(true);
                    builder.setNeutralButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                }
            }else{
                Log.e(TAG, "启动导航成功");
            }
        } catch (BaiduMapAppNotSupportNaviException e) {
            // The toast appears only when the exception text matches this string exactly; any
            // other message is only printed.
            if (e.toString().equals("BaiduMap app is not installed.")){
                ToastUtils.showBottomStaticShortToast(context,"未安装百度地图或者版本过低，跳转到网页版");
            }
            e.printStackTrace();
        }
    }

    /**
     * 使用百度地图导航（Web）(路线规划)
     */
    public static void startRoutePlan(Context context, LatLng startLatlng, LatLng endLatlng, String startTv, String endTv) {
        //构建 设置起点、终点参数
        RouteParaOption para = new RouteParaOption()
                .startPoint(startLatlng)
                .endPoint(endLatlng)
                .startName(startTv)
                .endName(endTv);

        //调起百度地图驾车路线规划
        BaiduMapRoutePlan.setSupportWebRoute(true);//支持web版
        // Unlike startNavi, this opens a driving route plan, with web routes enabled just before
        // the call.
        BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);//调起百度地图导航--驾车路线规划
    }
    //根据包名判断APP是否安装
    private static boolean isInstall(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            // Names are collected first and then searched with contains, which compares whole
            // strings exactly.
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }

}
