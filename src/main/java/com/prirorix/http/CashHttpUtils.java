/*
 * Sends four account requests asynchronously through the shared client: wallet balance, income and
 * expense records, the bound bank card list, and unbinding a card. Each callback builds a Bundle
 * with "type" set to the matching constant and, when a model parses, "result" holding it. It then
 * calls setChanged before notifyObservers, because Observable notifies no one without that flag.
 * Failure bundles carry only "type", so an observer detects failure by a missing "result". Results
 * arrive only through notification, so observers must be registered before a method is called.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.BankCardBean;
import com.prirorix.model.ChargeRecordBean;
import com.prirorix.model.CommonModel;
import com.prirorix.personalcenter.model.BalanceModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class CashHttpUtils extends BaseHttpUtils {
    /**
     * The same Context given to the base; passing it with each request lets cancelRequest cancel
     * them by that context.
     */
    private Context context;
    /**
     * Values put under "type" so observers can tell which request a notification answers.
     */
    public static final String WALLET = "wallet";
    public static final String CHARGE_RECORD = "charge_record";
    //绑定银行卡列表
    public static final String BANKBIND_LIST = "bankbind_list";
    //解绑银行卡
    public static final String BANKBIND_DELETE = "bankbind_delete";

    public CashHttpUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取账户余额
     */
    public void getWallet() {
        try {
            String url = API.WALLET;
            // GET without parameters; the Authorization header comes from the base constructor.
            client.get(context, url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LogUtils.e("账户余额-->" + result);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", WALLET);
                    // An unparseable body yields null, and then "result" is left out just as on
                    // failure.
                    BalanceModel balanceModel = parseObject(result, BalanceModel.class);
                    if (balanceModel != null) {
                        bundle.putSerializable("result", balanceModel);
                    }
                    // Must come before notifyObservers, or the notification is dropped.
                    setChanged();
                    notifyObservers(bundle);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The body is logged only when the server sent one; it is never passed to
                    // observers.
                    String result = "";
                    if (responseBody != null) {
                        result = new String(responseBody);
                        LogUtils.e("账户余额-->" + result);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", WALLET);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收支明细
     */
    public void getChargeRecord() {
        try {
            String url = API.CHARGE_RECORD;
            // GET without parameters, answered in the same Bundle shape as the wallet request.
            client.get(context, url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LogUtils.e("收支明细-->" + result);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", CHARGE_RECORD);
                    // A null parse leaves "result" out, so observers treat it like a failed
                    // request.
                    ChargeRecordBean chargeRecordBean = parseObject(result, ChargeRecordBean.class);
                    if (chargeRecordBean != null) {
                        bundle.putSerializable("result", chargeRecordBean);
                    }
                    setChanged();
                    notifyObservers(bundle);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    String result = "";
                    if (responseBody != null) {
                        result = new String(responseBody);
                        LogUtils.e("收支明细-->" + result);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", CHARGE_RECORD);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取绑定银行卡列表
     */
    public void bankBindList() {
        try {
            String url = API.BANKBIND_LIST;
            client.get(context, url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LogUtils.e("----获取绑定银行卡列表statusCode---->" + statusCode);
                    // A notification is sent only when a body is present. Here the parsed bean is
                    // stored even when null, so getSerializable then returns null.
                    if (responseBody != null) {
                        String jsonString = new String(responseBody);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", BANKBIND_LIST);
                        BankCardBean bankCardBean = parseObject(jsonString, BankCardBean.class);
                        bundle.putSerializable("result", bankCardBean);
                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtils.e("-----获取绑定银行卡列表statusCode----->" + statusCode);
                    if (responseBody != null) {
                        String jsonString = new String(responseBody);
                        LogUtils.e("----获取绑定银行卡列表---->" + jsonString);
                    }
                    // Failure still notifies, with "type" only.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", BANKBIND_LIST);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑银行卡
     */
    public void bankbindDelete(int ID) {
        try {
            String url = API.BANKBIND_DELETE;
            RequestParams params = new RequestParams();
            // The card ID is sent as a form field in the POST body.
            params.put("ID", ID);
            client.post(context, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    LogUtils.e("----解绑银行卡statusCode---->" + statusCode);
                    if (responseBody != null) {
                        String jsonString = new String(responseBody);
                        LogUtils.e("----解绑银行卡---->" + jsonString);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", BANKBIND_DELETE);
                        // As with the card list, a null parse result is stored as is.
                        CommonModel commonModel = parseObject(jsonString, CommonModel.class);
                        bundle.putSerializable("result", commonModel);
                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LogUtils.e("-----解绑银行卡statusCode----->" + statusCode);
                    if (responseBody != null) {
                        String jsonString = new String(responseBody);
                        LogUtils.e("----解绑银行卡---->" + jsonString);
                    }
                    // Failure notifies with "type" only, whatever the status code.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", BANKBIND_DELETE);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
