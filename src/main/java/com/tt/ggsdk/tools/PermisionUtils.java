/*
 * Requests read and write external storage together whenever write access is not granted; read
 * access alone is never checked.
 */
package com.tt.ggsdk.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermisionUtils {

	/**
	 * Request code handed back to the activity's permission-result callback. The request is
	 * asynchronous, so verifyStoragePermissions returns before the user answers.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * 没有写存储权限时请求读写权限
	 */
	public static void verifyStoragePermissions(Activity activity) {
		int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}
}
