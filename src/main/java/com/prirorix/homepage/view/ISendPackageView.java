/*
 * View driven by SendPackagePresenterComplete: start and next-stop hints, check-code dialog,
 * loading, toasts and the current consignee's display.
 */
package com.prirorix.homepage.view;

import com.prirorix.model.OrderModel;

public interface ISendPackageView {
    void showStartSendHint(int sTime);

    void cancelStartSendHint();

    void showCheckCode();

    void clearCheckCodeText();

    void cancelCheckCode();

    void changeBtnShow(int status);

    void updateViewShow(OrderModel.ValueBean.OrderItemsBean.ConsigneesBean consigneesBean);

    void showCallHint();

    void showSendPackageHint();

    void showNextHint();

    void showLoading(String text);

    void showToast(String msg);

    void cancelLoading();

    void sendPackageComplete();

    void showNetWorkToast();
}
