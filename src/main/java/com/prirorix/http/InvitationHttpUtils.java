/*
 * Sends two invitation-related requests and hands each outcome to this object's observers as a
 * Bundle. invitation posts a phone number and an invitation type; invitationList fetches one page
 * of entries. Both sets of callbacks tag the bundle's "type" with the request's constant, so
 * observers sharing this object can tell the replies apart. A parsed "result" is added only when
 * the server succeeded and the body parsed.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.model.InvitationListBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class InvitationHttpUtils extends BaseHttpUtils {

	public static final String INVITATION = "invitation";
	public static final String INVITATION_LIST = "invitation_list";

	public static final int INVITATION_COURIER = 0;
	public static final int INVITATION_SHOP = 1;

	/**
	 * Holds the same Context given to the base constructor; it hides the inherited context field,
	 * so requests in this class use this one.
	 */
	private Context context;

	public InvitationHttpUtils(Context c) {
		super(c);
		context = c;
	}

	/**
	 * 快递员|商家推荐接口
	 *
	 * @param telNum
	 * @param invitationType
	 */
	public void invitation(String telNum, int invitationType) {
		// The try covers only building the parameters and starting the request; the callbacks run
		// later, outside it, so exceptions thrown there are not caught here.
		try {
			RequestParams params = new RequestParams();
			params.put("Tel", telNum);
			params.put("InvitationType", invitationType);

			client.post(context, API.INVITATION, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("---快递员推荐--->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", INVITATION);
							CommonModel resultBean = parseObject(jsonString, CommonModel.class);
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtils.e("---快递员推荐失败--->" + statusCode);
							if (responseBody != null) {
								String errorStr = new String(responseBody);
								LogUtils.e("---快递员推荐失败--->" + errorStr);
							}
							// On failure the bundle carries only "type", so observers see no
							// "result" key, the same as a success whose body did not parse.
							Bundle bundle = new Bundle();
							bundle.putString("type", INVITATION);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取推广列表
	 *
	 * @param page
	 * @param pageSize
	 */
	public void invitationList(int page, int pageSize) {
		try {
			RequestParams params = new RequestParams();
			// page and pageSize are sent unchanged as query parameters of the GET; no range check
			// is made here.
			params.put("page", page);
			params.put("pageSize", pageSize);

			client.get(context, API.INVITATION_LIST, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							LogUtils.e("---推广列表--->" + statusCode);
							String jsonString = new String(responseBody);
							LogUtils.e("---推广列表--->" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", INVITATION_LIST);
							// Unlike invitation, the reply is parsed as InvitationListBean; a null
							// parse leaves "result" unset.
							InvitationListBean resultBean = parseObject(jsonString, InvitationListBean.class);
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtils.e("---推广列表-onFailure-->" + statusCode);
							if (responseBody != null) {
								String errorStr = new String(responseBody);
								LogUtils.e("---推广列表-onFailure-->" + errorStr);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", INVITATION_LIST);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
