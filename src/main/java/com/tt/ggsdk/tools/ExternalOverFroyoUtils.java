package com.tt.ggsdk.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ExternalOverFroyoUtils {

	/**
	 * The file uniqueName in the external cache folder while storage is mounted, else in the
	 * internal one; an empty name gives the folder itself.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = context.getExternalCacheDir();
		} else {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}
}
