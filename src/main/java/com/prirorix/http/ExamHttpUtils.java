/*
 * Sends two exam requests: a GET for today's exam count by phone number and a POST reporting an
 * exam result. Each answers observers with a Bundle whose "type" is EXAM_COUNT or EXAM_RESULT. The
 * parsed model goes under "result" only when parsing succeeds, and failures notify with "type"
 * alone. Unlike the other helpers, this class keeps no Context of its own and uses the one
 * inherited from the base.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.CommonModel;
import com.prirorix.model.ExamCountBean;
import com.prirorix.utils.LogUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class ExamHttpUtils extends BaseHttpUtils {

    /**
     * Type values that observers compare against to route each notification.
     */
    public static final String EXAM_RESULT = "exam_result";
    public static final String EXAM_COUNT = "exam_count";

    public ExamHttpUtils(Context context) {
        super(context);
    }

    /**
     * 获取考试次数
     */
    public void getExamCount(String tel) {
        try {
            String url = API.TODAY_EXAM_COUNT;

            RequestParams params = new RequestParams();
            // Sent as the "tel" query parameter on the GET.
            params.put("tel", tel);

            client.get(context, url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LogUtils.e("--考试次数-->" + result);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", EXAM_COUNT);
                    // A null parse leaves "result" out, so observers cannot tell it from a
                    // failure.
                    ExamCountBean examCountBean = parseObject(result, ExamCountBean.class);
                    if (examCountBean != null) {
                        bundle.putSerializable("result", examCountBean);
                    }
                    setChanged();
                    notifyObservers(bundle);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Only the status code is logged; the error body is not read.
                    LogUtils.e("--考试次数-->" + statusCode);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", EXAM_COUNT);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 考试结果
     */
    public void notifyExam(String Tel, int Result) {
        try {
            String url = API.NOTIFY_EXAM;
            RequestParams params = new RequestParams();
            // Both values go as form fields named "Tel" and "Result", matching the parameter
            // names.
            params.put("Tel", Tel);
            params.put("Result", Result);

            client.post(context, url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String result = new String(responseBody);
                    LogUtils.e("--考试结果-->" + result);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", EXAM_RESULT);
                    // Parsed as the common code-and-message model; it is added only when not null.
                    CommonModel commonModel = parseObject(result, CommonModel.class);
                    if (commonModel != null) {
                        bundle.putSerializable("result", commonModel);
                    }
                    setChanged();
                    notifyObservers(bundle);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // The failed request still notifies, so a waiting observer can close its
                    // loading state.
                    LogUtils.e("--考试结果-->" + statusCode);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", EXAM_RESULT);
                    setChanged();
                    notifyObservers(bundle);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
