/*
 * Shows one order on a Baidu map: a marker for the user, one for the sender at the first order
 * item's start point, and one per consignee, plus a route from the user to either the sender or a
 * chosen consignee. onCreate reads the order and the mode from the Intent in getData, then
 * initView gets the map and initMap draws everything. The markers are collected as OverlayOptions
 * and handed to an OverlayManager, which adds them and zooms the map to fit them. Lifecycle calls
 * are passed on to the MapView.
 */
package com.prirorix.homepage.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.baimaputils.OverlayManager;
import com.prirorix.utils.baimaputils.RoutePlanUtils;

import java.util.ArrayList;
import java.util.List;

public class LookMapActivity extends BaseActivity {
    /**
     * Values of the "type" extra; SENDER and CONSIGNEE each draw a route, while TAKEN and any
     * other value draw markers only.
     */
    public static final int CONSIGNEE = 2;
    public static final int SENDER = 1;
    public static final int TAKEN = 3;

    private int currentType;
    private LatLng senderLatLng;
    private OrderModel.ValueBean valueBean;
    private LatLng myLatLng;
    private MapView mMapView;
    /**
     * Index into the first order item's consignees; read from the Intent only in CONSIGNEE mode,
     * otherwise it stays 0.
     */
    private int currentPosition;
    private BaiduMap mBaiduMap;
    /**
     * Marker options returned to the OverlayManager by getOverlayOptions; rebuilt on each initMap.
     */
    private List<OverlayOptions> overlayOptionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_map);
        getData();
        initView();
    }

    private void getData() {
        // Without a "type" extra the screen acts as SENDER. The "value" extra must hold an order
        // with at least one order item, or the sender lookup below fails.
        currentType = getIntent().getIntExtra("type",SENDER);
        valueBean = (OrderModel.ValueBean) getIntent().getSerializableExtra("value");
        if (currentType == CONSIGNEE) {
            // Defaults to 0 and must be a valid index into the consignees, because initMap reads
            // it without a bound check.
            currentPosition = getIntent().getIntExtra("position",0);
        }
        myLatLng = new LatLng(App.Instance().getCurrentLatitude(),App.Instance().getCurrentLongtitude());
       // The sender point is the first order item's start latitude and longitude; later order
       // items are not used.
       senderLatLng = new LatLng(valueBean.getOrderItems().get(0).getStartLatitude(),valueBean.getOrderItems().get(0).getStartLongitude());
    }

    private void initView() {
        mMapView = (MapView) findViewById(R.id.mapView);
        // initMap runs only when the map view was found in the layout.
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
            initMap();
        }
    }

    private void initMap() {
        // Clearing first removes any overlays already on the map, so markers are not doubled if
        // initMap runs again.
        mBaiduMap.clear();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        /**
         * 设置打开楼块*/
        mBaiduMap.setBuildingsEnabled(true);
        /**
         *显示导航小图标
         *
         * */


        mBaiduMap.setMyLocationEnabled(true);
        //不显示指南针
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        //设置旋转手势
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(true);
        //显示地图缩放控件
        mMapView.showZoomControls(true);
        overlayOptionsList = new ArrayList<>();
        // Markers are added in this order: the user, the sender, then each consignee.
        overlayOptionsList.add(addOverlay(myLatLng,R.drawable.my));
        overlayOptionsList.add(addOverlay(senderLatLng,R.drawable.send));
        List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consignees = new ArrayList<>();
        // Copied into a new list; getConsignees must not return null, since addAll rejects a null
        // collection.
        consignees.addAll(valueBean.getOrderItems().get(0).getConsignees());
        if (consignees.size() > 0) {
            for (int i = 0; i < consignees.size(); i++) {
                overlayOptionsList.add(addOverlay(new LatLng(consignees.get(i).getLatitude(),consignees.get(i).getLongitude()),R.drawable.collect));
            }
        }
        switch (currentType) {
            case SENDER:
                // Route from the user to the sender; the last argument 2 is passed unchanged to
                // RoutePlanUtils.
                RoutePlanUtils.plan(myLatLng, senderLatLng,mBaiduMap,2);
                break;
            case CONSIGNEE:
                // In CONSIGNEE mode the route ends at the consignee at currentPosition, so
                // position 1 targets the second consignee.
                RoutePlanUtils.plan(myLatLng, new LatLng(consignees.get(currentPosition).getLatitude(),consignees.get(currentPosition).getLongitude()),mBaiduMap,2);
                break;
            default:
                break;
        }
        // Both click handlers return false, so taps on markers or polylines are not consumed here;
        // getOverlayOptions supplies the list built above.
        OverlayManager overlayManager = new OverlayManager(mBaiduMap) {

            @Override
            public boolean onPolylineClick(Polyline polyline) {
                return false;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }

            @Override
            public List<OverlayOptions> getOverlayOptions() {
                return overlayOptionsList;
            }
        };
        overlayManager.addToMap();
        // zoomToSpan runs after addToMap so the view fits the markers just added.
        overlayManager.zoomToSpan();
    }

    /**
     * Centres the map on the given point at zoom 17, jumping there and then animating to the same
     * status.
     */
    public void centerMyLocation(LatLng latlng) {
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latlng, 17f);

        mBaiduMap.setMapStatus(msu);
        mBaiduMap.animateMapStatus(msu);
    }

    /*
    * 创建图钉覆盖物
    * */
    private OverlayOptions addOverlay(LatLng latlng, int resid) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resid);
         // Only builds the options; nothing reaches the map until the OverlayManager adds the
         // whole list.
         return  new MarkerOptions().position(latlng)
                .icon(bitmap);

    }

    @Override
    protected void onResume() {
        super.onResume();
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


}
