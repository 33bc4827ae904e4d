/*
 * Sends signed JSON POST requests through OkGo and hands the parsed reply to an IGameListener,
 * showing a blocking progress dialog while a request runs. init must run before post: it stores
 * the activity used for the dialog and for UI-thread posts, and sets up OkGo with the application
 * context used for error strings. post shows the dialog, signs the JSON body, builds the URL from
 * a host, the method path and the signature, then either fails at once when offline or sends the
 * request. A tag set by setTag is sent as a header on the next request only.
 */
package com.tt.ggsdk.tools.http;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.doraemon.util.EncryptUtils;
import com.doraemon.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.IGameSDKDataListener;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.ResUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
	private static HttpUtil sInstance;
	private Dialog progressDialog;
	private String tag = "";

	/**
	 * Creates the shared instance on first use; the second null check inside the lock stops two
	 * racing threads from each building one.
	 */
	public static HttpUtil getInstance() {
		if (sInstance == null) {
			synchronized (HttpUtil.class) {
				if (sInstance == null)
					sInstance = new HttpUtil();
			}
		}
		return sInstance;
	}

	private Context mContext;
	private Activity mActivity;

	/**
	 * Keeps an existing dialog and builds one only when none is held; it is shown only while the
	 * activity is not finishing.
	 */
	private void showNetWorkDialog(Activity act) {
		if (progressDialog == null)
			progressDialog = new Dialog(act,
					ResUtil.getResId("LodingDialog", "style"));

		progressDialog
				.setContentView(ResUtil.getResId("layout_progressbar", "layout"));
		progressDialog.setCancelable(false);
		if (!act.isFinishing())
			progressDialog.show();

	}

	/**
	 * Drops the reference even when nothing was showing, so the next show builds a new dialog.
	 */
	private void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		progressDialog = null;
	}

	public void init(Activity act) {
		mActivity = act;
		initOkGo(act.getApplication());
	}

	/**
	 * Returns the pending tag and resets it to empty, so one setTag call marks exactly one
	 * request.
	 */
	public String getTag() {
		String tem = tag;
		tag = "";
		return tem;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Turns off response caching and sets OkGo's retry count to 3 for every request.
	 */
	public void initOkGo(Application app) {
		mContext = app;
		OkGo.getInstance().init(app).setCacheMode(CacheMode.NO_CACHE)
				.setCacheTime(-1).setRetryCount(3);
	}

	public static boolean isOnMainThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	public void post(String method, HashMap<String, Object> data,
			final IGameListener listener) {
		showLoading();
		String jsonStr = JSON.toJSONString(data);
		// The signature is md5(md5(json) + AppInfo.key) as lowercase hex, so any change to the
		// serialized body changes it.
		String sign = EncryptUtils.encryptMD5ToLowerString(EncryptUtils
				.encryptMD5ToLowerString(jsonStr)
				+ AppInfo.key);
		// Method paths end in "?sign=", so appending the signature fills that query value; the
		// host comes from the tt.sdk.host system property when it is set.
		String url = new StringBuilder(System.getProperty("tt.sdk.host", "https://api.host.example/")).append(method)
				.append(sign).toString();
		Debug.d("url = " + url);
		// When offline, nothing is sent: the dialog is hidden on the UI thread and the listener
		// gets code -1 on the calling thread.
		if (!NetworkUtils.isConnected()) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					hideProgressDialog();
				}
			});
			listener.onFail(mContext.getResources().getString(
					ResUtil.getResId("tt_network_error", "string")),
					-1);
		} else {
			Debug.d("jsonStr = " + jsonStr);
			// The request is tagged with its method path, and getTag here consumes the pending
			// tracking tag.
			OkGo.<String> post(url).tag(method).upJson(jsonStr)
					.headers("track_tag", getTag())
					.execute(new StringCallback() {

						@Override
						public void onSuccess(Response<String> response) {
							hideProgressDialog();
							String bodyStr = response.body();
							Debug.d("bodyStr = " + bodyStr);
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(bodyStr);
								// A missing code reads as 0 and goes to the failure branch; only
								// code 1 counts as success.
								int code = jsonObject.optInt("code");
								String msg = jsonObject.optString("message");
								JSONObject object = jsonObject
										.optJSONObject("data");
								if (jsonObject == null)
									listener.onFail(
											mContext.getResources()
													.getString(
															ResUtil.getResId(
																	"tt_network_dataerror",
																	"string")),
											-1);
								else if (code == 1) {
									listener.onSucc(object, msg);
								} else {
									// Data listeners also get the data object on failure, so they
									// can read server detail.
									if (listener instanceof IGameSDKDataListener)
										((IGameSDKDataListener) listener)
												.onFail(object, msg, code);
									else
										listener.onFail(msg, code);
								}
							} catch (JSONException e) {
								// A body that is not valid JSON is reported as a data error with
								// code -1.
								e.printStackTrace();
								listener.onFail(
										mContext.getResources()
												.getString(
														ResUtil.getResId(
																"tt_network_dataerror",
																"string")),
										-1);
							}
						}

						@Override
						public void onError(Response<String> response) {
							hideProgressDialog();
							// With no raw response there was no server reply, so a plain network
							// error is reported; otherwise the HTTP status code is appended to the
							// server-error text.
							if (response == null
									|| response.getRawResponse() == null)
								listener.onFail(mContext
										.getResources()
										.getString(
												ResUtil.getResId(
														"tt_network_error",
														"string")),
										-1);
							else {
								Debug.e(response.toString());
								listener.onFail(mContext
										.getResources()
										.getString(
												ResUtil.getResId(
														"tt_network_servererror",
														"string"))
										+ response.getRawResponse().code(),
										-1);
							}
						}
					});
		}
	}

	/**
	 * The dialog has to be built on the UI thread, so calls from other threads are posted to
	 * mActivity.
	 */
	private void showLoading() {
		if (isOnMainThread())
			showNetWorkDialog(mActivity);
		else
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					showNetWorkDialog(mActivity);

				}
			});
	}

}
