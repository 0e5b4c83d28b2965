/*
 * Shows the summary of a finished order. Price and distance come straight from the first order
 * item of the value extra, while the pickup, delivery and total times come from a server call.
 * onCreate sends two requests, one for the order times and one that marks the order mode as over,
 * and update handles both replies by their type key. Tapping complete opens ReviewActivity with
 * the same order and closes this screen.
 */
package com.prirorix.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.menu.InviteActivity;
import com.prirorix.model.CommonModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.TimeBean;
import com.prirorix.utils.ToastUtils;

import java.util.Observable;
import java.util.Observer;

//订单完成后显示的界面

public class CompleteActivity extends BaseActivity implements View.OnClickListener, Observer {
    private TextView tv_send_time;
    private TextView tv_price;
    private TextView tv_receive_time;
    private TextView tv_totalTime;
    private TextView tv_complete;
    private TextView tv_distance;
    private OrderModel.ValueBean valueBean;
    private RelativeLayout rel_invite;
    private OrderHttpUtils orderHttpUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // The value extra is required, because initView and the requests below read its first
        // order item without a null check.
        valueBean = (OrderModel.ValueBean) getIntent().getSerializableExtra("value");
        initView();

        orderHttpUtils = new OrderHttpUtils(this);
        orderHttpUtils.addObserver(this);
        // Times are requested by the order item ID of the first consignee of the first order item.
        orderHttpUtils.getOrderTime(valueBean.getOrderItems().get(0).getConsignees().get(0).getOrderItemID());
        orderHttpUtils.orderMode(valueBean.getID(), "over", valueBean.getOrderItems().get(0).getID());
        // One loading dialog covers both requests and is dismissed by whichever reply reaches
        // update first.
        dialogLoading.show();

    }

    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        tv_receive_time = (TextView) findViewById(R.id.tv_receive_time);
        tv_totalTime = (TextView) findViewById(R.id.tv_totalTime);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        rel_invite = (RelativeLayout) findViewById(R.id.rel_invite);


        // Appending an empty string turns the price number into text. The distance below is shown
        // with a kilometre unit.
        tv_price.setText(valueBean.getOrderItems().get(0).getToalPrice() + "");
        rel_invite.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_distance.setText(valueBean.getOrderItems().get(0).getDistance() + "公里");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_invite:  //邀请朋友

                startActivity(new Intent(this, InviteActivity.class).putExtra("value", InviteActivity.USER));
                break;
            case R.id.tv_complete:   //完成

                Intent intent = new Intent(this, ReviewActivity.class);
                intent.putExtra("value", valueBean);
                startActivity(intent);
                // The screen finishes after starting ReviewActivity, so going back does not return
                // to this summary.
                finish();
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if(dialogLoading.isShowing()){
            dialogLoading.dismiss();
        }
        Bundle bundle = (Bundle) arg;
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {

            if (type.equals("order_time")) {
                TimeBean timeBean = (TimeBean) bundle.getSerializable("result");
                if (timeBean != null) {
                    if (timeBean.getCode() == 0) {
                        tv_send_time.setText(timeBean.getValue().getGetPackageTime() + "分钟");
                        tv_receive_time.setText(timeBean.getValue().getReceiveTime() + "分钟");

                        // The total is the sum of the two server times in minutes. For example, 12
                        // minutes to pick up and 30 to deliver show 42分钟.
                        int totalTime = timeBean.getValue().getGetPackageTime() + timeBean.getValue().getReceiveTime();
                        tv_totalTime.setText(totalTime + "分钟");
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, timeBean.getMsg());
                    }
                } else {
                    showNetworkToast();
                }
            }

            if (type.equals("order_mode")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    // The order mode reply is reported only when it fails, and a success changes
                    // nothing on screen.
                    if (commonModel.getCode() != 0) {
                        ToastUtils.showBottomStaticShortToast(CompleteActivity.this, commonModel.getMsg());
                    }

                } else {
                    showNetworkToast();
                }
            }
        }
    }
}
