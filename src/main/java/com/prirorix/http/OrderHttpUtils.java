/*
 * Wraps the courier order endpoints as asynchronous HTTP calls whose outcomes are broadcast to
 * observers rather than returned. Each public method builds request parameters or a URL, hands
 * them to the inherited client with an AsyncHttpResponseHandler, and returns at once; the reply
 * arrives later on that handler. Every handler fills a Bundle whose "type" entry is one of the
 * class constants and, when a body was parsed, a "result" entry holding the model, then calls
 * setChanged and notifyObservers. Observers therefore share one channel for all calls and must
 * switch on "type"; a missing or null "result" marks a failure or an unparsed reply.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.model.HeatLatLng;
import com.prirorix.model.OrderDetailModel;
import com.prirorix.model.OrderModel;
import com.prirorix.model.PersonInfoModel;
import com.prirorix.model.SubmitGoodsModel;
import com.prirorix.model.TimeBean;
import com.prirorix.model.TodayInfoModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * client, parseObject, setChanged and notifyObservers are not declared here and come from
 * BaseHttpUtils; no per-request state is kept, so several calls can be in flight at once and their
 * notifications may arrive in any order.
 */
public class OrderHttpUtils extends BaseHttpUtils {
	/**
	 * Values written under the "type" key of each notified bundle; every method uses exactly one
	 * of them on both its success and failure paths, which is how a single observer routes a
	 * bundle back to the call that produced it.
	 */
	public final static String ORDER_LIST = "order_list";
	public final static String SENDER_INFO = "sender_info";
	public final static String ORDER_VALIDATECODE = "order_validatecode";
	public final static String CHECK_CODE = "check_code";
	public final static String PACKAGE_CHECK = "package_check";
	public final static String ORDER_TIME = "order_time";
	public final static String REVIEW = "review";
	public final static String ORDER_DETAILS = "order_details";
	public final static String TODAY_INFO = "today_info";
	public final static String ORDER_POINT = "order_point";
	public final static String ORDER_MODE="order_mode";
	public final static String UPDATE_TEL="update_tel";
	public final static String CALL_SENDER="callup";

	/**
	 * Passed to each client call below so requests are issued with this Context; callSender is the
	 * one request made without it.
	 */
	private Context context;

	/**
	 * The same Context goes to the base class and is also kept here for the client calls.
	 */
	public OrderHttpUtils(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 获取订单列表，type 为 6 时在结果中附带 orderType
	 */
	public void getOrder(final int type, int page, int itemsPerPage) {

		try {
			LogUtils.e("---page--->" + page);
			RequestParams params = new RequestParams();
			// type is both sent to the server and captured by the success handler, which is why
			// the parameter is declared final.
			params.put("type", type);
			params.put("page", page);
			params.put("itemsPerPage", itemsPerPage);
			client.get(context, API.GET_ORDER_LIST, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							String result = new String(responseBody);
							LogUtils.e("我的订单-->" + result);
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_LIST);
							// The reply body is parsed into an OrderModel; parsing may yield null,
							// which is checked next.
							OrderModel order = parseObject(result,
									OrderModel.class);
							// result is added only when parsing yields a model, so an unparsable
							// reply reaches observers like a failure, carrying just the type tag.
							if (order != null) {
								bundle.putSerializable("result", order);
							}
							// Only type 6 adds orderType; for example getOrder(6, 1, 10) produces
							// type, result and orderType=6, while getOrder(2, 1, 10) produces no
							// orderType key at all.
							if (type == 6) {
								bundle.putInt("orderType", type);
							}

							// setChanged directly precedes notifyObservers in every handler of
							// this class; keep the pair together when adding new paths.
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("我的订单失败-->" + statusCode);
							if (responseBody!=null) {
								LogUtils.e("我的订单失败-->" + new String(responseBody));
							}
							// The failure bundle holds only the type tag, so observers must treat
							// a missing result as an error rather than wait for more.
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_LIST);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			// Only exceptions thrown while building or dispatching the request land here; anything
			// raised later inside the handlers runs outside this block, and on this path no bundle
			// is sent, so observers hear nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 获取寄件人信息
	 */
	public void getSenderInfo(long orderID, long orderItemID) {
		try {
			RequestParams params = new RequestParams();
			params.put("orderID", orderID);
			params.put("orderItemID", orderItemID);
			client.get(context, API.SENDER_INFO, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);
							// A success with a null body sends no notification, so an observer
							// waiting on SENDER_INFO receives nothing in that case; getOrder has
							// no such check.
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("---------寄件人信息-->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", SENDER_INFO);
								PersonInfoModel info = parseObject(result,
										PersonInfoModel.class);
								// info is stored even when parsing returns null, so the key exists
								// with a null value; observers should null-check the value instead
								// of testing for the key.
								bundle.putSerializable("result", info);

								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----statusCode-->" + statusCode);
							if (responseBody!=null) {
								String result = new String(responseBody);
								LogUtils.e("--------寄件人信息失败-->" + result);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", SENDER_INFO);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取收取验证码
	 */
	public void getSendOrReceive(long orderID, int type) {
		try {
			RequestParams params = new RequestParams();
			// type is forwarded unchanged; unlike getOrder, the handler does not read it, so it
			// need not be final.
			params.put("orderID", orderID);
			params.put("type", type);
			client.get(context, API.ORDER_VALIDATECODE, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);
							if (responseBody != null) {
								
								String result = new String(responseBody);
								LogUtils.e("---收取件验证码--->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_VALIDATECODE);
								CommonModel commonModel = parseObject(result,
										CommonModel.class);
								// As in getSenderInfo, the parsed model is stored whether or not
								// parsing succeeded.
								bundle.putSerializable("result", commonModel);

								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----statusCode-->" + statusCode);
							// This failure path ignores the body, unlike getOrder and
							// getSenderInfo, which log it when present.
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_VALIDATECODE);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 验证收件
	 */
	public void checkCode(String code, long orderItemID, long orderID,
			int codeType, String tel) {
		try {
			RequestParams params = new RequestParams();
			// Keys are sent exactly as spelled; this call uses lower camel keys while packageCheck
			// uses capitalised ones, so copy the spelling from the call being changed.
			params.put("code", code);
			params.put("orderItemID", orderItemID);
			params.put("orderID", orderID);
			params.put("codeType", codeType);
			params.put("tel", tel);
			// POSTs to API.PICK_UP_OR_RECEIVE but tags the answer CHECK_CODE, so observers look
			// for CHECK_CODE rather than a name matching the endpoint.
			client.post(context, API.PICK_UP_OR_RECEIVE, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("--收取件验证-->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", CHECK_CODE);
								CommonModel commonModel = parseObject(result,
										CommonModel.class);
								bundle.putSerializable("result", commonModel);

								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("--收取件验证-->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", CHECK_CODE);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 确认物品信息
	 */

	public void packageCheck(long OrderID, long orderItemID, int isSame,
			String Remark) {
		try {
			LogUtils.e("---确认物品--orderItemId-->" + orderItemID);
			LogUtils.e("---确认物品--isSame-->" + isSame);
			RequestParams params = new RequestParams();
			// This endpoint takes capitalised keys (OrderID, OrderItemID, IsSame, Remark), unlike
			// the lower camel keys of checkCode and updateTel.
			params.put("OrderID", OrderID);
			params.put("OrderItemID", orderItemID);
			// isSame is sent as the int given; no mapping or range check happens on the client
			// side.
			params.put("IsSame", isSame);
			params.put("Remark", Remark);
			client.post(context, API.PACKAGE_CHECK, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);

							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("--------确认物品-->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", PACKAGE_CHECK);
								// The only call here parsed as SubmitGoodsModel; the value is
								// stored even when parsing gives null.
								SubmitGoodsModel submitGoodsModel = parseObject(
										result, SubmitGoodsModel.class);
								bundle.putSerializable("result",
										submitGoodsModel);

								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("---------statusCode-->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", PACKAGE_CHECK);

							setChanged();
							notifyObservers(bundle);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取订单时间
	 */
	public void getOrderTime(long OrderItemID) {
		try {
			RequestParams params = new RequestParams();
			// The single query key is capitalised OrderItemID.
			params.put("OrderItemID", OrderItemID);

			client.get(context, API.ORDER_TIME_INFO, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("--收取件时间-->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_TIME);
								TimeBean time = parseObject(result,
										TimeBean.class);
								// Like getOrder and review, result is skipped when parsing fails,
								// yet a notification is still sent because the body itself was
								// non-null.
								if (time != null) {
									bundle.putSerializable("result", time);
								}
								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("--收取件时间-->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_TIME);

							setChanged();
							notifyObservers(bundle);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加评论
	 */
	public void review(long OrderID, long OrderItemID, String Comment,
			String CustomComment, int Rating) {
		try {
			RequestParams params = new RequestParams();
			params.put("OrderID", OrderID);
			params.put("OrderItemID", OrderItemID);
			params.put("Comment", Comment);
			params.put("CustomComment", CustomComment);
			// Rating is sent as the int given, with no range check here.
			params.put("Rating", Rating);
			client.post(context, API.REVIEW, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------statusCode-->" + statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("--添加评论-->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", REVIEW);
								CommonModel commonModel = parseObject(result,
										CommonModel.class);
								// A null parse leaves result out, so observers see the same shape
								// as a failure.
								if (commonModel != null) {
									bundle.putSerializable("result",
											commonModel);
								}
								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("--添加评论-->" + statusCode);
							Bundle bundle = new Bundle();
							bundle.putString("type", REVIEW);

							setChanged();
							notifyObservers(bundle);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 快件员获取指定订单
	 */
	public void orderDetails(long orderID) {
		try {
			// No RequestParams: the order ID is appended straight to API.ORDER_DETAILS, so
			// orderDetails(42) requests API.ORDER_DETAILS + "42"; that constant must end where an
			// ID can follow.
			client.get(context, API.ORDER_DETAILS + orderID,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("-------statusCode---------->"
									+ statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("-------订单详情---------->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_DETAILS);
								OrderDetailModel order = parseObject(result,
										OrderDetailModel.class);
								// The detail model is stored even if parsing returned null.
								bundle.putSerializable("result", order);
								setChanged();
								notifyObservers(bundle);

							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-------statusCode---------->"
									+ statusCode);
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
	 */
	public void orderMode(long OrderID, String command, long OrderItemID) {
		try {
			RequestParams params = new RequestParams();
			// The body always carries these ten fields with empty or zero defaults; only
			// OrderItemID varies with the arguments, and OrderID travels in the path instead.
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
			// PUT to the same base as orderDetails, with OrderID in the path and command in the
			// query; for OrderID 42 and command "c" the URL is API.ORDER_DETAILS +
			// "42/status?command=c".
			client.put(context, API.ORDER_DETAILS + OrderID
					+ "/status?command=" + command, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("-------statusCode---------->"
									+ statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								// command is read inside the handler, so the parameter must stay
								// effectively final.
								LogUtils.e("-------快递员订单模式---------->"
										+ result + "\n" + "状态------>" + command);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_MODE);
								CommonModel homeModel = parseObject(result,
										CommonModel.class);
								// The status change reply is parsed as CommonModel and stored
								// whether or not parsing succeeded.
								bundle.putSerializable("result", homeModel);

								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-------statusCode---------->"
									+ statusCode);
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
	 * 获取当日快递员订单信息
	 */
	public void getTodayInfo() {
		try {
			// Takes no arguments and sends no parameters; the reply is parsed into TodayInfoModel.
			client.get(context, API.TODAY_INFO,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("-------当日订单信息statusCode------->"
									+ statusCode);
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("-------当日订单信息--------->" + result);
								Bundle bundle = new Bundle();
								bundle.putString("type", TODAY_INFO);
								TodayInfoModel today = parseObject(result,
										TodayInfoModel.class);
								// today is stored even when null, as in getSenderInfo.
								bundle.putSerializable("result", today);
								setChanged();
								notifyObservers(bundle);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----当日订单信息statusCode----->"
									+ statusCode);
							// The failure body is logged when present, then the type-only bundle
							// is sent.
							if (responseBody != null) {
								String result = new String(responseBody);
								LogUtils.e("-------当日订单信息--------->" + result);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", TODAY_INFO);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 获取热力订单数据(经纬度)
	 */
	public void getPointList(){
		try {
			// Like getTodayInfo, a parameterless GET; the whole reply becomes one HeatLatLng
			// object.
			client.get(context, API.ORDER_POINT_LIST,
					new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------热力订单坐标statusCode-->" + statusCode);
							if (responseBody != null) {
								String result=new String(responseBody);
								LogUtils.e("--------热力订单坐标-->"+ result);
								Bundle bundle = new Bundle();
								bundle.putString("type", ORDER_POINT);
								HeatLatLng heatLatLng = parseObject(result, HeatLatLng.class);
								// heatLatLng is stored under result even if parsing gave null, so
								// observers check the value.
								bundle.putSerializable("result", heatLatLng);

								setChanged();
								notifyObservers(bundle);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----热力订单坐标statusCode----->" + statusCode);
							if (responseBody != null) {
								String result=new String(responseBody);
								LogUtils.e("--------热力订单坐标-------->" + result);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", ORDER_POINT);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 修改收取件手机号码
	 */
	public void updateTel(long orderItemID,String tel,int type){
		try {
			// Logs the item ID, number and type joined by dashes before the request is built.
			LogUtils.e("---修改手机号-->"+orderItemID+"-----"+tel+"-----"+type);
			RequestParams params=new RequestParams();
			// Lower camel keys again, as in checkCode; type is forwarded unchanged.
			params.put("orderItemID", orderItemID);
			params.put("tel", tel);
			params.put("type", type);
			client.post(context, API.UPDATE_TEL, params,
					new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---------修改收取件手机号码statusCode-->" + statusCode);
							if (responseBody != null) {
								String result=new String(responseBody);
								LogUtils.e("--------修改收取件手机号码-->"+ result);
								Bundle bundle = new Bundle();
								bundle.putString("type", UPDATE_TEL);
								CommonModel commonModel = parseObject(result, CommonModel.class);
								// The reply is stored as CommonModel whether or not parsing
								// succeeded.
								bundle.putSerializable("result", commonModel);

								setChanged();
								notifyObservers(bundle);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("-----修改收取件手机号码statusCode----->" + statusCode);
							if (responseBody != null) {
								String result=new String(responseBody);
								LogUtils.e("--------修改收取件手机号码-------->" + result);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", UPDATE_TEL);

							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 致电寄方
	 */
	public void callSender(long orderID){
		try {
			RequestParams params=new RequestParams();
			params.put("orderID", orderID);
			// Posts with orderID carried only in the query string and no Context, so orderID 7
			// gives API.CALL_SENDER + "?orderID=7"; the bundle tag below is this class's
			// CALL_SENDER constant, not the API one of the same name.
			client.post(API.CALL_SENDER + "?orderID="+orderID, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					LogUtils.e("---------致电寄方statusCode-->" + statusCode);
					if (responseBody != null) {
						String result=new String(responseBody);
						LogUtils.e("--------致电寄方-->"+ result);
						Bundle bundle = new Bundle();
						bundle.putString("type", CALL_SENDER);
						CommonModel commonModel = parseObject(result, CommonModel.class);
						// As elsewhere, the parsed model is stored even when null, and a null body
						// on success sends nothing.
						bundle.putSerializable("result", commonModel);

						setChanged();
						notifyObservers(bundle);
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					LogUtils.e("-----致电寄方statusCode----->" + statusCode);
					if (responseBody != null) {
						String result=new String(responseBody);
						LogUtils.e("--------致电寄方-------->" + result);
					}
					// Failure always notifies with the type tag only, matching every other method
					// of the class.
					Bundle bundle = new Bundle();
					bundle.putString("type", CALL_SENDER);

					setChanged();
					notifyObservers(bundle);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
