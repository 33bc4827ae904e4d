package com.tt.ggsdk.tools;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK's code needs no R class of its own.
 */
public class ResUtil {

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	/**
	 * 0 when the app has no resource of that name and type.
	 */
	public static int getResId(String name, String type) {
		return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
	}
}
