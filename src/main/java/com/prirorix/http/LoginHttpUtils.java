/*
 * Drives the account requests: login, password recovery, password change, phone rebinding and
 * progress lookup. Each public method packs its arguments into form parameters, posts them
 * asynchronously through the shared client and returns at once. The reply comes back through a
 * callback that builds a Bundle whose "type" names the request. When the server succeeded and the
 * body parsed, "result" holds the parsed model. Both success and failure callbacks end by
 * notifying this object's observers.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.loginorregister.model.LoginResultUser;
import com.prirorix.model.CommonModel;
import com.prirorix.model.ProgressBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class LoginHttpUtils extends BaseHttpUtils {

	/**
	 * Values written under "type" in the bundles, one per public request method, so a single
	 * observer can route replies from this object.
	 */
	public final static String LOGIN = "login";
	public final static String FORGET_PASSWORD = "forgetPassword";
	public final static String RESET_PASSWORD = "resetPassword";
	public final static String CHANGE_PHONE = "changePhone";
	public final static String PROGRESS = "progress";

	private final static int DRIVER = 1;
	public final static int TRIPMODE = 1;

	/**
	 * Set to the constructor's Context and used for every request here; it hides the inherited
	 * field of the same name.
	 */
	private Context context;

	public LoginHttpUtils(Context c) {
		super(c);
		context = c;
	}

	public void login(String telNum, String pwd, int driverType) {
		try {
			RequestParams params = new RequestParams();
			params.put("Tel", telNum);
			// The password is placed in the POST form as given; nothing here hashes or trims it.
			params.put("Password", pwd);
			params.put("DriverType", driverType);

			client.post(context, API.LOGIN, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							// The body is decoded with the platform's default charset, as in every
							// callback of this class.
							String jsonString = new String(responseBody);
							LogUtils.e("---登录--->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", LOGIN);
							// Login replies are parsed as LoginResultUser instead of CommonModel,
							// so observers of LOGIN receive that type under "result".
							LoginResultUser result = parseObject(jsonString, LoginResultUser.class);
							if (result != null) {
								bundle.putSerializable("result", result);
							}
							// setChanged comes before each notifyObservers; observers are notified
							// on success whether or not the body parsed.
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							// Unlike the other failure handlers here, the response body is not
							// logged; only the status code is.
							LogUtils.e("-------登录statusCode------->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", LOGIN);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 忘记密码重置接口
	 *
	 * @param mobile
	 * @param validateCode
	 * @param IDCard
	 * @param newPassword
	 * @param checkPassword
	 */
	public void forgetPassword(String mobile, String validateCode, String IDCard, String newPassword,
							   String checkPassword) {
		// Both new password fields are sent unchanged; whether they match is not checked here.
		try {
			RequestParams params = new RequestParams();
			params.put("Mobile", mobile);
			params.put("ValidateCode", validateCode);
			params.put("IDCard", IDCard);
			params.put("NewPassword", newPassword);
			params.put("CheckPassword", checkPassword);
			// Type is fixed at 1 for every call; callers cannot choose it.
			params.put("Type", 1);

			client.post(context, API.FORGET_PASSWORD, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("---忘记密码--->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", FORGET_PASSWORD);
							CommonModel resultBean = parseObject(jsonString, CommonModel.class);
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							// The status code is logged only when a body came back, so a failure
							// without a body leaves no log line; observers are notified either
							// way.
							if (responseBody != null) {
								String errorStr = new String(responseBody);
								LogUtils.e("---忘记密码--->" + statusCode);
								LogUtils.e("---忘记密码--->" + errorStr);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", FORGET_PASSWORD);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重置登录密码接口
	 *
	 * @param newPassword
	 * @param oldPassword
	 */
	public void resetPassword(String newPassword, String oldPassword) {
		// Sends the old and new password as given; no check is made here that they differ.
		try {
			RequestParams params = new RequestParams();
			params.put("NewPassword", newPassword);
			params.put("OldPassword", oldPassword);

			client.post(context, API.RESET_PASSWORD, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("修改密码-->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", RESET_PASSWORD);
							CommonModel resultBean = parseObject(jsonString, CommonModel.class);
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							// Logs the status code always and the body only when one is present.
							LogUtils.e("修改密码-->" + statusCode);
							if (responseBody != null) {
								String errorStr = new String(responseBody);
								LogUtils.e("修改密码网络错误" + errorStr);
							}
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
	 * 更换绑定手机接口
	 *
	 * @param Tel
	 * @param IDCard
	 */
	public void changePhone(String Tel, String IDCard) {
		try {
			RequestParams params = new RequestParams();
			params.put("Tel", Tel);
			params.put("IDCard", IDCard);

			client.post(context, API.CHANGE_PHONE, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							// This callback logs nothing, unlike the other requests in this class.
							String jsonString = new String(responseBody);
							Bundle bundle = new Bundle();
							bundle.putString("type", CHANGE_PHONE);
							CommonModel resultBean = parseObject(jsonString, CommonModel.class);
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							// Failure gives observers a bundle with "type" only, the same shape as
							// a success whose body did not parse.
							Bundle bundle = new Bundle();
							bundle.putString("type", CHANGE_PHONE);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看进度
	 * @param Tel
	 * @param Password
	 */
	public void progress(String Tel, String Password) {
		try {
			RequestParams params = new RequestParams();
			params.put("Tel", Tel);
			// Sends the phone number and password to fetch progress; the reply is parsed as
			// ProgressBean, and a null parse leaves "result" unset.
			params.put("Password", Password);

			client.post(context, API.PROGRESS, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("--查看进度-->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", PROGRESS);
							ProgressBean progressBean = parseObject(jsonString, ProgressBean.class);
							if (progressBean != null) {
								bundle.putSerializable("result", progressBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtils.e("--查看进度-->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", PROGRESS);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
