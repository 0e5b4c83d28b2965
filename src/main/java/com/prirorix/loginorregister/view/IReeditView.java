/*
 * Callbacks for re-editing driver details: loading state, network error, success, and filling the
 * form from driver info.
 */
package com.prirorix.loginorregister.view;

import com.prirorix.model.ProgressBean;

public interface IReeditView {
    void showLoading(String s);//加载中
    void cancelLoading();//加载结束
    void showNetworkToast();//显示连接错误消息
    void reeditSuccess();//重新编辑成功
    void initView(ProgressBean.ValueBean.DriverInfoBean driverInfo);
}
