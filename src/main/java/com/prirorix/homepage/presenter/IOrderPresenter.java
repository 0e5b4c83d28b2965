/*
 * Callbacks a presenter receives from GetOrderCompl: order details, grab outcome codes and the
 * refreshed order list.
 */
package com.prirorix.homepage.presenter;

import com.prirorix.model.OrderDetailModel;
import com.prirorix.model.OrderModel;

import java.util.List;

public  interface IOrderPresenter {
        void getOrder(OrderDetailModel orderDetailModel);
        void orderGrabResult(int type); //10抢单成功，11抢单失败，12用户取消订单
        void setAdapter(List<OrderModel.ValueBean> value);
}
