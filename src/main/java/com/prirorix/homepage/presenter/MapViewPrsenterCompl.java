/*
 * Static helpers that show a normal Baidu map centred on a coordinate and place the app's "my"
 * drawable there as a marker.
 */
package com.prirorix.homepage.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.R;

public class MapViewPrsenterCompl {

    public static void initMapView(BaiduMap mBaiduMap,double lat,double lng) {
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        LatLng latLng = new LatLng(lat,lng);
        // Zoom level 16 is applied twice: it is set at once, then animated to the same status.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng,16);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Each call adds a new overlay and nothing here removes earlier markers, so repeated calls
     * leave several on the map.
     */
    public static void addMarkerLayer(BaiduMap mBaiduMap,double lat,double lng) {
        // 定义Maker坐标点
        LatLng point = new LatLng(lat,lng);
// 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.my);
// 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
// 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }
}
