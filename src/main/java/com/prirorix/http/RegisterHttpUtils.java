/*
 * Posts registration-related forms (phone and password, personal details, edited details) and
 * fetches share data, turning each asynchronous reply into one observer notification. Every public
 * method builds RequestParams and hands them to the inherited client with an anonymous handler.
 * Each handler fills a Bundle whose "type" is one of the class constants and, when the inherited
 * parseObject returns a non-null model, adds it under "result". Then setChanged and
 * notifyObservers push the Bundle out, so one observer can serve all requests by switching on
 * "type". The overloads differ only in an extra invitation field and in how much they log or parse
 * on failure.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirorix.API;
import com.prirorix.model.CodeModel;
import com.prirorix.model.CommonModel;
import com.prirorix.model.RegisterSetPasswordModel;
import com.prirorix.model.ShareBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class RegisterHttpUtils extends BaseHttpUtils {
    /**
     * Tags for the "type" key; REGISTER_TEL_PASS and REGISTER_DETAILS are each shared by both
     * overloads of their method, so observers cannot tell which overload answered.
     */
    public static final String REGISTER_TEL_PASS = "register_tel_pass";
    public static final String REGISTER_DETAILS = "register_submit";
    public static final String REGISTER_UPDATE = "register_update";
    public static final String COMMON_SHARE = "share";


    /**
     * Requests in this class pass this field to client.post; it is set from the same constructor
     * argument handed to super.
     */
    private Context context;

    public RegisterHttpUtils(Context context){
        super(context);
        this.context = context;
    }

    /**
     * 注册手机号和密码
     * @param tel
     * @param validateCode
     * @param password
     * @param secondPassword
     */
    public void registerTelPass(String tel,String validateCode,String password,String secondPassword){
        // Only failures while building or submitting are caught here; exceptions inside the
        // callbacks happen later and escape this block.
        try {
            RequestParams params = new RequestParams();
            params.put("Tel", tel);
            params.put("ValidateCode", validateCode);
            params.put("Password", password);
            params.put("SecondPassword", secondPassword);
            client.post(context, API.REGISTER_SET_PASSWORD, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                            // Unlike the other handlers, this failure path still parses the body,
                            // so a failed status can reach observers with a
                            // RegisterSetPasswordModel under "result" when the server sent a
                            // parsable error body.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_TEL_PASS);
                            // A null body skips parsing and the Bundle goes out with only the tag.
                            if (responseBody != null) {
                                String result = new String(responseBody);
                                LogUtils.e("报名注册-->"+result);
                                RegisterSetPasswordModel register = parseObject(result, RegisterSetPasswordModel.class);
                                bundle.putString("type", REGISTER_TEL_PASS);
                                if(register != null){
                                    bundle.putSerializable("result", register);
                                }
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("报名注册-->"+result);
                            // Success and failure both put the parsed model under "result", so
                            // observers must inspect the model itself rather than rely on the
                            // key's presence to judge the outcome.
                            RegisterSetPasswordModel register = parseObject(result, RegisterSetPasswordModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_TEL_PASS);
                            if(register != null){
                                bundle.putSerializable("result", register);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册手机号和密码
     * @param tel
     * @param validateCode
     * @param password
     * @param secondPassword
     */
    public void registerTelPass(String tel,String validateCode,String password,String secondPassword,String invitationCode){
        // Same request as the four-argument overload plus "InvitationCode"; on failure it only
        // logs and sends the bare tag instead of parsing the body.
        try {
            RequestParams params = new RequestParams();
            params.put("Tel", tel);
            params.put("ValidateCode", validateCode);
            params.put("Password", password);
            params.put("SecondPassword", secondPassword);
            params.put("InvitationCode", invitationCode);
            client.post(context, API.REGISTER_SET_PASSWORD, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("---报名注册--->"+result);
                            RegisterSetPasswordModel register = parseObject(result, RegisterSetPasswordModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_TEL_PASS);
                            if(register != null){
                                bundle.putSerializable("result", register);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }


                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            LogUtils.e("---报名注册--->"+statusCode);
                            // The length check keeps an empty body from being logged as an empty
                            // string.
                            if (responseBody!=null && responseBody.length>0) {
                                String errorResponse = new String(responseBody);
                                LogUtils.e("---报名注册--->"+errorResponse);
                            }

                            // No "result" is added on failure, so observers see the same Bundle
                            // shape whether or not the server sent an error body.
                            Bundle bundle = new Bundle();
                            bundle.putString("type",REGISTER_TEL_PASS);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册提交资料
     * @param AccountID
     * @param RealName
     * @param IDCard
     * @param CityID
     * @param RecruitSource
     * @param UrgentMobile
     * @param Avatar
     * @param TrainningAddressID
     * @param IDCardImgA
     * @param IDCardImgB
     */
    public void registerDetails(long AccountID,String RealName,String IDCard,long CityID,String RecruitSource,
                                String UrgentMobile,String Avatar,int TrainningAddressID,String IDCardImgA,String IDCardImgB,
                                String Education,String UrgentName,String Address, String TripMode,String Profession){
        try {

            // Lowercase x in the ID number becomes uppercase before sending, e.g. "12345x" turns
            // into "12345X"; null or empty input is sent as given.
            String strIDCard = IDCard;
            if (!TextUtils.isEmpty(IDCard) && IDCard.contains("x")){
                strIDCard = IDCard.replace('x', 'X');
            }
            RequestParams params = new RequestParams();
            params.put("AccountID", AccountID);
            params.put("RealName", RealName);
            params.put("IDCard", strIDCard);
            params.put("CityID", CityID);
            params.put("RecruitSource", RecruitSource);
            params.put("UrgentMobile", UrgentMobile);
            params.put("Avatar", Avatar);
            params.put("TrainningAddressID", TrainningAddressID);
            params.put("IDCardImgA", IDCardImgA);
            params.put("IDCardImgB", IDCardImgB);
            params.put("Education", Education);
            params.put("UrgentName", UrgentName);
            params.put("Address", Address);
            params.put("TripMode", TripMode);
            params.put("Profession", Profession);

            // All fifteen values go as one form post; null strings are handed to RequestParams as
            // they are.
            client.post(context, API.REGISTER_SUBMIT_DATA, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("报名注册(提交资料)-->"+result);
                            // The reply is parsed as CodeModel, a different model from the one
                            // used by registerTelPass, so observers must pick the type by the
                            // "type" tag.
                            CodeModel code = parseObject(result, CodeModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_DETAILS);
                            if (code != null){
                                bundle.putSerializable("result", code);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            LogUtils.e("-------报名注册(提交资料)---------"+statusCode);

                            // Only a non-empty body is logged; the notification below is sent
                            // either way.
                            if (responseBody!=null && responseBody.length>0) {
                                String errorResponse = new String(responseBody);
                                LogUtils.e("报名注册(提交资料)-->"+errorResponse);
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_DETAILS);
                            setChanged();
                            notifyObservers(bundle);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册提交资料
     * @param AccountID
     * @param RealName
     * @param IDCard
     * @param CityID
     * @param RecruitSource
     * @param UrgentMobile
     * @param Avatar
     * @param TrainningAddressID
     * @param IDCardImgA
     * @param IDCardImgB
     */
    public void registerDetails(long AccountID,String RealName,String IDCard,long CityID,String RecruitSource,
                                String UrgentMobile,String Avatar,int TrainningAddressID,String IDCardImgA,String IDCardImgB,
                                String Education,String UrgentName,String Address, String TripMode,String Profession,String invitationCode){
        // Same as the fifteen-argument overload but also sends the key "invitationCode" with a
        // lowercase initial, unlike "InvitationCode" in registerTelPass.
        try {

            // Same x-to-X normalisation as the other overload, e.g. "98765x" becomes "98765X".
            String strIDCard = IDCard;
            if (!TextUtils.isEmpty(IDCard) && IDCard.contains("x")){
                strIDCard = IDCard.replace('x', 'X');
            }
            RequestParams params = new RequestParams();
            params.put("AccountID", AccountID);
            params.put("RealName", RealName);
            params.put("IDCard", strIDCard);
            params.put("CityID", CityID);
            params.put("RecruitSource", RecruitSource);
            params.put("UrgentMobile", UrgentMobile);
            params.put("Avatar", Avatar);
            params.put("TrainningAddressID", TrainningAddressID);
            params.put("IDCardImgA", IDCardImgA);
            params.put("IDCardImgB", IDCardImgB);
            params.put("Education", Education);
            params.put("UrgentName", UrgentName);
            params.put("Address", Address);
            params.put("TripMode", TripMode);
            params.put("Profession", Profession);
            params.put("invitationCode", invitationCode);

            client.post(context, API.REGISTER_SUBMIT_DATA, params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String result = new String(responseBody);
                            LogUtils.e("报名注册(提交资料)-->"+result);
                            CodeModel code = parseObject(result, CodeModel.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_DETAILS);
                            if (code != null){
                                bundle.putSerializable("result", code);
                            }
                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // This failure path does no logging and sends only the tag.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_DETAILS);
                            setChanged();
                            notifyObservers(bundle);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends the editable details to REGISTER_UPDATE; compared with registerDetails it carries no
     * CityID or TrainningAddressID, and the reply is parsed as CommonModel.
     */
    public void updateInfo(long AccountID, String RealName, String IDCard, String RecruitSource,
                           String UrgentMobile, String Avatar, String IDCardImgA,String IDCardImgB,
                           String Education,String UrgentName, String Address,String TripMode,String Profession){
        LogUtils.e("---请求-重新编辑--->");
        try {
            // Same lowercase-to-uppercase x handling as registerDetails, applied before the value
            // is put into the form.
            String strIDCard = IDCard;
            if (!TextUtils.isEmpty(IDCard) && IDCard.contains("x")){
                strIDCard = IDCard.replace('x', 'X');
            }
            RequestParams params = new RequestParams();
            params.put("AccountID", AccountID);
            params.put("RealName", RealName);
            params.put("IDCard", strIDCard);
            params.put("RecruitSource", RecruitSource);
            params.put("UrgentMobile", UrgentMobile);
            params.put("Avatar", Avatar);
            params.put("IDCardImgA", IDCardImgA);
            params.put("IDCardImgB", IDCardImgB);
            params.put("Education", Education);
            params.put("UrgentName", UrgentName);
            params.put("Address", Address);
            params.put("TripMode", TripMode);
            params.put("Profession", Profession);

            client.post(context, API.REGISTER_UPDATE, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            LogUtils.e("---重新编辑-statusCode--->"+statusCode);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_UPDATE);
                            // This success handler checks the body for null before decoding, so an
                            // empty reply still produces a notification without "result".
                            if(responseBody != null){
                                String result = new String(responseBody);
                                LogUtils.e("---重新编辑--->"+result);
                                CommonModel commonModel = parseObject(result, CommonModel.class);
                                if (commonModel != null){
                                    bundle.putSerializable("result", commonModel);
                                }
                            }

                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            LogUtils.e("---重新编辑-statusCode--->"+statusCode);
                            // The body is logged only when present; the Bundle below never carries
                            // "result".
                            if (responseBody!=null) {
                                String errorResponse = new String(responseBody);
                                LogUtils.e("---重新编辑--->"+errorResponse);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("type", REGISTER_UPDATE);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches share content of the given type and notifies observers with a ShareBean under
     * "result" when the reply parses.
     */
    public void commonShare(int type){
        try {

            RequestParams params = new RequestParams();
            params.put("type", type);
            // Uses GET, so "type" travels as a query parameter rather than a form body.
            client.get(context, API.COMMON_SHARE, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            LogUtils.e("---分享-statusCode--->"+statusCode);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", COMMON_SHARE);
                            // A null body leads to a notification with only the COMMON_SHARE tag,
                            // the same shape as a failure.
                            if(responseBody != null){
                                String result = new String(responseBody);
                                LogUtils.e("---分享--->"+result);
                                ShareBean shareBean = parseObject(result, ShareBean.class);

                                if (shareBean != null){
                                    bundle.putSerializable("result", shareBean);
                                }
                            }

                            setChanged();
                            notifyObservers(bundle);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            LogUtils.e("---分享-statusCode--->"+statusCode);
                            if (responseBody!=null) {
                                String errorResponse = new String(responseBody);
                                LogUtils.e("---分享--->"+errorResponse);
                            }
                            // Failure sends the bare tag after logging status and body, keeping
                            // one notification per call.
                            Bundle bundle = new Bundle();
                            bundle.putString("type", COMMON_SHARE);
                            setChanged();
                            notifyObservers(bundle);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
