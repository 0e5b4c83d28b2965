/*
 * Sends user feedback text to the server and reports the outcome to this object's observers.
 * postSuggestion posts the text asynchronously. When the response arrives, either callback builds
 * a Bundle tagged "type" = FEEDBACK and notifies observers. Only a success whose body parses adds
 * the CommonModel under "result".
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

public class FeedBackHttpUtils extends BaseHttpUtils {

	/**
	 * Tag placed under "type" in every bundle this class sends, so observers can tell which
	 * request finished.
	 */
	public final static String FEEDBACK = "feedback";

	public FeedBackHttpUtils(Context c) {
		super(c);
	}

	public void postSuggestion(String Substance) {
		try {
			RequestParams params = new RequestParams();
			params.put("Substance", Substance);

			client.post(context, API.FEEDBACK,
					params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String jsonString = new String(responseBody);
							LogUtils.e("-----意见反馈------>" + jsonString);
							Bundle bundle = new Bundle();
							bundle.putString("type", FEEDBACK);
							CommonModel resultBean = parseObject(jsonString, CommonModel.class);
							// A failed parse leaves "result" absent, so observers receive the same
							// bundle shape as on a network failure.
							if (resultBean != null) {
								bundle.putSerializable("result", resultBean);
							}
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							LogUtils.e("-----意见反馈------>" +
									statusCode);
							if (responseBody != null) {
								String errorStr = new String(responseBody);
								LogUtils.e("---意见反馈--->" + errorStr);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", FEEDBACK);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
