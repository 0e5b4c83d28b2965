/*
 * Submits password changes and phone-number changes to the server and reports each reply to
 * observers. Both methods post form parameters through the inherited client and answer through
 * anonymous handlers. On success the body is parsed as CommonModel and, when parsing yields a
 * value, placed under "result" beside a "type" tag of RESET_PASSWORD or CHANGE_TEL. Failures only
 * log the status and send the tag alone, so observers detect failure by a missing "result".
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ResetHttpUtils extends BaseHttpUtils {
    /**
     * Tags for the "type" key so observers can tell which of the two requests a Bundle answers.
     */
    public static final String CHANGE_TEL = "change_tel";
    public static final String RESET_PASSWORD = "reset_password";


    /**
     * Passed to client.post by both requests; set from the same constructor argument given to
     * super.
     */
    private Context context;

    public ResetHttpUtils(Context context){
        super(context);
        this.context = context;
    }

    /**
     * 修改密码
     * @param NewPassword
     * @param OldPassword
     */
    public void resetPassword(String NewPassword,String OldPassword){
        // The try covers only building and submitting; callback exceptions occur later and are not
        // caught here.
        try {

            RequestParams params = new RequestParams();
            params.put("NewPassword", NewPassword);
            params.put("OldPassword", OldPassword);
            // The new password is sent together with the old one in a single form post to
            // API.RESET_PASSWORD.
            client.post(context, API.RESET_PASSWORD, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("---修改密码--->"+result);
                            // Parsed as CommonModel; a null result still triggers a notification,
                            // just without "result".
                            CommonModel codeModel = parseObject(result, CommonModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", RESET_PASSWORD);
                            if(codeModel != null){
                                bundle.putSerializable("result", codeModel);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        // Failure logs only the status code and ignores any error body.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            LogUtils.e("---修改密码--->"+statusCode);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", RESET_PASSWORD);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改手机号码
     * @param tel
     * @param Password
     * @param NewTel
     * @param IDCard
     */
    public void changeTel(String tel,String Password,String NewTel,String IDCard){
        try{

            RequestParams params = new RequestParams();
            params.put("Tel", tel);
            params.put("Password", Password);
            params.put("NewTel", NewTel);
            params.put("IDCard", IDCard);
            // Sends the current number, password, new number and ID card value together in one
            // form post to API.CHANGE_TEL.
            client.post(context, API.CHANGE_TEL, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("---修改手机--->"+result);
                            // Same model and null handling as resetPassword, but tagged
                            // CHANGE_TEL.
                            CommonModel codeModel = parseObject(result, CommonModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", CHANGE_TEL);
                            if(codeModel != null){
                                bundle.putSerializable("result", codeModel);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        // As in resetPassword, failure sends only the tag and drops the body.
                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            LogUtils.e("---修改手机--->"+statusCode);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", CHANGE_TEL);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
