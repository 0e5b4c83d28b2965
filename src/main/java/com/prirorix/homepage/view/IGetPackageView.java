/*
 * View for the package pickup screen: loading and toast display, hints, check-code dialog and
 * status-based buttons.
 */
package com.prirorix.homepage.view;

public interface IGetPackageView {
    void setCallClickable(boolean clickable);

    void showLoading(String text);

    void showToast(String msg);

    void showGetPackageHint();

    void showCallSenderHint();//拨打电话提示

    void showCheckCode();

    void cancelCheckCode();

    void checkCodeSuccess();

    void cancelLoading();

    void cancelWarningHint();

    void showNetWorkToast();

    void showWarningHint();

    void changeBtnShow(int status);

    void clearCheckCodeText();
}
