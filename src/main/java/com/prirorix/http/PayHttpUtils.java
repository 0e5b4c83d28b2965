/*
 * Sends a top-up request with platform, payment method and amount to the server, then reports the
 * outcome to observers. charge posts the three values as form parameters through the inherited
 * client. The asynchronous handler builds a Bundle tagged with CHARGE under "type" and adds a
 * parsed PayBean under "result" only when parsing succeeds. Failure notifications carry just the
 * tag, so observers tell the two outcomes apart by whether "result" is present.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.PayBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class PayHttpUtils extends BaseHttpUtils {
    /**
     * Value put under "type" in every Bundle this class sends, so observers shared with other
     * requests can tell charge replies apart.
     */
    public static final String CHARGE = "charge";


    public PayHttpUtils(Context context){
        super(context);
    }

    public void charge(int Plamform,int PayMethod,double Money){
        // The try only guards building and submitting the request; the callbacks below run later
        // and are outside it.
        try {
            LogUtils.e("Plamform"+Plamform+",PayMethod"+PayMethod);
            RequestParams params = new RequestParams();
            params.put("Plamform", Plamform);
            params.put("PayMethod", PayMethod);
            params.put("Money", Money);
            client.post(context, API.CHARGE, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("---充值--->"+result);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", CHARGE);
                            // parseObject is inherited; when it yields null the Bundle is still
                            // sent, only without "result".
                            PayBean payBean = parseObject(result, PayBean.class);
                            if(payBean != null){
                                bundle.putSerializable("result", payBean);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            LogUtils.e("---充值失败--->"+statusCode);
                            if (responseBody!=null) {
                                String errorResponse = new String(responseBody);
                                LogUtils.e("---充值失败--->"+errorResponse);
                            }
                            // Failure sends the bare tag, so observers get exactly one
                            // notification per request whichever way it ends.
                            Bundle bundle = new Bundle();
                            bundle.putString("type",CHARGE);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
