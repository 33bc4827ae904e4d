/*
 * Dispatches lifecycle, login, payment and inventory calls by method name, through reflection, to
 * one channel implementation and then to each configured plugin class. The channel is the
 * third-party class if checkThirdChannel, run from TTInitConfig.initSdkConfig, found it, and the
 * base class otherwise. onCreate first posts an init request and forwards onCreate only on
 * success. Instances are created once per class name and cached in a static map that every call
 * shares.
 */
package com.tt.ggsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tt.ggsdk.IGameListener;
import com.tt.ggsdk.ILoginListener;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.LoginLogInfo;
import com.tt.ggsdk.modle.TTPayInfo;
import com.tt.ggsdk.tools.CommonInfoUtil;
import com.tt.ggsdk.tools.Debug;
import com.tt.ggsdk.tools.http.HttpUtil;
import com.tt.ggsdk.tools.http.UserUrl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TTSdkMnager {
	private static TTSdkMnager sInstance;
	private static final String THIRD_CHANNEL_NAME = "com.brivirix.channel.ThirdChannelSdk";
	private static final String BASE_LETUISDK_NAME = "com.tt.ggsdk.base.BaseTTChannelSdk";
	/**
	 * Maps class name to instance. The first call for a name builds the instance with the
	 * no-argument constructor, and later calls reuse it, so state set in onCreate persists.
	 */
	private static HashMap<String, Object> mPluginInstance = new HashMap<String, Object>();

	public static TTSdkMnager getInstance() {
		if (sInstance == null) {
			sInstance = new TTSdkMnager();
		}
		return sInstance;
	}

	private static boolean isHasThirdChannel = false;

	/**
	 * Class.forName throws rather than returning null, so a missing class lands in the catch and
	 * the flag stays false.
	 */
	void checkThirdChannel() {
		try {
			Class<?> classes = Class.forName(THIRD_CHANNEL_NAME);
			if (classes != null) {
				isHasThirdChannel = true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exactly one of the two channel targets is called, then every plugin, all with the same
	 * method name and argument.
	 */
	private void implementSdkMethod(String methodName, Object parameter) {
		if (isHasThirdChannel) {
			callSdk(THIRD_CHANNEL_NAME, methodName, parameter);
		} else {
			callSdk(BASE_LETUISDK_NAME, methodName, parameter);
		}

		handleThirdPlugin(methodName, parameter);
	}

	private void handleThirdPlugin(String methodName, Object parameter) {
		String[] plugins = TTInitConfig.getInstance().getPlugins();
		if (plugins != null) {
			for (String className : plugins) {
				callSdk(className, methodName, parameter);
			}
		}
	}

	public void onCreate(final Activity activity) {
		HttpUtil.getInstance().init(activity);
		HashMap<String, Object> params = CommonInfoUtil.getCommonInfoParams(activity);
		params.put("channel", "google");
		HttpUtil.getInstance().post(UserUrl.SDK_INIT, params, new IGameListener() {
			@Override
			public void onSucc(JSONObject succ, String message) {
				Debug.d("initSucc = " + succ);
				Debug.d("message = " + message);
				// If the request fails, only a debug line is logged, and neither the channel nor
				// any plugin receives onCreate.
				AppInfo.isInit = true;
				Object[] args = new Object[] { activity, succ };
				implementSdkMethod("onCreate", args);
			}

			@Override
			public void onFail(String message, int code) {
				Debug.d("initmessageonFail = " + message);
			}
		});
	}

	public void login(ILoginListener listener) {
		// Wrapped in an Object[] so the lookup matches a login(Object[]) overload such as the one
		// in BaseTTChannelSdk.
		Object[] args = new Object[] { listener };
		implementSdkMethod("login", args);
	}

	public void queryInventory(ArrayList<String> purchaseIds) {
		implementSdkMethod("queryInventory", purchaseIds);
	}

	public void pay(TTPayInfo info) {
		implementSdkMethod("pay", info);
	}

	public void onStart() {
		// A null argument selects the overload that takes no parameters.
		implementSdkMethod("onStart", null);
	}

	public void onResume() {
		implementSdkMethod("onResume", null);
	}

	public void onPause() {
		implementSdkMethod("onPause", null);
	}

	public void onStop() {
		implementSdkMethod("onStop", null);
	}

	public void onDestroy() {
		implementSdkMethod("onDestroy", null);
	}

	public void onBackPressed() {
		implementSdkMethod("onBackPressed", null);
	}

	public void onNewIntent(Intent newIntent) {
		implementSdkMethod("onNewIntent", newIntent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The ints are autoboxed to Integer inside the array, matching onActivityResult(Object[]).
		Object[] args = new Object[] { requestCode, resultCode, data };
		implementSdkMethod("onActivityResult", args);
	}

	public void setExtData(LoginLogInfo data) {
		implementSdkMethod("setExtData", data);
	}

	/**
	 * Null or empty names are skipped. For example, the plugin list "a;;b" splits into three
	 * entries and the empty middle one does nothing.
	 */
	private void callSdk(String className, String methodName, Object methodParam) {
		if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
			callReflection(className, methodName, methodParam);
		}
	}

	private void callReflection(String className, String methodName, Object methodParam) {
		try {
			Object classInstance;

			if (!mPluginInstance.containsKey(className)) {
				Class<?> classForName = Class.forName(className);
				classInstance = classForName.newInstance();
				mPluginInstance.put(className, classInstance);
			} else {
				classInstance = mPluginInstance.get(className);
			}

			if (methodParam == null) {
				Method method = classInstance.getClass().getMethod(methodName);
				if (method != null) {
					method.invoke(classInstance);
				}
			} else {
				// getMethod needs a public method whose parameter type is exactly the argument's
				// runtime class. For example, an ArrayList argument matches
				// queryInventory(ArrayList), but a method declared with List would not be found.
				Method method = classInstance.getClass().getMethod(methodName, methodParam.getClass());
				if (method != null) {
					method.invoke(classInstance, methodParam);
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed: a missing class, no usable constructor, no
			// matching method, or an exception inside the target. Later targets are still called.
			e.printStackTrace();
		}
	}

}
