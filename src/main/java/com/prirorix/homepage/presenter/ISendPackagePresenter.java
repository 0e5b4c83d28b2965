/*
 * Contract for the delivery screen presenter: reading order data from an intent, exposing the
 * order and current consignee, stepping button states, and handling code, resend and phone-change
 * callbacks.
 */
package com.prirorix.homepage.presenter;

import android.content.Intent;

import com.prirorix.model.OrderModel;

/**
 * 送件的presenter类接口
 */

public interface ISendPackagePresenter {
    void setData(Intent intent);
    void clickBtn();
    OrderModel.ValueBean getOrderBean();
    OrderModel.ValueBean.OrderItemsBean.ConsigneesBean getCurrentConsigneesBean();
    void changeStatus(int status);
    void clickStartSure();
    int getConsigneesBeanListSize();
    void clickCheckCodeSure(String code);
    void clickAddSendCode();
    void clickAddChangeTelSure(String tel);
    void startSendPackage();
}
