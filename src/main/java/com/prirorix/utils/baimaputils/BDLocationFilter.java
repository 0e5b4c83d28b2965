/*
 * Classifies a new location fix against the previous one by distance moved and implied speed,
 * returning one of the three constants. The speed limit depends on how far the new fix lies from
 * the fixed store point, and each call writes it into the shared static MAX_NORMAL_SPEED.
 */
package com.prirorix.utils.baimaputils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class BDLocationFilter {
    /**
     * 记录点，代表定位有需要更新
     */
    public static final int INCLUDE_POINT = 0;
    /**
     *过滤点，代表不满足条件，不更新定位
     */
    public static final int REMOVE_POINT = 1;
    /**
     * 该点代表时间间隔过短，只更新时间，不更新定位
     */
    public static final int UPDATE_TIME = 2;
    /**
     * 距离范围 门店半径20kM
     */
    public static final int RADIUS =10000*2;


    /**
     * 最大正常速度(m/s)
     */
    public static double MAX_NORMAL_SPEED =30;

    /**
     * 有效坐标最小距离
     */
    public static final double MIN_DISTANCE_FOR_UPDATE = 10;

    /**
     * 门店位置 纬度
     */
    public static double pointLat = 29.361749;
    /**
     * 门店位置 经度
     */
    public static double pointLon = 104.780651;

    public static int isNeedFilter(LatLng newLatLng, LatLng oldLatLng, long lastLocationTime) {
        int filter = REMOVE_POINT;
        if (null == newLatLng || null == oldLatLng) {
            return filter;
        }

        //新的定位与上次定位时间差
        double diffTime = (System.currentTimeMillis() - lastLocationTime) / 1000.0;

        // Clamps to 1 ms, so a clock step backwards or an instant repeat cannot divide by zero or
        // give a negative speed.
        if (diffTime < 0.001) {
            diffTime = 0.001;//时间为负时，重置极小值1毫秒
        }

        //两点间距离
        double diffDis = DistanceUtil.getDistance(newLatLng, oldLatLng);
        //新点到配送点距离
        double currentDis = DistanceUtil.getDistance(newLatLng,new LatLng(pointLat,pointLon));

        //门店范围半径为20公里，距离大于20公里  最大速度为35m/s，距离不大于20公里  最大速度为25m/s
        if(currentDis > RADIUS){
            MAX_NORMAL_SPEED = 35;
        }else if (currentDis <= RADIUS){
            MAX_NORMAL_SPEED = 25;
        }


        // Moves of 3 m or less only refresh the time; moves over 3 m but under 10 m are dropped.
        if (diffDis <= 3) {
            filter = UPDATE_TIME;//移动距离太短
        } else {
            //速度太快或则距离太近
            if (diffDis < MIN_DISTANCE_FOR_UPDATE) {

                filter = REMOVE_POINT;

            } else {
                // Example: 200 m in 5 s gives 40 m/s, which is rejected even outside the radius,
                // where the limit is 35.
                double speedReal = diffDis / diffTime;
                if (speedReal > MAX_NORMAL_SPEED) {
                    //速度太快
                    filter = REMOVE_POINT;
                } else {
                    filter = INCLUDE_POINT;
                }

            }
        }
        return filter;
    }

}
