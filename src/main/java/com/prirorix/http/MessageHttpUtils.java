/*
 * Fetches the user's message list and notification list with asynchronous HTTP GETs and passes
 * each outcome to observers as a Bundle. Every bundle carries a "type" key, MESSAGE or INFORM, so
 * one observer can tell the two requests apart. A success with a body also carries the parsed bean
 * under "result"; a failure carries the tag alone. The client, context, parseObject and observer
 * notification are inherited from BaseHttpUtils. A success whose body is null notifies no one.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.InformBean;
import com.prirorix.model.MessageBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 消息HTTP工具类
 */
public class MessageHttpUtils extends BaseHttpUtils {

    /**
     * Values written under the Bundle's "type" key; observers compare against these to route a
     * reply to the request that produced it.
     */
    public static final String MESSAGE = "message";
    public static final String INFORM = "inform";

    public MessageHttpUtils(Context context) {
        super(context);
    }

    /**
     * 获取用户消息
     *
     * @param type 类型
     * @param page 页码
     * @param rows 每页显示条数
     */
    public void getMessage(int type, int page, int rows) {
        // The catch only covers building and dispatching the request; the handler's callbacks run
        // asynchronously after getMessage has returned, so an exception thrown inside them is not
        // caught here.
        try {
            // page, rows and type are sent as query parameters of the GET; for example, page 1
            // with rows 10 asks for the first page of up to ten entries.
            RequestParams params = new RequestParams();
            params.put("page", page);
            params.put("rows", rows);
            params.put("type", type);
            client.get(context, API.MESSAGE, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    LogUtils.e("----用户消息statusCode---->" + statusCode);
                    if (binaryData != null) {
                        // The body is decoded with the platform default charset before logging and
                        // parsing.
                        String res = new String(binaryData);
                        LogUtils.e("----用户消息---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", MESSAGE);
                        MessageBean result = parseObject(res, MessageBean.class);
                        bundle.putSerializable("result", result);

                        // Observers are told only when a body arrived, so a success with a null
                        // body produces no bundle at all.
                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    LogUtils.e("-----用户消息statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("-------用户消息--------->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", MESSAGE);
                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户通知列表
     */
    public void getInform() {
        try {
            // Unlike getMessage, this GET sends no parameters, so it takes no page or row count.
            client.get(context, API.INFORM, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    LogUtils.e("----用户通知statusCode---->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("----用户通知---->" + res);

                        //success handle message
                        Bundle bundle = new Bundle();
                        bundle.putString("type", INFORM);
                        // The notification reply parses into InformBean rather than MessageBean,
                        // so observers must cast "result" according to the tag.
                        InformBean result = parseObject(res, InformBean.class);
                        bundle.putSerializable("result", result);

                        setChanged();
                        notifyObservers(bundle);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    LogUtils.e("-----用户通知statusCode----->" + statusCode);
                    if (binaryData != null) {
                        String res = new String(binaryData);
                        LogUtils.e("-------用户通知--------->" + res);
                    }

                    //failed handle message
                    Bundle bundle = new Bundle();
                    bundle.putString("type", INFORM);
                    setChanged();
                    notifyObservers(bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
