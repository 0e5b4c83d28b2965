/*
 * Uploads one local image file as the "file" field of a POST and tells observers how it went. The
 * type given to the constructor tags every bundle this instance sends: when the file is missing,
 * when the post fails, and when a reply arrives. One instance therefore reports under one tag.
 */
package com.prirorix.http;

import android.content.Context;
import android.os.Bundle;

import com.prirorix.API;
import com.prirorix.model.UploadPicModel;
import com.prirorix.utils.LogUtils;
import com.prirorix.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadPicHttpUtils extends BaseHttpUtils {
	private Context context;
	/**
	 * This value is echoed as the bundle "type" on every notification and is set once, in the
	 * constructor.
	 */
	private String type;
	public static final String AVATAR_UPLOAD = "avatar_upload";
	public static final String IDCARDA_UPLOAD = "idCardA_upload";
	public static final String IDCARDB_UPLOAD = "idCardB_upload";

	public UploadPicHttpUtils(Context context, String type) {
		super(context);
		this.context = context;
		this.type = type;
	}

	/**
	 * 上传图片
	 */
	public void upload(String urlPath) {
		try {
			RequestParams rp = new RequestParams();
			File file = new File(urlPath);
			// A missing file is reported to the observers as a failed upload, and nothing is sent.
			if (!file.exists()) {
				ToastUtils.showBottomStaticShortToast(context, "上传失败");
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				setChanged();
				notifyObservers(bundle);
				return;
			}
			try {
				// If put throws, the trace is printed and the post below still goes out with the
				// params as they stand.
				rp.put("file", file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			client.post(this.context, API.UPLOAD_PIC, rp,
					new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							LogUtils.e("---上传图片-statusCode--->" + statusCode);

							String jsonString = new String(responseBody);
							LogUtils.e("--上传图片-->" + jsonString);
							// A parsed UploadPicModel becomes "result"; a null parse sends the tag
							// only.
							UploadPicModel result = parseObject(jsonString,
									UploadPicModel.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", type);
							if (result != null)
								bundle.putSerializable("result", result);
							setChanged();
							notifyObservers(bundle);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							LogUtils.e("---上传图片-statusCode--->" + statusCode);
							// The body is decoded, for the log only, when one exists.
							if (responseBody != null) {
								String jsonString = new String(responseBody);
								LogUtils.e("---上传图片--->" + jsonString);
							}
							Bundle bundle = new Bundle();
							bundle.putString("type", type);
							setChanged();
							notifyObservers(bundle);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
