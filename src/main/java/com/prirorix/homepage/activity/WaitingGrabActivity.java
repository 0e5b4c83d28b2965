/*
 * Shows the list of orders waiting to be grabbed, and opens an order's detail screen when a row or
 * one of its consignee lines is tapped. onCreate runs findView, initView, setListener and logic in
 * that order. initView builds the row adapter over orderList. logic creates OrderHttpUtils,
 * registers this activity as its observer and sends the first list request behind the loading
 * dialog. Replies come back through update, which replaces orderList and refreshes the adapter.
 * Pulling the list down sends the same request again, with isRefreshing set so that the reply
 * shows a completion toast.
 */
package com.prirorix.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.OrderModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.ListViewCalculation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class WaitingGrabActivity extends BaseActivity implements Observer, AdapterView.OnItemClickListener {

    /* 无数据时填充view*/
    private LinearLayout emptyView;
    /*可刷新控件*/
    private PullToRefreshListView listView;
    /*网络请求*/
    private OrderHttpUtils orderHttpUtils;
    /*list*/
    private List<OrderModel.ValueBean> orderList;
    /*adapter*/
    private CommonAdapter<OrderModel.ValueBean> adapter;
    /**
     * Set by a pull-down refresh so that update shows a completion toast for that reply; update
     * clears it after every order_list reply, whether or not it succeeded.
     */
    boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_grab);
        findView();
        initView();
        setListener();
        logic();
    }

    private void findView() {
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
    }

    private void initView() {
        /*adapter*/
        orderList = new ArrayList<>();
        // Each row reads only the first entry of the order's items, so every order in the list
        // needs at least one item or getOrderItems().get(0) throws.
        adapter = new CommonAdapter<OrderModel.ValueBean>(this, orderList, R.layout.item_grap_order2) {
            @Override
            public void convert(ViewHolder helper, OrderModel.ValueBean item, int position) {
                if (orderList.size() > 0) {
                    TextView tv_time = helper.getView(R.id.item_order_time);
                    TextView tv_clock = helper.getView(R.id.tv_clock);
                    ImageView iv_clock = helper.getView(R.id.iv_clock);
                    // Order type 0 puts the paid time in the time label and hides the clock; type
                    // 1 puts the planned start time there and shows the clock.
                    if (item.getOrderType() == 0) {
                        tv_time.setTextColor(getResources().getColor(R.color.color_9e9e9e));
                        helper.setText(R.id.item_order_time, item.getOrderItems().get(0).getPaidTime());
                        tv_clock.setVisibility(View.GONE);
                        iv_clock.setVisibility(View.GONE);
                        // 立即取件 灰色
                    } else if (item.getOrderType() == 1) {
                        tv_time.setTextColor(getResources().getColor(R.color.color_f14762));
                        helper.setText(R.id.item_order_time, item.getOrderItems().get(0).getPerStartTime());
                        tv_clock.setVisibility(View.VISIBLE);
                        iv_clock.setVisibility(View.VISIBLE);
                        // 预计取件 红色
                    }

                    helper.getView(R.id.item_grap_orderId).setVisibility(View.GONE);
                    // 距离信息也要填充
                    helper.setText(R.id.item_grap_price, "￥" + item.getOrderItems().get(0).getToalPrice() +
                            "/" + item.getOrderItems().get(0).getDistance() + "公里/"
                            + item.getOrderItems().get(0).getWeight() + "公斤");
                    helper.setText(R.id.item_grap_start, item.getOrderItems().get(0).getStartAddress());
                    helper.setText(R.id.item_grap_taken, "待抢单");

                    // When a current location is known, the price line gains the straight-line
                    // distance from it to the pickup point, measured by DistanceUtil and formatted
                    // by FormatUtils; without a location the line ends after the weight.
                    BDLocation location = App.Instance().getCurrentLocation();
                    LatLng latLngStart = new LatLng(item.getOrderItems().get(0).getStartLatitude(), item.getOrderItems().get(0).getStartLongitude());
                    if (location != null) {
                        LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                        helper.setText(R.id.item_grap_price, "￥" + item.getOrderItems().get(0).getToalPrice() +
                                "/" + item.getOrderItems().get(0).getDistance() + "公里/"
                                + item.getOrderItems().get(0).getWeight() + "公斤/距您" +
                                FormatUtils.formatDistance(DistanceUtil.getDistance(myLocation, latLngStart)));
                    } else {
                        helper.setText(R.id.item_grap_price, "￥" + item.getOrderItems().get(0).getToalPrice() +
                                "/" + item.getOrderItems().get(0).getDistance() + "公里/"
                                + item.getOrderItems().get(0).getWeight() + "公斤/");
                    }
                    // 发货大楼
                    TextView tv_startBuilding = helper.getView(R.id.item_startBuilding);
                    // An empty or null start building hides its label; both branches set
                    // visibility so a reused row view does not keep a previous order's building.
                    if (TextUtils.isEmpty(item.getOrderItems().get(0).getStartBuilding())) {
                        tv_startBuilding.setVisibility(View.GONE);
                    } else {
                        tv_startBuilding.setVisibility(View.VISIBLE);
                        tv_startBuilding.setText(item.getOrderItems().get(0).getStartBuilding());
                    }
                    ListViewCalculation listViewCalculation = helper.getView(R.id.item_grap_listView);
                    // Each row builds its own consignee adapter over the first item's consignee
                    // list, one line per consignee with its address and, when present, its
                    // building.
                    CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> adapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(WaitingGrabActivity.this,
                            orderList.get(position).getOrderItems().get(0).getConsignees(), R.layout.item_list) {
                        @Override
                        public void convert(ViewHolder helper, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                            helper.setText(R.id.item_grap_end, item.getAddress());

                            TextView tv_endBuilding = helper.getView(R.id.item_endBuilding);
                            if (TextUtils.isEmpty(item.getBuilding())) {
                                tv_endBuilding.setVisibility(View.GONE);
                            } else {
                                tv_endBuilding.setVisibility(View.VISIBLE);
                                tv_endBuilding.setText(item.getBuilding());
                            }
                        }
                    };
                    listViewCalculation.setAdapter(adapter);
                    // Tapping a consignee line opens the same detail screen as tapping the row,
                    // passing the whole order (the outer item) rather than the consignee.
                    listViewCalculation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(WaitingGrabActivity.this, WaitingOrderActivity.class);
                            intent.putExtra("value", item);
                            startActivity(intent);
                        }
                    });
                }

            }
        };
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        // The listener uses orderHttpUtils, which logic assigns after initView returns; a pull can
        // only start once onCreate has finished, so the field is set by then.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                // Repeats the request that logic sends on start, so a refresh reloads the whole
                // list; pulling up does nothing.
                orderHttpUtils.getOrder(6, 1, 99999);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    private void setListener() {
        listView.setOnItemClickListener(this);
    }

    /*程序入口*/
    private void logic() {
        // The observer must be registered before getOrder so that the reply reaches update, which
        // also cancels the loading dialog shown here.
        orderHttpUtils = new OrderHttpUtils(this);
        orderHttpUtils.addObserver(this);
        orderHttpUtils.getOrder(6, 1, 99999);
        dialogLoading.show();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification from the observed request first ends a running pull-to-refresh and
        // closes the loading dialog, even when its type is not order_list.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        // data is expected to be a Bundle carrying a type string and a serialized result; replies
        // of any other type stop after the two steps above.
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null && type.equals("order_list")) {
            OrderModel orderModel = (OrderModel) bundle.getSerializable("result");
            if (orderModel != null) {
                // Code 0 replaces the whole list: it is cleared first, so a null or empty value
                // leaves it empty and the empty view shows. A non-zero code keeps the old rows and
                // shows the server message if there is one.
                if (orderModel.getCode() == 0) {
                    if (isRefreshing) {
                        ToastUtils.showBottomStaticShortToast(this, "刷新完成");
                    }

                    /*清空原来的list数据*/
                    orderList.clear();
                    if (orderModel.getValue() != null) {
                        if (orderModel.getValue().size() > 0) {
                            orderList.addAll(orderModel.getValue());
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else if (orderModel.getMsg() != null && orderModel.getMsg().length() > 0) {
                    ToastUtils.showBottomStaticShortToast(this, orderModel.getMsg());
                }
            } else {
                // A null result is reported as a network failure.
                showNetworkToast();
            }
            isRefreshing = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WaitingOrderActivity.class);
        // The subtraction treats position 0 as the pull-to-refresh header, so tapping position 1
        // opens orderList index 0.
        intent.putExtra("value", orderList.get(position - 1));
        startActivity(intent);
    }
}
