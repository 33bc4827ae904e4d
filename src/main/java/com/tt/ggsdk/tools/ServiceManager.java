/*
 * Sends the SDK's two server reports, an init call and a login log, each built on CommonInfoUtil's
 * shared parameters and posted through HttpUtil. initServer initialises the HttpUtil singleton
 * before posting, which loginLog does not do. Success callbacks set AppInfo.isInit or
 * AppInfo.isLoginLog, while failures only log.
 */
package com.tt.ggsdk.tools;

import android.app.Activity;

import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.util.HashMap;

import org.json.JSONObject;

public class ServiceManager {

	public static void initServer(Activity context) {
		HttpUtil.getInstance().init(context);
		HashMap<String, Object> params = CommonInfoUtil.getCommonInfoParams(context);
		HttpUtil.getInstance().post(UserUrl.SDK_INIT, params, new IGameListener() {
			@Override
			public void onFail(String message, int errorCode) {
				Debug.d("initmessageonFail = " + message);
			}

			@Override
			public void onSucc(JSONObject info, String message) {
				Debug.d("initSucc = " + info);
				Debug.d("message = " + message);

				// Set only on success; a failure leaves the flag unchanged.
				AppInfo.isInit = true;
			}
		});
	}

	public static void loginLog(LoginLogInfo info, Activity activity) {
		HashMap<String, Object> params = CommonInfoUtil.getCommonInfoParams(activity);
		// Role and account fields join the common keys; none of these names overlap them.
		params.put("user_id", info.getUser_id());
		params.put("server_id", info.getServer_id());
		params.put("server", info.getServer());
		params.put("roleid", info.getRoleid());
		params.put("rolename", info.getRolename());
		params.put("gold", info.getGold());
		params.put("level", info.getLevel());
		params.put("access_token", info.getAccess_token());

		HttpUtil.getInstance().post(UserUrl.LOGINLOG, params, new IGameListener() {
			@Override
			public void onFail(String message, int errorCode) {
				Debug.d("initmessageonFail = " + message);
			}

			@Override
			public void onSucc(JSONObject info, String message) {
				Debug.d("initSucc = " + info);
				Debug.d("message = " + message);
				AppInfo.isLoginLog = true;
			}
		});

	}
}
