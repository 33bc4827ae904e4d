/*
 * Copies the activity's window into a bitmap and writes a bitmap as a PNG to the shared Pictures
 * folder, then asks the media scanner to index the new file.
 */
package com.tt.ggsdk.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenUtils {

	/**
	 * 截取整个窗口（含状态栏）
	 */
	public static Bitmap snapShotWithStatusBar(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The bitmap is sized to the full display, and the decor view draws into it, status bar
		// area included.
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 保存到相册，并通知媒体库扫描
	 */
	public static void saveLTBitmap(Context context, Bitmap bitmap) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// A millisecond timestamp in the name keeps repeated saves from overwriting each other.
		File file = new File(dir, "account_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (IOException e) {
			// If opening or writing the file fails, the stack trace is printed and no scan is
			// requested.
			e.printStackTrace();
		}
	}
}
