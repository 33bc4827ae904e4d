/*
 * Exposes the device ID by delegating to DIDProxy, which may read or create the cached ID.
 */
package com.tt.ggsdk.tools;

import android.content.Context;

public class SystemUtil {

	public SystemUtil() {

	}
	/**
	 * 获取设备ID
	 * @param context
	 * @return
	 */
	public static String getDeviceID(Context context){
    	return DIDProxy.obtianUUID(context);
    }

}
