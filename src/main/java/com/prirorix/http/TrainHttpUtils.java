/*
 * Fetches the train list for one city and passes the outcome to observers as a Bundle.
 * getTrainList sends cityID as a GET parameter. Both callbacks publish a bundle tagged
 * GET_TRAIN_LIST under "type", and only a success whose reply parses also carries "result".
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.TrainModel;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class TrainHttpUtils extends BaseHttpUtils {
	public static final String GET_TRAIN_LIST = "get_train_list";
	private Context context;

	public TrainHttpUtils(Context context) {
		super(context);
		this.context = context;
	}

	public void getTrainList(int cityID) {
		try {
			RequestParams rp = new RequestParams();
			rp.put("cityID", cityID);
			client.get(this.context, API.TRAIN_LIST, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The body is decoded with the platform default charset. When
							// parseObject returns null, "result" is left out, so observers see the
							// same bundle as on a failure.
							String jsonString = new String(responseBody);
							TrainModel result = parseObject(jsonString,
									TrainModel.class);

							Bundle bundle = new Bundle();
							bundle.putString("type", GET_TRAIN_LIST);
							if (result != null)
								bundle.putSerializable("result", result);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Bundle bundle = new Bundle();
							bundle.putString("type", GET_TRAIN_LIST);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			// This covers only building and queuing the request; the callbacks run later, outside
			// this try.
			e.printStackTrace();
		}
	}
}
