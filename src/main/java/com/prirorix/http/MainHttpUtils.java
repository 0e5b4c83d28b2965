/*
 * Handles the courier's main-screen traffic: location heartbeats, order list and detail fetches,
 * and order status changes. Each method starts an asynchronous request on the shared client and
 * returns. Its callback wraps the reply in a Bundle tagged with one of the "type" constants and
 * notifies this object's observers. Two paths differ from the other classes: a 401 on the
 * heartbeat logs the user out before observers are told, and some success callbacks notify nobody
 * when the body is null.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.HeartModel;
import com.prirorix.model.HeartbeatUploadBean;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.model.OrderModel;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.LogoutUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class MainHttpUtils extends BaseHttpUtils {

	//心跳
	public static final String TYPE_COURIER_HEART_BEAT = "heart_beat";
	//今日数据
	public static final String TODAY_INFO = "today_info";
	//订单列表
	public static final String ORDER_LIST = "order_list";
	//订单详情
	public static final String ORDER_DETAILS = "order_details";
	//快递员订单模式
	public static final String ORDER_MODE = "order_order";

	public MainHttpUtils(Context c) {
		super(c);
	}

	/**
	 * 快递员上传心跳包
	 */
	public void updateDriverLocation(HeartbeatUploadBean bean) {
		try {
			RequestParams params = new RequestParams();
			// Each heartbeat field is copied from the bean as-is. A null bean throws
			// NullPointerException here, which the catch below absorbs, so no request is made and
			// no observer is notified.
			params.put("Longitude", bean.getLongtitude());
			params.put("Latitude", bean.getLatitude());
			params.put("Address", bean.getAddress());
			params.put("Building", bean.getBuilding());
			params.put("Direction", bean.getDirection());
			params.put("CityID", bean.getCityID());

			client.post(context, API.TYPE_COURIER_HEART_BEAT, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					// With a null body nothing is sent to observers, so a caller waiting on this
					// heartbeat hears nothing back.
					if (responseBody != null) {
						String jsonString = new String(responseBody);
						LogUtils.e("-------快递员心跳---------->" + jsonString);
						Bundle bundle = new Bundle();
						bundle.putString("type", TYPE_COURIER_HEART_BEAT);
						HeartModel resultBean = parseObject(jsonString, HeartModel.class);
						// The parsed model is stored even when null; Bundle accepts a null
						// Serializable, so "result" exists but holds null.
						bundle.putSerializable("result", resultBean);
						setChanged();
						notifyObservers(bundle);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					// A 401 calls LogoutUtils.noAuthLogout before observers are notified, so they
					// run after that call returns.
					if (statusCode == 401) {
						LogoutUtils.noAuthLogout(context);
					}
					Bundle bundle = new Bundle();
					bundle.putString("type", TYPE_COURIER_HEART_BEAT);
					setChanged();
					notifyObservers(bundle);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取订单详情
	 * @param orderId
	 */
	public void orderDetails(long orderId) {
		try {
			// The id is appended to API.ORDER_DETAILS as decimal text; for example, orderId 42
			// adds "42" to the end of that string. No query parameters are sent.
			client.get(context, API.ORDER_DETAILS + orderId, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					Bundle bundle = new Bundle();
					bundle.putString("type", ORDER_DETAILS);
					// Unlike the other success handlers in this class, observers are notified even
					// with a null body, in which case there is no "result" key.
					if (responseBody != null) {
						String jsonString = new String(responseBody);
						LogUtils.e("-------订单详情---------->" + jsonString);
						OrderDetailModel resultBean = parseObject(jsonString, OrderDetailModel.class);
						bundle.putSerializable("result", resultBean);
					}
					setChanged();
					notifyObservers(bundle);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					Bundle bundle = new Bundle();
					bundle.putString("type", ORDER_DETAILS);
					setChanged();
					notifyObservers(bundle);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 快递员订单模式
	 * @param OrderID
	 * @param command
	 * @param OrderItemID
	 */
	public void orderMode(long OrderID, String command, long OrderItemID) {
		try {
			RequestParams params = new RequestParams();
			// Only OrderItemID varies. The remark, coordinates and address fields, and all four
			// price fields, are sent as empty strings or zero on every call.
			params.put("CancelRemark", "");
			params.put("OrderItemID", OrderItemID);
			params.put("Lat", 0);
			params.put("Long", 0);
			params.put("Address", "");
			params.put("Building", "");
			params.put("HighRoadPrice", 0);
			params.put("RoadBridgePrice", 0);
			params.put("ParkingPrice", 0);
			params.put("ExtPrice", 0);

			// The path is ORDER_DETAILS + OrderID + "/status?command=" + command, so OrderID 42
			// and command "c" give ...42/status?command=c. The form parameters travel in the PUT
			// body.
			client.put(context, API.ORDER_DETAILS + OrderID + "/status?command=" + command, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							LogUtils.e("-------statusCode---------->" + statusCode);
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("-------快递员订单模式---------->" + jsonString);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_MODE);
								// The reply to a status change is parsed as HeartModel, the same
								// model used for heartbeats.
								HeartModel resultBean = parseObject(jsonString, HeartModel.class);
								bundle.putSerializable("result", resultBean);
								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtils.e("-------statusCode---------->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_MODE);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取订单列表
	 * @param type
	 * @param page
	 * @param itemsPerPage
	 */
	public void orderList(int type, int page, int itemsPerPage) {
		try {
			RequestParams params = new RequestParams();
			// type, page and itemsPerPage go out as query parameters of the GET, unchanged and
			// unchecked.
			params.put("type", type);
			params.put("page", page);
			params.put("itemsPerPage", itemsPerPage);

			client.get(context, API.GET_ORDER_LIST, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					if (responseBody != null) {
						String jsonString = new String(responseBody);
						LogUtils.e("-------订单列表---------->" + jsonString);
						Bundle bundle = new Bundle();
						bundle.putString("type", ORDER_LIST);
						OrderModel resultBean = parseObject(jsonString, OrderModel.class);
						bundle.putSerializable("result", resultBean);
						setChanged();
						notifyObservers(bundle);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtils.e("-------statusCode---------->" + statusCode);
					Bundle bundle = new Bundle();
					bundle.putString("type", ORDER_LIST);
					setChanged();
					notifyObservers(bundle);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
