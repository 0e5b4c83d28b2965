/*
 * Shows the pickup details of one order, which arrives as the "value" intent extra, and lets the
 * courier copy the pickup address, open the map or start the pickup. onCreate takes the order and
 * copies the consignees of its first order item into a list. It then looks up the views, fills
 * them, attaches the destination list adapter and builds the copy menu, in that order, because
 * each later step uses the views found first. Both buttons pass the same order object on to the
 * next screen.
 */
package com.prirorix.homepage.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prirorix.App;
import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.model.OrderModel;
import com.prirorix.universaladapter.CommonAdapter;
import com.prirorix.universaladapter.ViewHolder;
import com.prirorix.utils.FormatUtils;
import com.prirorix.widget.ListViewCalculation;

import java.util.ArrayList;
import java.util.List;

/**
 * 揽件详情
 */
public class TakenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The order read from the intent. When the extra is missing it is null, orderItemsBean stays
     * null, and setData leaves every text field unfilled.
     */
    private OrderModel.ValueBean valueBean;
    private TextView tv_order_id, tv_time, tv_order_message, tv_startAddress, tv_packageName;
    private TextView tv_remark, tv_perStartTime, tv_price, tv_startBuilding;
    private Button btn_start, btn_map;
    private ListViewCalculation listView;
    /**
     * The first entry of the order's item list; the header fields and the destination list are all
     * read from it.
     */
    private OrderModel.ValueBean.OrderItemsBean orderItemsBean;
    /**
     * Backing list of the destination adapter. It is filled before setAdapter runs, so the first
     * draw already shows every consignee.
     */
    private List<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> consignees;
    private CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean> adapter;
    private PopupMenu menuAddress;
    private PopupMenu menuEndAddress;
    private ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taken);
        valueBean = (OrderModel.ValueBean) getIntent().getSerializableExtra("value");
        consignees = new ArrayList<>();
        if (valueBean != null) {
            // Only item 0 is read; any further order items are not shown on this screen.
            orderItemsBean = valueBean.getOrderItems().get(0);
            consignees.addAll(orderItemsBean.getConsignees());
        }
        // initView has to run first: setData, setAdapter and initMenu all use the views it looks
        // up, and the popup menu is anchored to tv_startAddress.
        initView();
        setData();
        setAdapter();
        initMenu();
    }


    private void initMenu() {
        // The clipboard service is kept in a field so the menu's copy action can reach it later.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setAddressMenu();
    }

    /**
     * 菜单
     */
    private void setAddressMenu() {
        // One popup anchored to the start address serves both the address and the building text,
        // since both long-click handlers below show this same menu.
        menuAddress = new PopupMenu(this, tv_startAddress);
        getMenuInflater().inflate(R.menu.address_menu, menuAddress.getMenu());
        menuAddress.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_copyAddress:
                        // The building name wins when present. With building "B2" and address "X
                        // Road", "B2" is copied; with an empty building, "X Road" is copied.
                        if (TextUtils.isEmpty(valueBean.getOrderItems().get(0).getStartBuilding())) {
                            clipboardManager.setText(valueBean.getOrderItems().get(0).getStartAddress());
                        } else {
                            clipboardManager.setText(valueBean.getOrderItems().get(0).getStartBuilding());
                        }
                        break;
                }
                return false;
            }
        });
        // A long press on either start field opens the copy menu.
        tv_startAddress.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
        tv_startBuilding.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                menuAddress.show();
                return false;
            }
        });
    }

    private void setData() {
        if (orderItemsBean != null) {
            // Joins the package names with "/" and no trailing slash: names "A", "B", "C" give
            // "A/B/C", and a single name gives just "A". append adds to whatever text the view
            // already holds.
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
            tv_order_id.setText("订单号：" + valueBean.getOrderNo());
            tv_time.setText(valueBean.getOrderItems().get(0).getPaidTime());
            tv_price.setText(String.valueOf(orderItemsBean.getToalPrice()));
            // The distance to the pickup point is added only when the app holds a current
            // location; otherwise the message ends after the weight.
            BDLocation currentLocation = App.Instance().getCurrentLocation();
            LatLng latLngStart = new LatLng(orderItemsBean.getStartLatitude(), orderItemsBean.getStartLongitude());
            if (currentLocation != null) {
                LatLng myLocation = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                // The final part is the distance DistanceUtil computes between the current
                // location and the start coordinates, formatted by FormatUtils and placed after
                // the 公里 and 公斤 figures.
                tv_order_message.setText(orderItemsBean.getDistance() + "公里/" + orderItemsBean.getWeight() + "公斤/距您" + FormatUtils.formatDistance(DistanceUtil.getDistance(myLocation, latLngStart)));
            } else {
                tv_order_message.setText(orderItemsBean.getDistance() + "公里/" + orderItemsBean.getWeight() + "公斤");
            }
            tv_startAddress.setText(orderItemsBean.getStartAddress());
            // The building view is hidden when empty, so no blank line is left under the address.
            if (TextUtils.isEmpty(orderItemsBean.getStartBuilding())) {
                tv_startBuilding.setVisibility(View.GONE);
            } else {
                tv_startBuilding.setVisibility(View.VISIBLE);
                tv_startBuilding.setText(orderItemsBean.getStartBuilding());
            }
            // Order type 0 shows the fixed immediate-pickup text and type 1 shows the scheduled
            // start time. Any other type leaves the field as the layout set it.
            if (valueBean.getOrderType() == 0) {
                tv_perStartTime.setText("立即取件");
            } else if (valueBean.getOrderType() == 1) {
                tv_perStartTime.setText(orderItemsBean.getPerStartTime());
            }
        }
    }

    private void initView() {
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_order_message = (TextView) findViewById(R.id.tv_order_message);
        tv_startAddress = (TextView) findViewById(R.id.tv_startAddress);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        tv_perStartTime = (TextView) findViewById(R.id.tv_perStartTime);
        tv_packageName = (TextView) findViewById(R.id.tv_packageName);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_startBuilding = (TextView) findViewById(R.id.tv_startBuilding);
        btn_start = (Button) findViewById(R.id.btn_start);
        btn_map = (Button) findViewById(R.id.btn_map);
        listView = (ListViewCalculation) findViewById(R.id.listView);
        btn_start.setOnClickListener(this);
        btn_map.setOnClickListener(this);
    }

    private void setAdapter() {
        adapter = new CommonAdapter<OrderModel.ValueBean.OrderItemsBean.ConsigneesBean>(this, consignees, R.layout.item_taken_list) {
            @Override
            public void convert(ViewHolder helper, OrderModel.ValueBean.OrderItemsBean.ConsigneesBean item, int position) {
                // Visibility is set in both branches because list rows are reused: a row that hid
                // the building for one consignee must show it again for the next one.
                helper.setText(R.id.tv_endAddress, item.getAddress());
                TextView tv_endBuilding = helper.getView(R.id.tv_endBuilding);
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
            case R.id.btn_start:
                // Starting the pickup replaces this screen. finish() removes it, so Back from the
                // next screen skips these details.
                Intent intent = new Intent(this, GetPackageActivity.class);
                intent.putExtra("value", valueBean);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_map:
                // The map opens on top of this screen, tagged with LookMapActivity.TAKEN; this
                // screen stays in the back stack.
                Intent intent1 = new Intent(this, LookMapActivity.class);
                intent1.putExtra("type", LookMapActivity.TAKEN);
                intent1.putExtra("value", valueBean);
                startActivity(intent1);
                break;
        }
    }
}
