/*
 * Shows the full detail of one waiting order, passed in the intent under "value", and lets the
 * user open it on a map or grab it. onCreate must call getData, initView and setData in that
 * order, because setData reads valueBean and fills the views and the consignee adapter that
 * initView creates. Grabbing takes two requests. getOrder sends a drop_grab request through a new
 * MainHttpUtils observed by this activity. Only when update sees a code 0 reply does onGrab send
 * the lazy_grab request for this order, switch to MainActivity and close this screen.
 */
package com.prirorix.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.homepage.MainActivity;
import com.prirorix.http.MainHttpUtils;
import com.prirorix.model.HeartModel;
import com.prirorix.model.OrderModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.widget.ListViewCalculation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WaitingOrderActivity extends BaseActivity implements View.OnClickListener, Observer {

    // 价格
    private TextView tv_totalPrice;
    // 总距离
    private TextView tv_distance;
    // 总重量
    private TextView tv_weight;
    // 订单流水号
    private TextView tv_orderItemID;
    // 发货人地址
    private TextView tv_startAddress;
    // 发货楼号
    private TextView tv_startBuilding;
    //发货人名
    private TextView tv_realName;
    //发货人电话
    private TextView tv_tel;
    //物品名
    private TextView tv_packageName;
    //备注
    private TextView tv_remark;
    //开始时间
    private TextView tv_perStartTime;
    // 距离我
    private TextView tv_distanceMe;
    // 收货人
    private ListViewCalculation listView;
    // 查看地图
    private TextView tv_lookMap;
    //接单
    private TextView tv_grab_order;
    /*adapter*/
    private CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> adapter;
    // 收货人
    private List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> beanList;
    /*能跟页面关联的实体类*/
    private OrderModel.ValueBean valueBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_order);
        getData();
        initView();
        setData();
    }

    /*填充数据*/
    private void setData() {
        // A missing extra leaves every view as the layout defines it; each read below uses only
        // the first order item, so the order needs at least one item.
        if (valueBean != null) {
            tv_totalPrice.setText(valueBean.getOrderItems().get(0).getToalPrice() + "元");
            tv_distance.setText(valueBean.getOrderItems().get(0).getDistance() + "公里");
            tv_weight.setText(valueBean.getOrderItems().get(0).getWeight() + "公斤");
            tv_orderItemID.setText(valueBean.getOrderNo());

            tv_startAddress.setText(valueBean.getOrderItems().get(0).getStartAddress());
            tv_realName.setText(valueBean.getSender().getRealName());
            tv_tel.setText(valueBean.getSender().getTel());

            // The distance-to-me label is filled only when a current location is known, with the
            // straight-line distance from it to the pickup point.
            BDLocation location = App.Instance().getCurrentLocation();

            LatLng latLngStart = new LatLng(valueBean.getOrderItems().get(0).getStartLatitude(), valueBean.getOrderItems().get(0).getStartLongitude());
            if (location != null) {
                LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                tv_distanceMe.setText(FormatUtils.formatDistance(DistanceUtil.getDistance(myLocation, latLngStart)));
            }
            // An empty or null start building hides its label.
            if (TextUtils.isEmpty(valueBean.getOrderItems().get(0).getStartBuilding())) {
                tv_startBuilding.setVisibility(View.GONE);
            } else {
                tv_startBuilding.setVisibility(View.VISIBLE);
                tv_startBuilding.setText(valueBean.getOrderItems().get(0).getStartBuilding());
            }
            // Package names get a "/" after all but the last, so three consignees with A, B and C
            // give "A/B/C"; an empty consignee list adds nothing.
            for (int i = 0; i < valueBean.getOrderItems().get(0).getConsignees().size(); i++) {
                if (i == valueBean.getOrderItems().get(0).getConsignees().size() - 1) {
                    tv_packageName.append(valueBean.getOrderItems().get(0).getConsignees().get(i).getPackageName());
                } else
                    tv_packageName.append(valueBean.getOrderItems().get(0).getConsignees().get(i).getPackageName() + "/");
            }
            // Empty remarks are skipped; a "/" goes only between two shown remarks.
            String separator = "";
            for (int i = 0; i < valueBean.getOrderItems().get(0).getConsignees().size(); i++) {
                if (!TextUtils.isEmpty(valueBean.getOrderItems().get(0).getConsignees().get(i).getRemark())) {
                    tv_remark.append(separator + valueBean.getOrderItems().get(0).getConsignees().get(i).getRemark());
                    separator = "/";
                }
            }
            // Type 0 shows a fixed immediate-pickup label; type 1 shows the planned start time of
            // the first item; other types leave the label unchanged.
            if (valueBean.getOrderType() == 0) {
                tv_perStartTime.setText("立即取件");
            } else if (valueBean.getOrderType() == 1) {
                tv_perStartTime.setText(valueBean.getOrderItems().get(0).getPerStartTime());
            }

            // beanList is the list the adapter was built over, so adding to it and notifying shows
            // one row per consignee.
            beanList.addAll(valueBean.getOrderItems().get(0).getConsignees());
            adapter.notifyDataSetChanged();
        }
    }

    /*activity跳转过来传递的信息*/
    private void getData() {
        // Null when the intent carries no such extra; setData then fills nothing.
        valueBean = (OrderModel.ValueBean) getIntent().getSerializableExtra("value");
    }

    private void initView() {
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_orderItemID = (TextView) findViewById(R.id.tv_orderItemID);
        tv_startAddress = (TextView) findViewById(R.id.tv_startAddress);
        tv_startBuilding = (TextView) findViewById(R.id.tv_startBuilding);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_packageName = (TextView) findViewById(R.id.tv_packageName);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_perStartTime = (TextView) findViewById(R.id.tv_perStartTime);
        tv_distanceMe = (TextView) findViewById(R.id.tv_distanceMe);
        tv_lookMap = (TextView) findViewById(R.id.tv_lookMap);
        tv_grab_order = (TextView) findViewById(R.id.tv_grab_order);
        listView = (ListViewCalculation) findViewById(R.id.listView);

        // initAdapter has to run before setData, which adds to beanList and notifies the adapter
        // created here.
        initAdapter();
        tv_lookMap.setOnClickListener(this);
        tv_grab_order.setOnClickListener(this);
    }

    private void initAdapter() {
        beanList = new ArrayList<>();
        adapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(this, beanList, R.layout.item_waiting_order) {
            @Override
            public void convert(ViewHolder helper, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                helper.setText(R.id.tv_endAddress, item.getAddress());
                helper.setText(R.id.tv_realName, item.getRealName());
                helper.setText(R.id.tv_tel, item.getTel());

                TextView tv_endBuilding = helper.getView(R.id.tv_endBuilding);
                // Both branches set visibility so a reused row does not keep a previous
                // consignee's building.
                if (TextUtils.isEmpty(item.getBuilding())) {
                    tv_endBuilding.setVisibility(View.GONE);
                } else {
                    tv_endBuilding.setVisibility(View.VISIBLE);
                    tv_endBuilding.setText(item.getBuilding());
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lookMap:
                onLookMap();
                break;
            case R.id.tv_grab_order:
                getOrder();
                break;
        }
    }
    /**
     * Sends only the drop_grab request and shows the loading dialog. The grab itself waits for
     * update to see a successful reply, so a failed reply leaves this screen open with a message.
     */
    private void getOrder(){
        MainHttpUtils mainHttpUtils = new MainHttpUtils(this);
        mainHttpUtils.addObserver(this);
        mainHttpUtils.orderMode(0, "drop_grab", 0);
        dialogLoading.setLoadText("加载中");
        dialogLoading.show();
    }
    private void onGrab() {
        // This second request goes through the app-wide MainHttp with the order ID and its first
        // item's ID, and the following lines start MainActivity and tell it to begin grabbing
        // without waiting for a reply.
        App.Instance().getMainHttp().orderMode(valueBean.getID(), "lazy_grab", valueBean.getOrderItems().get(0).getID());
        Intent intent = new Intent(WaitingOrderActivity.this, MainActivity.class);
        startActivity(intent);
        MainActivity.instance.startGrab();
        // Closing this screen means that going back from MainActivity does not return to it.
        finish();
    }

    /*查看地图*/
    private void onLookMap() {
        Intent intent = new Intent(WaitingOrderActivity.this, LookMapActivity.class);
        // The map screen receives the TAKEN type and the whole order.
        intent.putExtra("type", LookMapActivity.TAKEN);
        intent.putExtra("value", valueBean);
        startActivity(intent);
    }
    @Override
    public void update(Observable observable, Object data) {
        // The loading dialog closes on every notification before its type is checked. Only
        // order_order replies are handled: code 0 starts the grab, a null result is reported as a
        // network failure, and a non-zero code shows the server message when there is one.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }

        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("order_order")) {
            HeartModel commonModel = (HeartModel) bundle.getSerializable("result");
            if (commonModel != null) {
                if (commonModel.getCode() == 0) {
                    onGrab();
                } else if (!TextUtils.isEmpty(commonModel.getMsg())) {
                    showErrorToast(commonModel.getMsg());
                }
            } else {
                showNetworkToast();
            }
        }
    }
}
