/*
 * Reads the app's label, package name, version code and version name from PackageManager, and the
 * OS release from Build.
 */
package com.tt.ggsdk.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The game's own name, package and version, as the common info sends them.
 */
public class GameUtil {

	public static String getGameName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getGameBundle(Context context) {
		return context.getPackageName();
	}

	/**
	 * versionCode becomes decimal text, e.g. 12 gives "12".
	 */
	public static String getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : String.valueOf(info.versionCode);
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Looks up this app's own package; NameNotFoundException yields null, which both version
	 * getters turn into an empty string.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
