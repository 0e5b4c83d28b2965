/*
 * Shows the details of one order passed in the "value" intent extra, taking the number, times,
 * price, distance, weight, start address and consignees from order item 0. ButterKnife fills the
 * view fields. initData copies the order into those views and asks OrderHttpUtils for the order's
 * times. The reply arrives in update, which fills in the pick-up and delivery minutes. A tap on
 * tv_lookTel shows a DialogLookTel built from the same order.
 */
package com.prirorix.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.OrderModel;
import com.prirorix.model.TimeBean;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogLookTel;
import com.prirorix.widget.ListViewCalculation;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class OrderDetailsActivity extends BaseActivity implements Observer {

    @Bind(R.id.tv_orderNo)
    TextView tvOrderNo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_weight)
    TextView tvWeight;
    @Bind(R.id.tv_getTime)
    TextView tvGetTime;
    @Bind(R.id.tv_sendTime)
    TextView tvSendTime;
    @Bind(R.id.tv_realName)
    TextView tvRealName;
    @Bind(R.id.tv_startBuilding)
    TextView tvStartBuilding;
    @Bind(R.id.tv_startAddress)
    TextView tvStartAddress;
    @Bind(R.id.listViewConsignee)
    ListViewCalculation listViewConsignee;
    @Bind(R.id.tv_packageName)
    TextView tvPackageName;
    @Bind(R.id.tv_remark)
    TextView tvRemark;
    @Bind(R.id.title)
    NormalTitle title;

    private OrderHttpUtils orderHttpUtils;
    private CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> adapter;
    private List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consigneesBeanList;
    private DialogLookTel dialogLookTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        // Must follow setContentView, because the bound views come from that layout. It must also
        // come before initAdapter, which uses listViewConsignee.
        ButterKnife.bind(this);
        orderHttpUtils = new OrderHttpUtils(this);
        // Registered before initData sends the time request, so its reply reaches update.
        orderHttpUtils.addObserver(this);
        initAdapter();
        initData();
    }

    private void initAdapter() {
        consigneesBeanList = new ArrayList<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>();
        // Each consignee row shows name, address and building, and the building line is hidden
        // when empty.
        adapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(this, consigneesBeanList, R.layout.item_order_details_consignee) {
            @Override
            public void convert(ViewHolder helper, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                helper.setText(R.id.tv_realName, item.getRealName());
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
        listViewConsignee.setAdapter(adapter);
    }

    private void initData() {
        OrderModel.ValueBean value = (OrderModel.ValueBean) getIntent().getSerializableExtra("value");
        // With no order, no items or no consignees, nothing is filled in and no request is sent.
        // dialogLookTel then stays null, so tapping tv_lookTel does nothing.
        if (value != null && value.getOrderItems().size() > 0 && value.getOrderItems().get(0).getConsignees().size() > 0) {
            dialogLookTel = new DialogLookTel(this, value);
            OrderModel.ValueBean.OrderItemsBean itemsBean = value.getOrderItems().get(0);
            // Only the first consignee's order item ID is used for the time request.
            orderHttpUtils.getOrderTime(itemsBean.getConsignees().get(0).getOrderItemID());
            tvRealName.setText(value.getSender().getRealName());
            tvOrderNo.setText(value.getOrderNo());
            tvTime.setText(value.getOrderItems().get(0).getPaidTime());
            tvPrice.setText(String.valueOf(itemsBean.getToalPrice()));
            tvDistance.setText(itemsBean.getDistance() + "公里");
            tvWeight.setText(itemsBean.getWeight() + "公斤");
            // append adds to the view's current text. Names are joined with "/", so "A", "B" and
            // "C" give "A/B/C".
            for (int i = 0; i < itemsBean.getConsignees().size(); i++) {
                if (i == itemsBean.getConsignees().size() - 1) {
                    tvPackageName.append(itemsBean.getConsignees().get(i).getPackageName());
                } else {
                    tvPackageName.append(itemsBean.getConsignees().get(i).getPackageName() + "/");
                }
            }
            // Empty remarks are skipped; a "/" goes only between the remarks shown, for example
            // "A" for the remarks "A" and "".
            String separator = "";
            for (int i = 0; i < itemsBean.getConsignees().size(); i++) {
                if (!TextUtils.isEmpty(itemsBean.getConsignees().get(i).getRemark())) {
                    tvRemark.append(separator + itemsBean.getConsignees().get(i).getRemark());
                    separator = "/";
                }
            }
           tvStartAddress.setText(itemsBean.getStartAddress());
            if (TextUtils.isEmpty(itemsBean.getStartBuilding())) {
                tvStartBuilding.setVisibility(View.GONE);
            } else {
                tvStartBuilding.setVisibility(View.VISIBLE);
                tvStartBuilding.setText(itemsBean.getStartBuilding());
            }
            // The adapter's list is filled once from item 0's consignees, and then the list view
            // is told to redraw.
            consigneesBeanList.addAll(itemsBean.getConsignees());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        // Replies of any other type are ignored once the dialog is closed.
        if (!TextUtils.isEmpty(type) && type.equals("order_time")) {
            TimeBean timeBean = (TimeBean) bundle.getSerializable("result");
            if (timeBean != null) {
                if (timeBean.getCode() == 0) {
                    // A successful reply shows both times as minutes; a non-zero code shows the
                    // reply's message instead.
                    tvGetTime.setText(timeBean.getValue().getGetPackageTime() + "分钟");
                    tvSendTime.setText(timeBean.getValue().getReceiveTime() + "分钟");
                } else {
                    ToastUtils.showBottomStaticShortToast(this, timeBean.getMsg());
                }
            } else {
                showNetworkToast();
            }
        }
    }

    @OnClick(R.id.tv_lookTel)
    public void onClick() {
        // Stays null when initData found no usable order.
        if (dialogLookTel != null) {
            dialogLookTel.show();
        }
    }
}
