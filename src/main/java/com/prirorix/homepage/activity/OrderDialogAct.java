/*
 * Shows one offered delivery order as a popup screen, where the driver can grab it, drop it or let
 * it expire. The order arrives as an OrderDetailModel in the launching intent. Only its first
 * order item is used to fill the text fields and the consignee list, and to put pickup and
 * delivery markers on a Baidu map. A Timer-driven countdown first keeps the grab button disabled
 * for a reading period. It then enables the button for a second period, and when that ends the
 * order is dropped and the screen closes. Grabbing, closing, going back and expiry each send
 * orderMode with a different action string, then finish with a fade.
 */
package com.prirorix.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.ScrollListView;
import com.prirorix.homepage.MainActivity;
import com.prirorix.homepage.presenter.MapViewPrsenterCompl;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.utils.SpLoginUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogGrab;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Des：发现任务弹出的订单详情
 */
public class OrderDialogAct extends BaseActivity implements View.OnClickListener, BaiduMap.OnMapLoadedCallback {
    /**
     * Set in onCreate and cleared in onDestroy, so other classes can reach the open popup; it is
     * null when none is showing.
     */
    public static OrderDialogAct instance;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    //订单列表
    private ScrollListView acceptListView;
    /**
     * Backing list for commonAdapter; setData fills it with the consignees of the first order
     * item, one list row each.
     */
    private List<OrderDetailModel.ValueBean.OrderItemsBean.ConsigneesBean> orderList;
    private LinearLayout layoutOrder, layoutMap;
    private TextView toMapLayout, toOrderLayout;
    private TextView dialog_order_start, dialog_order_num, dialog_order_time, dialog_order_price, dialog_order_dis;
    private TextView tv_startBuilding, tv_time, tv_packageName, tv_remark;
    private TextView tvGrabTime;
    private ImageView iv_close;
    private Animation anim_in, anim_out;

    /**
     * Driver position from initMap; it stays null when App had no location, and setData then
     * leaves the distance-to-driver part out.
     */
    private LatLng myLocation;
    private Timer timer;
    /**
     * Seconds left in the current countdown phase. It starts at 11 so the first tick decrements it
     * and shows 10; the reading phase then counts 10 down to 0.
     */
    private int counter = 11;
    /**
     * False during the reading phase (grab button disabled), true during the grab phase; the timer
     * tick switches it once.
     */
    boolean isRead = false;
    // 任务详情数据
    private OrderDetailModel orderDetailModel;
    private LatLng latLngPost;
    /**
     * First order item; it stays null unless setData finds at least one item, and the drop methods
     * check it before sending anything.
     */
    private OrderDetailModel.ValueBean.OrderItemsBean orderItemsBean;
    private CommonAdapter<OrderDetailModel.ValueBean.OrderItemsBean.ConsigneesBean> commonAdapter;
    /**
     * Created in init; shown before grabbing only when the "grab_sure" preference is true.
     */
    private Dialog dialogSure;
    private LinearLayout lin_advance;
    /**
     * Posts the delayed hide of the order panel so the slide-out animation can finish first.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dialog);
        instance = this;

        anim_out = AnimationUtils.loadAnimation(this,
                R.anim.push_top_out);
        anim_in = AnimationUtils.loadAnimation(this,
                R.anim.push_top_in);
        handler = new Handler();
        // Must run before init, because setData inside init reads orderDetailModel.
        getData();
        findView();
        setListener();
        // Runs after findView because it needs mapView, the list view and the text views.
        init();
    }

    private void getData() {
        orderDetailModel = (OrderDetailModel) getIntent().getSerializableExtra("orderDetail");
    }

    private void setListener() {
        toMapLayout.setOnClickListener(this);
        toOrderLayout.setOnClickListener(this);
        tvGrabTime.setOnClickListener(this);
    }

    private void findView() {
        mapView = (MapView) findViewById(R.id.map_view);
        layoutOrder = (LinearLayout) findViewById(R.id.layout_order);
        layoutMap = (LinearLayout) findViewById(R.id.layout_map);
        toMapLayout = (TextView) findViewById(R.id.to_map_layout);
        toOrderLayout = (TextView) findViewById(R.id.to_order_layout);
        tvGrabTime = (TextView) findViewById(R.id.tv_grab_time);
        acceptListView = (ScrollListView) findViewById(R.id.listView);
        dialog_order_start = (TextView) findViewById(R.id.dialog_order_start);
        dialog_order_num = (TextView) findViewById(R.id.dialog_order_num);
        dialog_order_time = (TextView) findViewById(R.id.dialog_order_time);
        dialog_order_price = (TextView) findViewById(R.id.dialog_order_price);
        dialog_order_dis = (TextView) findViewById(R.id.dialog_order_dis);
        tv_startBuilding = (TextView) findViewById(R.id.tv_startBuilding);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_packageName = (TextView) findViewById(R.id.tv_packageName);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        lin_advance = (LinearLayout) findViewById(R.id.lin_advance);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        // The countdown starts here, before the map and data are set up in init.
        startTimer();

    }

    private void init() {
        // Assigned here as well as in initMap, because initMap skips map setup without a location,
        // while addOverlay and centerLocation in setData still need mBaiduMap.
        mBaiduMap = mapView.getMap();
        initMap();
        orderList = new ArrayList<>();
        commonAdapter = new CommonAdapter<OrderDetailModel.ValueBean.OrderItemsBean.ConsigneesBean>
                (OrderDialogAct.this, orderList, R.layout.item_order_dialog_addr) {

            @Override
            public void convert(ViewHolder helper, OrderDetailModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                helper.setText(R.id.dialog_order_end, item.getAddress());
                TextView tv_endBuilding = helper.getView(R.id.tv_endBuilding);
                if (TextUtils.isEmpty(item.getBuilding())) {
                    tv_endBuilding.setVisibility(View.GONE);
                } else {
                    tv_endBuilding.setVisibility(View.VISIBLE);
                    tv_endBuilding.setText(item.getBuilding());
                }
            }
        };
        acceptListView.setAdapter(commonAdapter);
        // Runs after the adapter exists because it adds to orderList and notifies commonAdapter.
        setData();
        //抢单确认框
        dialogSure = new DialogGrab(this, new DialogGrab.ChooseListener() {
            @Override
            public void chooseSure() {
                // Runs only when the driver confirms in the dialog.
                grab();
            }
        });
    }

    private void setData() {

        // With no model or no order items nothing is filled in, orderItemsBean stays null, and
        // grab and the drop methods do nothing.
        if (orderDetailModel != null && orderDetailModel.getValue().getOrderItems() != null
                && orderDetailModel.getValue().getOrderItems().size() > 0) {
            orderItemsBean = orderDetailModel.getValue().getOrderItems().get(0);
            // orderType 1 shows the planned start time in the advance row, 0 hides the row, and
            // any other value leaves the row as laid out.
            if (orderDetailModel.getValue().getOrderType() == 1) {
                tv_time.setText(orderItemsBean.getPerStartTime());

            } else if (orderDetailModel.getValue().getOrderType() == 0) {
                lin_advance.setVisibility(View.GONE);
            }
            // Joins package names with "/" and none after the last, e.g. A, B, C gives "A/B/C";
            // append adds to any text the layout already holds.
            for (int i = 0; i < orderItemsBean.getConsignees().size(); i++) {
                if (i == orderItemsBean.getConsignees().size() - 1) {
                    tv_packageName.append(orderItemsBean.getConsignees().get(i).getPackageName());
                } else {
                    tv_packageName.append(orderItemsBean.getConsignees().get(i).getPackageName() + "/");
                }
            }
            // Empty remarks are skipped; a "/" goes only between two shown remarks.
            String separator = "";
            for (int i = 0; i < orderItemsBean.getConsignees().size(); i++) {
                if (!TextUtils.isEmpty(orderItemsBean.getConsignees().get(i).getRemark())) {
                    tv_remark.append(separator + orderItemsBean.getConsignees().get(i).getRemark());
                    separator = "/";
                }
            }

            orderList.addAll(orderItemsBean.getConsignees());
            commonAdapter.notifyDataSetChanged();
            dialog_order_start.setText(orderItemsBean.getStartAddress());
            dialog_order_num.setText("订单号：" + orderDetailModel.getValue().getOrderNo());
            dialog_order_time.setText(orderItemsBean.getPerStartTime());
            dialog_order_price.setText("￥" + orderItemsBean.getToalPrice());
            if (TextUtils.isEmpty(orderItemsBean.getStartBuilding())) {
                tv_startBuilding.setVisibility(View.GONE);
            } else {
                tv_startBuilding.setVisibility(View.VISIBLE);
                tv_startBuilding.setText(orderItemsBean.getStartBuilding());
            }
            // One collect marker per consignee, then a send marker at the pickup point.
            for (int i = 0; i < orderItemsBean.getConsignees().size(); i++) {
                LatLng latLng = new LatLng(orderItemsBean.getConsignees().get(i).getLatitude(), orderItemsBean.getConsignees().get(i).getLongitude());
                addOverlay(latLng, R.drawable.collect);
            }
            latLngPost = new LatLng(orderItemsBean.getStartLatitude(), orderItemsBean.getStartLongitude());
            addOverlay(latLngPost, R.drawable.send);
            // myLocation is only set when initMap found a current location; without one the
            // distance to the driver is left out.
            dialog_order_dis.setText(orderItemsBean.getWeight() + "公斤/" + orderItemsBean.getDistance() + "公里"
                    + (myLocation == null ? "" : "/距您" + FormatUtils.formatDistance(DistanceUtil.getDistance(myLocation, latLngPost))));
            // Moves the camera to the pickup point at zoom 12.
            centerLocation(latLngPost);
        }
    }

    /**
     * Runs before setData, so myLocation is already known when the distance text is built. Without
     * a location it only shows a toast, and no driver marker or map styling is set up.
     */
    private void initMap() {
        BDLocation currentLocation = App.Instance().getCurrentLocation();

        if (App.Instance().getCurrentLocation() == null) {
            ToastUtils.showBottomStaticShortToast(this, "没有定位到您的位置");
        } else {
            double longitude = currentLocation.getLongitude();
            double latitude = currentLocation.getLatitude();
            myLocation = new LatLng(latitude, longitude);
            mapView.onResume();
            mBaiduMap = mapView.getMap();
            // 设置地图加载完成监听事件
            mBaiduMap.setOnMapLoadedCallback(this);
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

            // Marks the driver's own position on the map.
            MapViewPrsenterCompl.addMarkerLayer(mBaiduMap, latitude, longitude);
            // 隐藏百度地图logo
            View child = mapView.getChildAt(1);
            // Only an ImageView or ZoomControls at child index 1 is hidden; any other view there
            // is left alone.
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            mapView.showScaleControl(false);
            // 不显示放大缩小控件
            mapView.showZoomControls(false);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_order_layout:
                // 底部的订单详情栏
                layoutOrder.setVisibility(View.VISIBLE);
                layoutOrder.startAnimation(anim_in);
                break;
            case R.id.to_map_layout:
                // 底部的地图栏
                layoutOrder.startAnimation(anim_out);
                // A 400 ms delay lets anim_out play before the panel becomes GONE; hiding it at
                // once would cut the animation off.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutOrder.setVisibility(View.GONE);
                    }
                }, 400);
                break;
            case R.id.iv_close:
                closeOrder();

                break;
            case R.id.tv_grab_time:
                // The preference defaults to false, so without it the grab is sent at once with no
                // confirmation.
                if (SpLoginUtils.readBooleanFromSp(this, "grab_sure", false)) {
                    dialogSure.show();
                } else {
                    grab();
                }

                break;
        }
    }

    /**
     * Used by the close icon; it drops the order permanently, while back and expiry use dropOrder.
     */
    private void closeOrder() {
        noGetCurrentOrder();
        finishOrderView();
    }

    /**
     * Tells the server to drop this order permanently ("drop_grab_forever"), unlike dropOrder
     * which sends "drop_grab". orderItemsBean is set only when setData found an order with items;
     * without one there is nothing to drop.
     */
    private void noGetCurrentOrder() {
        if (orderItemsBean != null) {
            App.Instance().getMainHttp().orderMode(orderDetailModel.getValue().getOrderID(), "drop_grab_forever", orderItemsBean.getID());
        }
    }

    private void finishOrderView() {
        finish();
        //淡出
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    /**
     * Sends "drop_grab" with the order ID and first item ID; back and countdown expiry call it.
     */
    private void dropOrder() {
        if (orderItemsBean != null) {
            App.Instance().getMainHttp().orderMode(orderDetailModel.getValue().getOrderID(), "drop_grab", orderItemsBean.getID());
        }
    }

    /**
     * Sends "grab" for the first order item, returns RESULT_OK and closes. It brings MainActivity
     * forward and calls startGrab only when MainActivity.instance exists. With no order items
     * nothing happens and the popup stays open.
     */
    private void grab() {
        if (orderDetailModel != null && orderDetailModel.getValue().getOrderItems() != null
                && orderDetailModel.getValue().getOrderItems().size() > 0) {
            App.Instance().getMainHttp().orderMode(orderDetailModel.getValue().getOrderID(), "grab", orderDetailModel.getValue().getOrderItems().get(0).getID());
            setResult(RESULT_OK);
            if (MainActivity.instance != null) {
                startActivity(new Intent(this, MainActivity.class));
                MainActivity.instance.startGrab();
            }
            finishOrderView();
        }

    }


    /**
     * Each call makes a new Timer whose first tick comes after 100 ms and then every 1000 ms. Each
     * tick runs on the UI thread because it changes tvGrabTime.
     */
    public void startTimer() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (counter > 0 && !isRead) {
                            counter--;
                            tvGrabTime.setText(String.valueOf(counter));
                            tvGrabTime.setEnabled(false);
                        } else if (counter > 0 && isRead) {
                            counter--;
                            tvGrabTime.setText("抢单\n" + counter);
                            tvGrabTime.setEnabled(true);
                        } else {
                            stopTimer();
                            if (!isRead) {
                                isRead = true;
                                counter = 60;
                                startTimer();
                            } else {
                                dropOrder();

                                finishOrderView();
                            }

                        }

                    }
                });
            }
        };
        timer.schedule(timerTask, 100, 1000);
    }

    /**
     * Drops the order (not permanently) and finishes with the fade instead of calling super.
     */
    @Override
    public void onBackPressed() {
        dropOrder();
        finishOrderView();
    }

    /**
     * The field is not cleared, and Timer.cancel on an already cancelled timer has no effect, so
     * both the expiry path and onDestroy can call this.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Adds one marker with the given drawable as its icon at latLng.
     */
    private void addOverlay(LatLng latLng, int resource) {
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(resource);
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        mBaiduMap.addOverlay(option);
    }


    /**
     * 移动到指定地点
     */
    private void centerLocation(LatLng latLng) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 12);
        mBaiduMap.animateMapStatus(u);
    }


    /**
     * Registered in initMap as the map-loaded callback; it does nothing.
     */
    @Override
    public void onMapLoaded() {


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view is told about each resume and pause so it follows the activity's lifecycle.
        mapView.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick runs on a destroyed activity, and closes the grab confirmation
        // if it is still showing. Clears the static reference and resets MainActivity.isOpen so
        // another popup can open.
        stopTimer();
        dialogSure.dismiss();
        mapView.onDestroy();
        instance = null;
        if (MainActivity.instance != null) {
            MainActivity.instance.isOpen = false;
        }
    }
}
