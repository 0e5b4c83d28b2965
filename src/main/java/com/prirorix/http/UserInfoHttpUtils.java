/*
 * Loads the user profile and changes the password, reporting each outcome to observers in a
 * Bundle. getUserInfo and changeAvatar send the same GET to API.USER_INFO and publish under
 * USER_INFO, so observers cannot tell the two apart. resetPassword POSTs the new and old passwords
 * and publishes under RESET_PASSWORD. A bundle carries "result" only when the reply parses, and
 * failures carry the type alone.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.personalcenter.model.UserInfoModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UserInfoHttpUtils extends BaseHttpUtils {
	public static final String USER_INFO = "user_info";
	public static final String RESET_PASSWORD = "reset_password";
	/**
	 * This copy of the context, also passed to super, is the one the requests here use.
	 */
	private Context context;

	public UserInfoHttpUtils(Context context) {
		super(context);
		this.context = context;
	}

	public void getUserInfo() {
		try {
			client.get(this.context,
					API.USER_INFO,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							Bundle bundle = new Bundle();
							bundle.putString("type", USER_INFO);
							// The reply is parsed into a UserInfoModel. The raw JSON is logged
							// after the bundle is filled, whether or not parsing worked.
							UserInfoModel result = parseObject(jsonString,
									UserInfoModel.class);
							if (result != null)
								bundle.putSerializable("result", result);
							LogUtils.e("个人资料:" + jsonString);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// A failed profile fetch logs nothing and sends only the USER_INFO
							// tag.
							Bundle bundle = new Bundle();
							bundle.putString("type", USER_INFO);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * No image data is sent; this repeats getUserInfo's request and handlers, so the caller gets a
	 * fresh profile under the USER_INFO tag.
	 */
	public void changeAvatar() {
		try {
			client.get(this.context,
					API.USER_INFO,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							Bundle bundle = new Bundle();
							bundle.putString("type", USER_INFO);
							UserInfoModel result = parseObject(jsonString,
									UserInfoModel.class);
							if (result != null)
								bundle.putSerializable("result", result);
							LogUtils.e("个人资料:" + jsonString);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Bundle bundle = new Bundle();
							bundle.putString("type", USER_INFO);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void resetPassword(String newPassword, String oldPassword) {
		try {
			RequestParams rp = new RequestParams();
			// Both passwords go as form fields of the POST, and no check on them happens in this
			// method.
			rp.put("NewPassword", newPassword);
			rp.put("OldPassword", oldPassword);
			client.post(this.context,
					API.RESET_PASSWORD, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("修改密码-->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", RESET_PASSWORD);
							// The reply is read as a CommonModel; a null parse leaves out
							// "result".
							CommonModel result = parseObject(jsonString,
									CommonModel.class);
							if (result != null)
								bundle.putSerializable("result", result);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// The status code is logged first, and the body is decoded only if it
							// exists.
							LogUtils.e("修改密码-->" + statusCode);
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("修改密码网络错误" + jsonString);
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
}
