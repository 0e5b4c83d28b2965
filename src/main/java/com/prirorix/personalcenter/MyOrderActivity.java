/*
 * Shows a paged, pull-to-refresh list of orders fetched through OrderHttpUtils, and opens a screen
 * chosen by status when an order is tapped. The activity registers itself as an Observer of its
 * OrderHttpUtils, so every reply to refreshData or loadMoreData comes back through update. The
 * isRefresh flag, set just before each request, tells update whether the reply replaces
 * valueBeanList or is appended to it. The page field counts the last page merged. Each row shows
 * order item 0 with a nested list of its consignee addresses. Tapping either the row or an address
 * goes to skip, which picks the next screen from the order's ext status.
 */
package com.prirorix.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirorix.BaseActivity;
import com.prirorix.Constant;
import com.prirorix.R;
import com.prirorix.homepage.activity.CheckGoodsActivity;
import com.prirorix.homepage.activity.CompleteActivity;
import com.prirorix.homepage.activity.GetPackageActivity;
import com.prirorix.homepage.activity.SendPackageActivity;
import com.prirorix.homepage.activity.TakenActivity;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.OrderModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MyOrderActivity extends BaseActivity implements Observer, AdapterView.OnItemClickListener {

    /**
     * Set up in onCreate with this activity as its observer; every reply it sends arrives in
     * update.
     */
    private OrderHttpUtils orderHttpUtils;
    private PullToRefreshListView listView;
    private LinearLayout emptyView;
    private CommonAdapter<OrderModel.ValueBean> valueBeanCommonAdapter;
    private List<OrderModel.ValueBean> valueBeanList;
    /**
     * Last page number merged into valueBeanList. It is 0 until the first reply, is set to 1 by a
     * refresh reply, and rises by one for each load-more reply that has rows.
     */
    private int page;
    /**
     * Records which kind of request was sent last, and update reads it to choose between replacing
     * and appending. Only the latest request's kind is kept.
     */
    private boolean isRefresh;
    /**
     * Both fields are overwritten each time a row is bound, so they only ever hold the addresses
     * and adapter of the row bound most recently.
     */
    private List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consigneesBeanList;
    private CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consigneesBeanCommonAdapter;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        orderHttpUtils = new OrderHttpUtils(this);
        orderHttpUtils.addObserver(this);
        initView();
        setAdapter();
        setAllListener();
        refreshData();
        dialogLoading.show();
    }

    private void refreshData() {
        // Refresh always starts again from page 1 with 10 rows; page goes back to 1 only when its
        // reply replaces the list. The first argument, 2, is passed through to getOrder unchanged.
        isRefresh = true;
        orderHttpUtils.getOrder(2, 1, Constant.PAGE_SIZE);
    }

    private void loadMoreData() {
        // Asks for the page after the last one merged. With page 3 loaded it requests page 4, and
        // page only becomes 4 if that reply has rows.
        isRefresh = false;
        orderHttpUtils.getOrder(2, page + 1, Constant.PAGE_SIZE);
    }

    private void setAllListener() {
        // Row taps arrive in onItemClick below. Pulls use OnRefreshListener2 so that pulling down
        // and pulling up send different requests.
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }
        });
    }

    private void setAdapter() {
        // update only clears and appends to this list before calling notifyDataSetChanged; it
        // never assigns a new list.
        valueBeanList = new ArrayList<>();
        valueBeanCommonAdapter = new CommonAdapter<OrderModel.ValueBean>(this, valueBeanList, R.layout.item_myorder) {
            @Override
            public void convert(ViewHolder helper, final OrderModel.ValueBean item, int position) {
                // Every field below reads only item 0; an order with no order items shows its
                // number alone, with the row's other texts, mark and address list cleared.
                if (item.getOrderItems().size() > 0) {
                    // Joins item 0's total price, distance and weight with slashes and unit
                    // suffixes. For example, 20, 3 and 2 give "20/3公里/2公斤".
                    helper.setText(R.id.tv_msg, item.getOrderItems().get(0).getToalPrice() + "/" + item.getOrderItems().get(0).getDistance() + "公里/" + item.getOrderItems().get(0).getWeight() + "公斤");
                    helper.setText(R.id.tv_order_id, item.getOrderNo());
                    helper.setText(R.id.tv_time, item.getOrderItems().get(0).getPaidTime());
                    helper.setText(R.id.tv_startAddress, item.getOrderItems().get(0).getStartAddress());
                    // Visibility is set in both branches, so the result does not depend on what
                    // this view showed before.
                    final TextView tv_startBuilding = helper.getView(R.id.tv_startBuilding);
                    if (TextUtils.isEmpty(item.getOrderItems().get(0).getStartBuilding())) {
                        tv_startBuilding.setVisibility(View.GONE);
                    } else {
                        tv_startBuilding.setVisibility(View.VISIBLE);
                        tv_startBuilding.setText(item.getOrderItems().get(0).getStartBuilding());
                    }
                    final TextView tv_over = helper.getView(R.id.tv_over);
                    // Hidden first so that only statuses 5 and 7 show it. A status outside 0 to 10
                    // matches no case and sets no status text.
                    tv_over.setVisibility(View.GONE);
                    switch (item.getExtStatus()) {
                        case 0:
                            helper.setText(R.id.tv_status, "待取件");
                            break;
                        case 1:
                        case 2:
                        case 3:
                            helper.setText(R.id.tv_status, "送件中");
                            break;
                        case 4:
                            helper.setText(R.id.tv_status, "未完成");
                            break;
                        case 8:
                            helper.setText(R.id.tv_status, "审核中");
                            break;
                        case 5:
                        case 7:
                            tv_over.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_status, "已完成");
                            break;
                        case 9:
                            helper.setText(R.id.tv_status, "已取消");
                            break;
                        case 10:
                            helper.setText(R.id.tv_status, "待确认");
                            break;
                        case 6:
                            helper.setText(R.id.tv_status, "待取件");
                            break;
                    }
                    // Each bind builds a new list and adapter for this row's nested address list,
                    // filled from item 0's consignees.
                    ListView addressListView = helper.getView(R.id.listView);
                    consigneesBeanList = new ArrayList<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>();
                    consigneesBeanList.addAll(item.getOrderItems().get(0).getConsignees());
                    consigneesBeanCommonAdapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(context, consigneesBeanList, R.layout.item_address) {
                        @Override
                        public void convert(ViewHolder helper, final OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                            helper.setText(R.id.tv_endAddress, item.getAddress());
                            final TextView tv_endBuilding = helper.getView(R.id.tv_endBuilding);
                            if (TextUtils.isEmpty(item.getBuilding())) {
                                tv_endBuilding.setVisibility(View.GONE);
                            } else {
                                tv_endBuilding.setVisibility(View.VISIBLE);
                                tv_endBuilding.setText(item.getBuilding());
                            }
                        }
                    };
                    addressListView.setAdapter(consigneesBeanCommonAdapter);
                    // Here item is the outer order, because the inner convert's parameter of the
                    // same name is out of scope. Tapping any address therefore opens the whole
                    // order through skip.
                    addressListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            skip(item);
                        }
                    });
                } else {
                    // Every view of the row is reset by hand so nothing from an earlier bind is
                    // left. Setting a null adapter empties the nested address list.
                    helper.setText(R.id.tv_msg, "");
                    helper.setText(R.id.tv_order_id, item.getOrderNo());
                    helper.setText(R.id.tv_time, "");
                    helper.setText(R.id.tv_startAddress, "");
                    helper.getView(R.id.tv_startBuilding).setVisibility(View.GONE);
                    helper.getView(R.id.tv_over).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "");
                    ((ListView) helper.getView(R.id.listView)).setAdapter(null);
                }
            }
        };
        listView.setAdapter(valueBeanCommonAdapter);
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Closed on every reply, whatever its type or outcome, and the pull-to-refresh indicator
        // is stopped the same way below.
        if (dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (type != null) {
            if (type.equals("order_list")) {
                OrderModel orderModel = (OrderModel) bundle.getSerializable("result");
                if (orderModel != null) {
                    if (orderModel.getCode() == 0) {
                        if (orderModel.getValue() != null) {
                            // The empty view is attached only once a successful list reply
                            // arrives, so it is not shown before then.
                            listView.setEmptyView(emptyView);
                            // Example with page 2 loaded. A load-more reply of 10 rows sets page
                            // to 3 and appends them. An empty load-more reply keeps page at 2 and
                            // shows a toast. A refresh reply of any size sets page to 1 and
                            // replaces the list, so an empty refresh leaves the empty view.
                            if (orderModel.getValue().size() > 0) {
                                if (isRefresh) {
                                    page = 1;
                                    valueBeanList.clear();
                                } else {
                                    page++;
                                }
                                valueBeanList.addAll(orderModel.getValue());
                            } else if (orderModel.getValue().size() == 0) {
                                if (isRefresh) {
                                    page = 1;
                                    valueBeanList.clear();
                                } else {
                                    ToastUtils.showBottomStaticShortToast(this, "已经到底了");
                                }
                            }
                            valueBeanCommonAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An error code with a null or empty message shows nothing.
                        if (orderModel.getMsg() != null && orderModel.getMsg().length() > 0)
                            ToastUtils.showBottomStaticShortToast(this, orderModel.getMsg());
                    }
                } else {
                    // A missing result object is treated as a network failure.
                    showNetworkToast();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh list counts its header as position 0, so the data index is position
        // - 1. Orders with no items are ignored; convert() shows their rows by number alone.
        if (valueBeanList.get(position - 1).getOrderItems().size() > 0) {
            skip(valueBeanList.get(position - 1));
        }
    }

    /**
     * Chooses the next screen from getExtStatus and passes the order as the extra "value".
     * Statuses 0, 1, 2, 3, 4 and 6 also finish this activity, while 5, 7 and 10 keep it on the
     * back stack. Statuses 8 and 9 only show a toast, and any other status does nothing.
     */
    private void skip(OrderModel.ValueBean value) {
        switch (value.getExtStatus()) {
            case 5:
            case 7:
                Intent intent1 = new Intent(this, OrderDetailsActivity.class);
                intent1.putExtra("value", value);
                startActivity(intent1);
                break;
            case 0:
                Intent intent2 = new Intent(this, TakenActivity.class);
                intent2.putExtra("value", value);
                startActivity(intent2);
                finish();
                break;
            case 1:
                // Statuses 1 to 3 open the same screen, each passing the status itself as
                // "position".
                Intent intent3 = new Intent(this, SendPackageActivity.class);
                intent3.putExtra("value", value);
                intent3.putExtra("position", 1);
                startActivity(intent3);
                finish();
                break;
            case 2:
                Intent intent4 = new Intent(this, SendPackageActivity.class);
                intent4.putExtra("value", value);
                intent4.putExtra("position", 2);
                startActivity(intent4);
                finish();
                break;
            case 3:
                Intent intent5 = new Intent(this, SendPackageActivity.class);
                intent5.putExtra("value", value);
                intent5.putExtra("position", 3);
                startActivity(intent5);
                finish();
                break;
            case 4:
                Intent intent6 = new Intent(this, CompleteActivity.class);
                intent6.putExtra("value", value);
                startActivity(intent6);
                finish();
                break;
            case 6:
                Intent intent = new Intent(this, GetPackageActivity.class);
                intent.putExtra("value", value);
                // Status 6 passes GetPackageActivity.STATUS_GET under the extra "confirm".
                intent.putExtra("confirm", GetPackageActivity.STATUS_GET);
                startActivity(intent);
                finish();
                break;
            case 8:
                ToastUtils.showStaticLongToast(this, "物品异常，审核中");
                break;
            case 9:
                ToastUtils.showStaticLongToast(this, "订单已取消");
                break;
            case 10:
                Intent intent7 = new Intent(this, CheckGoodsActivity.class);
                intent7.putExtra("value", value);
                startActivity(intent7);
                break;
        }
    }
}
