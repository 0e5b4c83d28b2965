/*
 * Requests a chat token from API.RC_TOKEN and passes it to observers of this Observable.
 * getRCToken builds its own client, signs the request with App-Key, Nonce, Timestamp and Signature
 * headers, and sends user id, display name and avatar read from saved login preferences. The reply
 * is parsed with Gson into RCTokenBean and posted under "result" with GET_RCTOKEN as "type".
 * parseObjectForGson returns null rather than throwing on malformed JSON, so observers must check
 * whether "result" is present.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirorix.API;
import com.prirorix.model.RCTokenBean;
import com.prirorix.utils.SHA1;
import com.prirorix.utils.SpLoginUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Observable;

public class RongCloudHttpUtils extends Observable {
    /**
     * Tag put under "type" so observers can recognise token replies.
     */
    public static final String GET_RCTOKEN = "getRCToken";

    private Context context;

    public RongCloudHttpUtils(Context context) {
        this.context = context;
    }

    public void getRCToken(){
        try {

            // A fresh client per call carries this request's signed headers, so they cannot leak
            // into other requests or pile up across calls.
            AsyncHttpClient client = new AsyncHttpClient();
            // Timeout is in milliseconds: 10 * 1000 gives 10000, i.e. ten seconds.
            client.setTimeout(10 * 1000);

            // Random nonce in 0 to 99999999; e.g. Math.random() of 0.123456789 times 100000000 is
            // truncated to 12345678.
            int nonce = (int) (Math.random() * 100000000);
            String Nonce = String.valueOf(nonce);
            // Timestamp is in whole seconds, e.g. 1234567890123 ms divided by 1000 gives
            // 1234567890.
            long time = System.currentTimeMillis() / 1000;
            String Timestamp = String.valueOf(time);


            // Signature = SHA1(app secret + nonce + timestamp)
            String Signature = SHA1.sha1("YOUR_RONGCLOUD_APP_SECRET" + Nonce + Timestamp);
            // The four headers travel with every call on this client; Nonce and Timestamp must
            // match the values hashed into Signature.
            client.addHeader("App-Key", "YOUR_RONGCLOUD_APP_KEY");
            client.addHeader("Nonce", Nonce);
            client.addHeader("Timestamp", Timestamp);
            client.addHeader("Signature", Signature);
            Log.d("LoginActivity", "--融云Token--"+"getRCToken");

            RequestParams params = new RequestParams();
            // userId comes from the saved "Alias" preference, and the name joins the saved driver
            // name and phone number with one space between them.
            params.put("userId", SpLoginUtils.readStringFromSp(context,"Alias"));
            params.put("name", SpLoginUtils.readStringFromSp(context,"DriverName")+" "+SpLoginUtils.readStringFromSp(context,"tel"));
            params.put("portraitUri", SpLoginUtils.readStringFromSp(context,"Avatar"));

            client.post(context, API.RC_TOKEN, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            Log.d("LoginActivity", "--融云Token--"+statusCode);

                            // A null body on success produces no notification at all, unlike the
                            // failure path, which always notifies.
                            if(responseBody != null){
                                String result = new String(responseBody);

                                Bundle bundle = new Bundle();
                                bundle.putString("type", GET_RCTOKEN);
                                RCTokenBean rcToken = parseObjectForGson(result, RCTokenBean.class);

                                if (rcToken != null){
                                    bundle.putSerializable("result", rcToken);
                                }

                                // setChanged must come first: Observable.notifyObservers does
                                // nothing unless the changed flag is set, and it clears the flag
                                // after notifying.
                                setChanged();
                                notifyObservers(bundle);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
                            Log.d("LoginActivity", "--融云Token--"+statusCode);
                            if (responseBody!=null) {
                                String errorResponse = new String(responseBody);
                                Log.d("LoginActivity", "--融云Token--"+errorResponse);
                            }

                            // Failure sends only the tag, so observers see no "result".
                            Bundle bundle = new Bundle();
                            bundle.putString("type", GET_RCTOKEN);
                            setChanged();
                            notifyObservers(bundle);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null instead of throwing when Gson reports a JsonSyntaxException; other exceptions
     * from Gson propagate to the caller.
     */
    public static <T> T parseObjectForGson(String json, Class<T> cls){
        T t = null;
        try {
            Gson gson=new Gson();
            t = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }
}
