/*
 * Sends a driver's money requests (a withdrawal, binding a bank card, updating that binding and
 * listing past withdrawals) and reports each outcome to observers as a Bundle. The three writes
 * are POSTs with form parameters, and the list is a GET without parameters, all made through the
 * client inherited from BaseHttpUtils. Each bundle carries a "type" key naming its request. A
 * success with a body adds the bean parsed from the response under "result", while a failure sends
 * the tag alone. A success with a null body notifies no one, the same pattern MessageHttpUtils
 * follows.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.model.WithdrawBean;
import com.prirorix.model.WithdrawResultBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 提现HTTP工具类
 */
public class MoneyHttpUtils extends BaseHttpUtils {

    public static final int COMMON_WITHDRAW = 0;//普通提现
    public static final int LEFT_WITHDRAW = 1;//余额全部提现
    /**
     * Tags for the Bundle's "type" key, one per request method, letting a single observer of this
     * object tell which of the four replies it has received.
     */
    public static final String BANKBIND = "bankbind";
    public static final String BANKBIND_UPDATE = "bankbind_update";
    public static final String WITHDRAW = "withdraw";
    public static final String WITHDRAW_LIST = "withdraw_list";

    public MoneyHttpUtils(Context context) {
        super(context);
    }

    /**
     * 会员提现
     *
     * @param BankName 支行名称
     * @param CardNo   银行卡卡号
     * @param Money    金额
     */
    public void withdraw(String BankName, String CardNo, double Money) {
        // The try only guards building and dispatching the request; the callbacks below run
        // asynchronously after withdraw returns, so errors raised inside them bypass this catch.
        try {
            // BankName, CardNo and Money are the literal keys of the POST form body; renaming a
            // key here changes what is sent.
            RequestParams params = new RequestParams();
            params.put("BankName", BankName);
            params.put("CardNo", CardNo);
            params.put("Money", Money);
            client.post(context, API.WITHDRAW, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    LogUtils.e("----提现statusCode---->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----提现---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", WITHDRAW);
                        // A withdrawal reply parses into WithdrawResultBean, unlike the two
                        // bank-card calls, which parse into CommonModel.
                        WithdrawResultBean result = parseObject(res, WithdrawResultBean.class);
                        bundle.putSerializable("result", result);

                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    LogUtils.e("-----提现statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("-------提现--------->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", WITHDRAW);

                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机绑定银行卡
     */
    public void bankBind(String BankName, String CardNo, String CardNo_Second) {
        try {
            // The card number appears twice, as CardNo and CardNo_Second; this method forwards
            // both strings without comparing them.
            RequestParams params = new RequestParams();
            params.put("BankName", BankName);
            params.put("CardNo", CardNo);
            params.put("CardNo_Second", CardNo_Second);
            client.post(context, API.BANKBIND, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    LogUtils.e("----绑定银行卡statusCode---->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----绑定银行卡---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", BANKBIND);
                        // bankBind and updateBank both parse into CommonModel and differ only in
                        // tag and endpoint, so the tag is the only way an observer knows which of
                        // them answered.
                        CommonModel result = parseObject(res, CommonModel.class);
                        bundle.putSerializable("result", result);

                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    LogUtils.e("-----绑定银行卡statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("-------绑定银行卡--------->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", BANKBIND);

                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新司机绑定银行卡
     */
    public void updateBank(int ID, String BankName, String CardNo,
                           String CardNo_Second) {
        try {
            RequestParams params = new RequestParams();
            // ID is the one parameter bankBind does not send; it goes out as an int alongside the
            // same three card fields.
            params.put("ID", ID);
            params.put("BankName", BankName);
            params.put("CardNo", CardNo);
            params.put("CardNo_Second", CardNo_Second);
            client.post(context, API.BANKBIND_UPDATE, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    LogUtils.e("----更新银行卡statusCode---->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----更新银行卡---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", BANKBIND_UPDATE);
                        // A CommonModel is produced here as in bankBind, but it is tagged
                        // BANKBIND_UPDATE so the two replies stay distinguishable.
                        CommonModel result = parseObject(res, CommonModel.class);
                        bundle.putSerializable("result", result);

                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    LogUtils.e("-----更新银行卡statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("-------更新银行卡--------->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", BANKBIND_UPDATE);
                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 司机提现记录
     */
    public void withdrawList() {
        try {
            // This GET sends no page or rows parameters, unlike getMessage, so the server's single
            // reply is all the caller receives.
            client.get(context, API.WITHDRAW_LIST, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] binaryData) {
                    LogUtils.e("----提现记录列表statusCode---->" + statusCode);

                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----提现记录列表---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", WITHDRAW_LIST);
                        // The list reply parses into WithdrawBean, a different type from the
                        // WithdrawResultBean returned by withdraw, so observers must cast by tag.
                        WithdrawBean result = parseObject(res, WithdrawBean.class);
                        bundle.putSerializable("result", result);

                        setChanged();
                        notifyObservers(bundle);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] binaryData, Throwable error) {
                    LogUtils.e("-----提现记录列表statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----提现记录列表---->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", WITHDRAW_LIST);
                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
