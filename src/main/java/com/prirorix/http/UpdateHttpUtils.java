/*
 * Reads and updates a courier's live position and travel mode through three independent requests.
 * getLastLocation GETs the last stored position, updateLocation POSTs coordinates with address,
 * building and city, and updateTripMode POSTs the mode. Each uses the context inherited from
 * BaseHttpUtils and notifies observers with a Bundle whose "type" is one of the three constants,
 * adding "result" only when the reply parses. Failures log the status code and any body, then send
 * a bundle with the type alone.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.model.LastLocationBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class UpdateHttpUtils extends BaseHttpUtils {
	/**
	 * These strings are the "type" values observers match on, so changing one changes what every
	 * listener must compare against.
	 */
	public static final String LAST_LOCATION = "last_location";
	public static final String UPDATE_LOCATION = "update_location";
	public static final String UPDATE_TRIPMODE = "update_tripMode";

	public UpdateHttpUtils(Context context) {
		super(context);
	}

	// 快递员上一次实时位置
	public void getLastLocation() {
		try {
			client.get(context, API.LAST_LOCATION,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							// The raw JSON is logged before parsing, so a reply that does not
							// parse is still visible in the log.
							LogUtils.e("----获取快递员上一次实时位置----->"
									+ jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", LAST_LOCATION);
							// The reply is parsed as a LastLocationBean; a null parse leaves
							// "result" out of the bundle.
							LastLocationBean result = parseObject(jsonString,
									LastLocationBean.class);
							if (result != null)
								bundle.putSerializable("result", result);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("----获取快递员上一次实时位置statusCode----->"
									+ statusCode);
							// A failure may arrive without a body, so the body is decoded for the
							// log only when present.
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("----获取快递员上一次实时位置----->"
										+ jsonString);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", LAST_LOCATION);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 快递员实时位置更新
	public void updateLocation(double longitude, double latitude,
			String address, String building, int cityID) {
		try {
			// Five form fields are posted, with keys sent exactly as spelled here, capitalised,
			// unlike the lowercase key in updateTripMode.
			RequestParams rp = new RequestParams();
			rp.put("Longitude", longitude);
			rp.put("Latitude", latitude);
			rp.put("Address", address);
			rp.put("Building", building);
			rp.put("CityID", cityID);

			client.post(context,
					API.UPDATE_LOCATION, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("----快递员实时位置更新----->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", UPDATE_LOCATION);
							// The reply is read as a generic CommonModel, the same way
							// updateTripMode reads its reply.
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
							LogUtils.e("----快递员实时位置statusCode----->"
									+ statusCode);
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("----快递员实时位置----->" + jsonString);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", UPDATE_LOCATION);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 更新交通工具
	public void updateTripMode(int tripmode) {
		try {
			RequestParams rp = new RequestParams();
			// tripmode is sent as the given int, with no range check in this method.
			rp.put("tripmode", tripmode);
			client.post(context, API.TRIPMODE_CHANGE, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("----更新交通工具----->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", UPDATE_TRIPMODE);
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
							LogUtils.e("----更新交通工具----->" + statusCode);
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("----更新交通工具----->" + jsonString);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", UPDATE_TRIPMODE);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			// Only setup errors are caught here; exceptions inside the callbacks occur after this
			// method has returned.
			e.printStackTrace();
		}
	}
}
