/*
 * Reads raw device identifiers through one lazily created singleton that keeps the first Context
 * it is given. DIDProxy uses getImei first and falls back to getAndroidId.
 */
package com.tt.ggsdk.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DIDUtil {

	private static DIDUtil mDeviceUtil = null;
	private Context context = null;

	private DIDUtil(Context ctx) {
		context = ctx;
	}

	public static DIDUtil getInstance(Context context) {
		if (mDeviceUtil == null) {
			mDeviceUtil = new DIDUtil(context);
		}
		return mDeviceUtil;
	}

	/**
	 * 获取IMEI号
	 * 
	 * @return
	 */
	public String getImei() {
		String result = null;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception here is printed and null is returned, which DIDProxy treats as no
			// IMEI.
			result = mTelephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取AndroidId
	 * 
	 * @return
	 */
	public String getAndroidId() {
		String androidId = "";
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		try {
			UUID deviceUuid = null;
			// For this one specific ANDROID_ID value the device ID is hashed instead, or a random
			// UUID is used when no device ID exists.
			if (android_id != null && "9774d56d682e549c".equals(android_id) && (!"".equals(android_id))) {
				String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
				androidId = deviceUuid.toString();
			} else if (android_id != null) {
				// nameUUIDFromBytes gives the same UUID for the same bytes, so a stable ANDROID_ID
				// yields a stable result; a null ANDROID_ID leaves the empty string.
				deviceUuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"));
				androidId = deviceUuid.toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return androidId;
	}
}
