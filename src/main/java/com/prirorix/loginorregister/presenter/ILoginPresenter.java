package com.prirorix.loginorregister.presenter;

/**
 * 登录页面业务处理层接口
 */
public interface ILoginPresenter {
    /**
     * 进行登录验证
     * @param tel
     * @param password
     */
    void doLogin(String tel, String password);

    /**
     * 修改手机号
     * @param tel
     * @param IDCard
     */
    void changePhone(String tel, String IDCard);
}
