/*
 * Gathers device and game details into one CommonDeviceInfo, then wraps it with the game, package
 * and SDK version and a millisecond timestamp as the base parameter map for server requests.
 * getCommonInfoParams calls getCommonInfo, which gets the persistent device ID through SystemUtil
 * and DIDProxy, so building the params can read or write the cached ID file and SharedPreferences.
 */
package com.tt.ggsdk.tools;

import android.content.Context;

import com.doraemon.util.DeviceUtils;
import com.tt.ggsdk.modle.AppInfo;
import com.tt.ggsdk.modle.CommonDeviceInfo;

import java.util.HashMap;

public class CommonInfoUtil {

	public static HashMap<String, Object> getCommonInfoParams(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("info", getCommonInfo(context));
		params.put("game_id", AppInfo.gid);
		params.put("package_id", AppInfo.channelid);
		// Taken at each call, so two maps built one after another can differ in this value.
		params.put("timestamp", System.currentTimeMillis());
		params.put("sdk_version", AppInfo.sdkVersion);

		return params;
	}

	/**
	 * 公共参数设置
	 */
	public static CommonDeviceInfo getCommonInfo(Context context) {
		CommonDeviceInfo commonDeviceInfo = new CommonDeviceInfo();
		commonDeviceInfo.setDevice_id(SystemUtil.getDeviceID(context));
		commonDeviceInfo.setImei(DeviceUtils.getIMEI(context));
		commonDeviceInfo.setImsi(DeviceUtils.getPhoneIMSI(context));
		commonDeviceInfo.setSerialno(DeviceUtils.getSerialNumber());
		commonDeviceInfo.setAndroid_id(DeviceUtils.getAndroidID());
		// Brand and model are joined with a hash sign, for example brand A and model B give "A#B".
		commonDeviceInfo.setDevice_type(DeviceUtils.getPhoneBrand() + "#" + DeviceUtils.getModel());
		commonDeviceInfo.setMac(DeviceUtils.getMacAddressUpperStr());

		// Root status is sent as an int: 1 when rooted, otherwise 0.
		int jbk = DeviceUtils.isDeviceRooted() ? 1 : 0;
		commonDeviceInfo.setJbk(jbk);

		commonDeviceInfo.setGame_name(GameUtil.getGameName(context));
		commonDeviceInfo.setGame_bundle(GameUtil.getGameBundle(context));
		commonDeviceInfo.setGame_build(GameUtil.getVersionCode(context));
		commonDeviceInfo.setGame_version(GameUtil.getVersionName(context));
		commonDeviceInfo.setSystem_version(GameUtil.getSystemVersion());
		commonDeviceInfo.setTz(DeviceUtils.getTimeZone());
		return commonDeviceInfo;
	}

}
