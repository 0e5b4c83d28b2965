/*
 * Base for the HTTP helpers: an Observable that owns one AsyncHttpClient carrying the stored login
 * token. Subclasses notify observers with their results.
 */
package com.prirorix.http;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.SpLoginUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Observable;

public class BaseHttpUtils extends Observable {
    public static final String GET_CODE = "get_code";
    public Context context;
    public AsyncHttpClient client;

    public BaseHttpUtils(Context context) {
        this.context = context;
        client = new AsyncHttpClient();
        // Timeout is in milliseconds, so each request gives up after 10 seconds.
        client.setTimeout(10000);
        // The token is read once at construction, so a later change in preferences is not picked
        // up by this instance.
        client.addHeader("Authorization", "Basic " + SpLoginUtils.readStringFromSp(context, "Token"));
    }

    public void cancelRequest() {
        client.cancelRequests(context, true);
    }

    /**
     * Returns null rather than throwing when fastjson cannot parse the text; the exception is only
     * logged.
     */
    public static <T> T parseObject(String data, Class<T> typeObject) {
        T result = null;
        try {
            result = JSON.parseObject(data, typeObject);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return result;
    }

}
