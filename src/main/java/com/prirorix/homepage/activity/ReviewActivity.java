/*
 * Lets the user rate a finished order with one to five stars and submit the rating. The order
 * arrives as an OrderModel.ValueBean in the "value" extra, and setData shows the sender and the
 * first order item. Tapping a star highlights that many stars and stores the rating. The submit
 * button needs a non-zero rating; it sends the rating through OrderHttpUtils.review and registers
 * this activity as observer. update handles the "review" reply and, on success, tells MainActivity
 * the order is finished and closes; leaving with back also reports the order as finished.
 */
package com.prirorix.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirorix.BaseActivity;
import com.prirorix.R;
import com.prirorix.homepage.MainActivity;
import com.prirorix.http.OrderHttpUtils;
import com.prirorix.model.CommonModel;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

// 评价页面
public class ReviewActivity extends BaseActivity implements View.OnClickListener, Observer {
    private ImageView cb_star1;
    private ImageView cb_star2;
    private ImageView cb_star3;
    private ImageView cb_star4;
    private ImageView cb_star5;
    private TextView tv_over;
    private TextView tv_realName;
    private TextView tv_startAddress;
    private TextView tv_packageName;
    private TextView tv_distance;
    private TextView tv_weight;
    private TextView tv_startBuilding;
    private OrderModel.ValueBean valueBean;
    private OrderHttpUtils orderHttpUtils;
    /**
     * Stars in order one to five; index i is star i+1, and showStar depends on this order.
     */
    private List<ImageView> imageViewList;
    /**
     * 0 means no star chosen yet and blocks submitting; star clicks set it to 1 through 5.
     */
    private int Rating = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // 接收数据
        Intent intent = getIntent();
        if (intent != null) {
            valueBean = (OrderModel.ValueBean) intent.getSerializableExtra("value");
        }

        orderHttpUtils = new OrderHttpUtils(this);
        initView();
        setAllListener();
        setData();
    }

    /**
     * Does nothing when no "value" extra arrived; otherwise it reads only the first order item for
     * address, distance, weight and building.
     */
    private void setData() {
        if (valueBean != null) {
            tv_realName.setText(valueBean.getSender().getRealName());
            tv_packageName.setText(valueBean.getSender().getPackageName());
            tv_startAddress.setText(valueBean.getOrderItems().get(0).getStartAddress());
            tv_distance.setText(valueBean.getOrderItems().get(0).getDistance() + "公里");
            tv_weight.setText(valueBean.getOrderItems().get(0).getWeight() + "公斤");
            if (TextUtils.isEmpty(valueBean.getOrderItems().get(0).getStartBuilding())) {
                tv_startBuilding.setVisibility(View.GONE);
            } else {
                tv_startBuilding.setVisibility(View.VISIBLE);
                tv_startBuilding.setText(valueBean.getOrderItems().get(0).getStartBuilding());
            }
        }
    }

    private void setAllListener() {
        cb_star1.setOnClickListener(this);
        cb_star2.setOnClickListener(this);
        cb_star3.setOnClickListener(this);
        cb_star4.setOnClickListener(this);
        cb_star5.setOnClickListener(this);
        tv_over.setOnClickListener(this);
    }

    private void initView() {
        imageViewList = new ArrayList<>();
        // Stars are added to imageViewList in the same order as their numbers.
        cb_star1 = (ImageView) findViewById(R.id.cb_star1);
        imageViewList.add(cb_star1);
        cb_star2 = (ImageView) findViewById(R.id.cb_star2);
        imageViewList.add(cb_star2);
        cb_star3 = (ImageView) findViewById(R.id.cb_star3);
        imageViewList.add(cb_star3);
        cb_star4 = (ImageView) findViewById(R.id.cb_star4);
        imageViewList.add(cb_star4);
        cb_star5 = (ImageView) findViewById(R.id.cb_star5);
        imageViewList.add(cb_star5);
        tv_over = (TextView) findViewById(R.id.tv_over);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_startAddress = (TextView) findViewById(R.id.tv_startAddress);
        tv_packageName = (TextView) findViewById(R.id.tv_packageName);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_startBuilding = (TextView) findViewById(R.id.tv_startBuilding);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_star1:
                showStar(1);
                Rating = 1;
                break;
            case R.id.cb_star2:
                showStar(2);
                Rating = 2;
                break;
            case R.id.cb_star3:
                showStar(3);
                Rating = 3;
                break;
            case R.id.cb_star4:
                showStar(4);
                Rating = 4;
                break;
            case R.id.cb_star5:
                showStar(5);
                Rating = 5;
                break;
            case R.id.tv_over:
                // Without a chosen star, a toast asks for a rating and nothing is sent.
                if (Rating != 0) {
                    dialogLoading.show();
                    // Sends the order ID, the first item's ID, two empty strings and the star
                    // count.
                    orderHttpUtils.review(valueBean.getID(), valueBean.getOrderItems().get(0).getID(), "", "", Rating);
                    // Registers for the reply, which arrives in update as a Bundle.
                    orderHttpUtils.addObserver(this);
                } else {
                    ToastUtils.showBottomStaticShortToast(this, "请先进行评价");
                }
                break;
        }
    }

    //设置选中星星个数
    private void showStar(int num) {
        // Stars before index num turn yellow and the rest grey, e.g. num 3 colours indices 0 to 2
        // yellow and 3 to 4 grey.
        for (int i = 0; i < imageViewList.size(); i++) {
            if (i < num) {
                imageViewList.get(i).setImageResource(R.drawable.yellow_star);
            } else {
                imageViewList.get(i).setImageResource(R.drawable.comment_star);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The loading dialog is dismissed for any reply, before the type is checked.
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        Bundle bundle = (Bundle) data;
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)) {
            // Only replies of type "review" are handled; other types are ignored after the loading
            // dialog closes.
            if (type.equals("review")) {
                CommonModel commonModel = (CommonModel) bundle.getSerializable("result");
                if (commonModel != null) {
                    // Code 0 is success; any other code shows the server's message and keeps the
                    // page open so the user can submit again.
                    if (commonModel.getCode() == 0) {
                        ToastUtils.showBottomStaticShortToast(this, "评论成功");
                        if (MainActivity.instance != null) {
                            MainActivity.instance.onFinishOrder();
                        }
                        finish();
                    } else {
                        ToastUtils.showBottomStaticShortToast(this, commonModel.getMsg());
                    }
                } else {
                    // A reply with no result object is shown as a network problem.
                    showNetworkToast();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The order is reported as finished even if no rating was sent, then the default back
        // handling closes the page.
        if (MainActivity.instance != null) {
            MainActivity.instance.onFinishOrder();
        }
        super.onBackPressed();
    }
}
