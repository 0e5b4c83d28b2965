/*
 * Shows a heat map of order points over a Baidu map centred on the user's current position.
 * onCreate registers this activity as an observer of an OrderHttpUtils request for the point list,
 * then sets up the map, the colour gradient and the empty point list. The answer arrives later in
 * update, which turns the returned coordinates into LatLng values and adds one HeatMap layer built
 * from them. The map view's lifecycle is driven from onResume, onPause and onDestroy.
 */
package com.prirorix.homepage.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.HeatLatLng;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 热力图
 */

public class HeartMapActivity extends BaseActivity implements Observer {
    private MapView mMapView;

    /**
     * Colour ramp used by every heat map this activity builds; set once in initView.
     */
    private Gradient gradient;
    /**
     * Points fed to the heat map; each successful response appends to it, so it must exist before
     * the first update arrives.
     */
    private List<LatLng> heatList;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_map);
        // The request is sent before the views are set up, while update depends on heatList,
        // gradient and mBaiduMap from initView, so the callback must not be delivered before
        // initView has run.
        OrderHttpUtils orderHttpUtils = new OrderHttpUtils(this);
        orderHttpUtils.addObserver(this);
        orderHttpUtils.getPointList();
        findView();
        initView();
    }



    private void findView() {
        mMapView = (MapView) findViewById(R.id.map_view);
    }


    /**
     * Builds the map first, then a gradient that pairs five colours with five ascending start
     * points, 0.6 for the first colour up to 1.0 for the last; the two arrays must have the same
     * length.
     */
    private void initView() {
        initMap();

        // 定义颜色数组
        int[] DEFAULT_GRADIENT_COLORS = {Color.rgb(166, 166, 252),
                Color.rgb(157, 241, 148), Color.rgb(245, 245, 137), Color.rgb(222, 159, 117),
                Color.rgb(226, 107, 107)};

        // 设置颜色渐变起始值
        float[] DEFAULT_GRADIENT_START_POINTS = {0.6f, 0.7f, 0.8f, 0.9f, 1.0f};
        // 构造颜色渐变对象
        gradient = new Gradient(DEFAULT_GRADIENT_COLORS,
                DEFAULT_GRADIENT_START_POINTS);
        heatList = new ArrayList<>();
    }

    /**
     * 百度地图
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
           /*
            * 设置打开楼块
            * */
            mBaiduMap.setBuildingsEnabled(true);
            mBaiduMap.setMyLocationEnabled(true);
            // 不显示指南针
            mBaiduMap.getUiSettings().setCompassEnabled(false);
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
            //设置旋转手势
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            //显示地图缩放控件
            mMapView.showZoomControls(true);
            // The camera centres on the position App holds for the user at zoom level 12, and a
            // marker with the R.drawable.my icon is placed on that same point.
            LatLng latlng = new LatLng(App.Instance().getCurrentLatitude(), App.Instance().getCurrentLongtitude());
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latlng, 12f);
            addOverlay(latlng, R.drawable.my);
            // setMapStatus moves the map there at once; animateMapStatus then animates to the same
            // status.
            mBaiduMap.setMapStatus(msu);
            mBaiduMap.animateMapStatus(msu);

        }
    }

    /*
    * 添加图钉，与地图上
    * */

    private void addOverlay(LatLng latlng, int resid) {
        // The icon comes from a drawable resource, and the marker is added straight to the map
        // rather than kept in a list.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resid);
        OverlayOptions option = new MarkerOptions().position(latlng)
                .icon(bitmap);
       mBaiduMap.addOverlay(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView must receive the activity's lifecycle events to pause, resume and release
        // its rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observable delivers a Bundle; only results tagged "order_point" are handled, and any
        // other type is ignored.
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (type != null && type.equals("order_point")) {
            HeatLatLng heatLatLng = (HeatLatLng) bundle.getSerializable("result");
            if (heatLatLng != null) {
                // Code 0 is the success path, and with a null or empty value list nothing is
                // drawn; any other code shows the server message only when it is non-empty.
                if (heatLatLng.getCode() == 0) {
                    if (heatLatLng.getValue() != null && heatLatLng.getValue().size() > 0) {
                        for (int i = 0; i < heatLatLng.getValue().size(); i++) {
                            // Each returned point becomes a LatLng of its lat and lng; after the
                            // loop one HeatMap built from all of heatList is added.
                            heatList.add(new LatLng(heatLatLng.getValue().get(i).getLat(), heatLatLng.getValue().get(i).getLng()));
                        }
                        // 创建热力图对象
                        HeatMap heatmap = new HeatMap.Builder().data(heatList).gradient(gradient).build();
                        // 添加热力图
                        mBaiduMap.addHeatMap(heatmap);

                    }

                } else {
                    if(heatLatLng.getMsg() != null && heatLatLng.getMsg().length() > 0) {
                        ToastUtils.showBottomStaticShortToast(this, heatLatLng.getMsg());
                    }
                }
            } else {
                // A null result is reported as a network problem.
                showNetworkToast();
            }
        }
    }
}
