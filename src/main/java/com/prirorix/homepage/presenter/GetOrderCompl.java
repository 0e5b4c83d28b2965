/*
 * Listens to the app-wide HTTP helper and sends each reply to an order presenter, choosing the
 * handling by the bundle's "type" key. For heartbeat pushes, the command in the first value entry
 * decides the action. A distributed order triggers an order-details request. Grab outcomes and
 * user cancellation report a result code to the presenter, and all of them except a failed grab
 * also request a fresh order list. Details and list replies come back through the same update
 * method and reach the presenter only when their code is 0.
 */
package com.prirorix.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prirorix.App;
import com.prirorix.Constant;
import com.prirorix.http.MainHttpUtils;
import com.prirorix.model.DataModel;
import com.prirorix.model.HeartModel;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.ValueModel;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.ToastUtils;
import com.prirorix.widget.DialogOrder;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GetOrderCompl implements Observer {
    private Activity context;
    private final MainHttpUtils mainHttpUtils;
    private List<ValueModel> heartModelValue;
    private OrderDetailModel orderDetailModel;
    private IOrderPresenter orderPresenter;
    public GetOrderCompl(IOrderPresenter orderPresenter,Activity context ){
        this.context = context;
        this.orderPresenter = orderPresenter;
        // The helper is the shared instance from App rather than a new one, and registration here
        // means replies can arrive as soon as the object exists.
        mainHttpUtils = App.Instance().getMainHttp();
        mainHttpUtils.addObserver(this);
        LogUtils.e("new GetOrderCompl");
    }
    public DialogOrder dialogOrder;
    @Override
    public void update(Observable observable, Object o) {
        // The argument must be a Bundle: null fails at getString and any other object fails on
        // this cast. A missing or empty type skips all handling.
        Bundle bundle = (Bundle) o;
        String type = bundle.getString("type");
        if (!TextUtils.isEmpty(type)){
            if (type.equals("heart_beat")){
                HeartModel heartModel = (HeartModel) bundle.getSerializable("result");
                if(heartModel != null){
                    if(heartModel.getCode()==0){
                        // A null or empty value list ends handling here, so the get(0) calls below
                        // never see it. Only the first entry is ever read, and an unknown command
                        // falls through with no action.
                        if (heartModel.getValue()==null||heartModel.getValue().size()==0){
                            return;
                        }
                        if(heartModel.getValue().get(0).getCommand().equals("ORDER_DISTRIBUTE")){//订单分发
                            heartModelValue = heartModel.getValue();
                            String data = heartModelValue.get(0).getData();
                            Gson gson = new Gson();
                            // The entry's data is a JSON string and only its order ID is used. A
                            // null ID sends no details request.
                            DataModel dataModel = gson.fromJson(data, DataModel.class);
                           if (dataModel.getOrderID() != null){
                               mainHttpUtils.orderDetails(Long.valueOf(dataModel.getOrderID()));
                           }
                        }else if (heartModel.getValue().get(0).getCommand().equals("ORDER_SCRAMBLE_SUCCESSED")){
                            //改变当前状态，刷新订单列表
                            LogUtils.e("-----抢单成功----->");
                                orderPresenter.orderGrabResult(Constant.SCRAMBLE_SUCCESS);
                                // Asks the helper for the order list with the fixed arguments 0,
                                // 1, 100. The order_list branch below hands list replies to
                                // setAdapter.
                                mainHttpUtils.orderList(0,1,100);
                        }else if (heartModel.getValue().get(0).getCommand().equals("ORDER_SCRAMBLE_PER_SUCCESSED")){
                            //改变当前状态，刷新订单列表
                            LogUtils.e("-----预约单抢单成功----->");
                            orderPresenter.orderGrabResult(Constant.SCRAMBLE_SUCCESS);
                            mainHttpUtils.orderList(0,1,100);
                            // The grabbed order is the one the push names in its data.
                            DataModel grabbed = new Gson().fromJson(heartModel.getValue().get(0).getData(), DataModel.class);
                            // A reservation grab also sends an orderMode request built from the
                            // order ID and order item ID in the push data.
                            mainHttpUtils.orderMode(Long.valueOf(grabbed.getOrderID()),"back_per",Long.valueOf(grabbed.getOrderItemID()));
                        }else if (heartModel.getValue().get(0).getCommand().equals("ORDER_SCRAMBLE_FAILD")){//抢单失败
                            if (!TextUtils.isEmpty(heartModel.getMsg())){
                                ToastUtils.showShortToast(context,heartModel.getMsg());
                            }
                            orderPresenter.orderGrabResult(Constant.SCRAMBLE_FAILED);
                        }else if (heartModel.getValue().get(0).getCommand().equals("ORDER_USER_CANCEL")){
                            //收到取消订单
                            orderPresenter.orderGrabResult(Constant.USER_CANCEL);
                            mainHttpUtils.orderList(0,1,100);
                        }
                    }else {
                        // A non-zero heartbeat code shows its message as a bottom toast and runs
                        // none of the command branches.
                        ToastUtils.showBottomStaticShortToast(context,heartModel.getMsg());
                    }
                }

            }else if (type.equals("order_details")){//订单详情
                orderDetailModel = (OrderDetailModel) bundle.getSerializable("result");
                // Failed or missing detail replies are dropped silently, though the field still
                // keeps whatever was last cast.
                if(orderDetailModel != null&&orderDetailModel.getCode() == 0){
                    orderPresenter.getOrder(orderDetailModel);
                }
            }else if (type.equals("order_order")){//抢单 order_order
                HeartModel heartModel = (HeartModel) bundle.getSerializable("result");
                if(heartModel != null){
                    // Only a failed grab reply is acted on here. Success reaches the presenter
                    // solely through the heartbeat ORDER_SCRAMBLE_SUCCESSED or
                    // ORDER_SCRAMBLE_PER_SUCCESSED branches.
                    if(heartModel.getCode() != 0){
                        if (!TextUtils.isEmpty(heartModel.getMsg())){
                            ToastUtils.showShortToast(context,heartModel.getMsg());
                        }
                        orderPresenter.orderGrabResult(Constant.SCRAMBLE_FAILED);
                    }
                }
            }else if (type.equals("order_list")){//订单列表
                OrderModel orderModel = (OrderModel) bundle.getSerializable("result");
                // The value list goes to the presenter as it is, and only for code 0.
                if(orderModel != null&&orderModel.getCode()==0){
                    List<OrderModel.ValueBean> value = orderModel.getValue();
                    orderPresenter.setAdapter(value);
                }
            }
        }
    }

}
