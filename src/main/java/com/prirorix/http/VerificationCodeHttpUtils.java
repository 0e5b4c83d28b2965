/*
 * Requests a verification code for a sender and reports the reply to observers.
 * getVerificationCode sends sender and codeType as GET parameters, and both callbacks publish a
 * bundle tagged GET_VERIFICATION_CODE. "result" holds a CodeModel only when the reply parses.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CodeModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class VerificationCodeHttpUtils extends BaseHttpUtils {
	// 0：登录 1：注销 2：快递员加盟 3：忘记密码 4：注册
	public static final int LOGIN = 0;
	public static final int LOGINOUT = 1;
	public static final int DRIVER_JOIN = 2;
	public static final int FORGET_PASSWORD = 3;
	public static final int USER_REGISTER = 4;

	public static final String GET_VERIFICATION_CODE = "get_verification_code";
	private Context context;

	public VerificationCodeHttpUtils(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * codeType is not checked against the constants above; any int is sent as given.
	 */
	public void getVerificationCode(String sender, int codeType) {
		try {
			RequestParams rp = new RequestParams();
			rp.put("sender", sender);
			rp.put("codeType", codeType);
			client.get(this.context, API.VERIFICATIONCODE, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The raw reply is logged before it is parsed.
							String jsonString = new String(responseBody);
							LogUtils.e("--获取验证码-->" + jsonString);
							CodeModel result = parseObject(jsonString,
									CodeModel.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", GET_VERIFICATION_CODE);
							if (result != null)
								bundle.putSerializable("result", result);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// On failure nothing is logged, and the bundle holds only the tag.
							Bundle bundle = new Bundle();
							bundle.putString("type", GET_VERIFICATION_CODE);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			// Only setup errors land here; errors in the callbacks happen after this method
			// returns.
			e.printStackTrace();
		}
	}
}
