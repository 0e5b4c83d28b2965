/*
 * Holds a login user's phone, password, driver type and device number behind getters, plus a
 * static check that maps raw form input to a numeric validity code.
 */
package com.prirorix.loginorregister.model;

import android.text.TextUtils;

import com.prirorix.utils.AppUtils;

/**
 * 登录用户的封装类
 */
public class LoginUser {

    private String tel;
    private String password;
    private int DriverType;
    private String DeviceNumber;

    public String getTel() {
        return tel;
    }

    public String getPassword() {
        return password;
    }

    public int getDriverType() {
        return DriverType;
    }

    public String getDeviceNumber() {
        return DeviceNumber;
    }

    @Override
    public String toString() {
        return "LoginUser{" +
                "tel='" + tel + '\'' +
                ", password='" + password + '\'' +
                ", DriverType=" + DriverType +
                ", DeviceNumber='" + DeviceNumber + '\'' +
                '}';
    }
    /**
     * 检测登录用户的填写信息是否合法
     * @param tel 用户输入的手机号
     * @param password 用户输入的密码号
     * @return 0 合法，1 手机号为空，2 密码为空，3 手机号格式不对
     */
    public static int checkUserValidity(String tel, String password) {
        // Checks run in a fixed order and the first failure wins. An empty or null phone gives 1
        // even if the password is also empty. The format check runs only once both are non-empty,
        // so "abc" with an empty password gives 2, not 3.
        if (TextUtils.isEmpty(tel)){
            return 1;
        }else if (TextUtils.isEmpty(password)){
            return 2;
        }else if (!AppUtils.isMobileNO(tel)){
            return 3;
        }else {
            return 0;
        }
    }
}
