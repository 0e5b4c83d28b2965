/*
 * Sends the installed versionCode to the version endpoint and fetches an installer file.
 * getVersion adds a fixed platform value, then publishes a VERSION-tagged bundle to observers.
 * getAPK GETs a fixed path under API.HOST and only logs the outcome, notifying no observer.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.VersionUpdateBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class VersionHttpUtils extends BaseHttpUtils {
	public static final String VERSION = "version";

	public VersionHttpUtils(Context context) {
		super(context);
	}

	public void getVersion() {
		try {
			RequestParams rp = new RequestParams();
			// versionCode is read from the package manager's info for this app's own package. If
			// getPackageInfo throws, the outer catch prints the trace and no request is sent.
			rp.put("versionsCode",
					context.getPackageManager().getPackageInfo(
							context.getPackageName(), 0).versionCode);
			LogUtils.e("---versionsCode--->"+context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode);
			// The key "plamform" and the value 4 are sent exactly as written.
			rp.put("plamform", 4);
			client.get(context,
					API.VERSION, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("----版本升级statusCode---->" + statusCode);
							// A success with a null body is reported without a result.
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("----版本升级---->" + jsonString);
								Bundle bundle = new Bundle();
								bundle.putString("type", VERSION);
								VersionUpdateBean bean = parseObject(
										jsonString, VersionUpdateBean.class);
								// Unlike the other callbacks, this puts "result" even when
								// parseObject returns null, so observers may find the key holding
								// null.
								bundle.putSerializable("result", bean);
								setChanged();
								notifyObservers(bundle);
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("type", VERSION);
								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----版本升级statusCode----->" + statusCode);
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("-------版本升级--------->" + jsonString);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", VERSION);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getAPK() {
		// The response bytes are decoded as text only for logging. Nothing is saved or passed on,
		// and the failure callback does nothing.
		client.get(context,
				API.HOST + "download/driver.apk",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						LogUtils.e("---版本下载statusCode--->" + statusCode);
						if (responseBody != null) {
							String jsonString = new String(responseBody);
							LogUtils.e("---版本下载--->" + jsonString);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}
}
