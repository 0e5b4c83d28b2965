/*
 * Fetches the city list asynchronously and notifies observers with a Bundle whose "type" is
 * GET_CITY_LIST. The Bundle carries the parsed CityModel under "result" when parsing succeeds and
 * omits it on failure.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CityModel;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class CityHttpUtils extends BaseHttpUtils {
    private Context context;
    public static final String GET_CITY_LIST = "get_city_list";

    public CityHttpUtils(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取城市列表
     */
    public void getCityList() {
        try {
            String url = API.CITY_LIST;

            // GET without parameters; success and failure both notify, so observers always hear
            // back once a response or error arrives.
            client.get(context, url, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LogUtils.e(result);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", GET_CITY_LIST);
                    // If the body does not parse, "result" is left out and observers see the same
                    // Bundle as on failure.
                    CityModel cityModel = parseObject(result, CityModel.class);
                    if (cityModel != null) {
                        bundle.putSerializable("result", cityModel);
                    }
                    setChanged();
                    notifyObservers(bundle);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failure body is not read; the Bundle holds only "type".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", GET_CITY_LIST);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
