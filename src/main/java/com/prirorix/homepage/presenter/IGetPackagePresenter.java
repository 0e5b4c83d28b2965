/*
 * Contract for the pickup screen presenter: loading order data, stepping the button state, and
 * handling the confirm, code, resend and phone-change callbacks.
 */
package com.prirorix.homepage.presenter;

import android.content.Intent;

import com.prirorix.model.OrderModel;

/**
 * 取件的presenter类接口（等待发件人取件页面）
 */

public interface IGetPackagePresenter {
    void setData(Intent intent);
    void clickBtn();
    OrderModel.ValueBean getData();
    void changeStatus(int status);
    void clickWarningSure();
    void clickCheckCodeSure(String code);
    void clickAddSendCode();
    void clickAddChangeTelSure(String tel);
}
