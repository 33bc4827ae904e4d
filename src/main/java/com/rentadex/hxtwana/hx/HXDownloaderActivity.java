package com.rentadex.hxtwana.hx;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

/**
 * Checks for the APK expansion file that Google Play delivers beside the app. Play's own download of
 * a missing file needs its licence server, so none is attempted: a missing file is a failure.
 */
public class HXDownloaderActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (expansionFileDelivered())
		{
			PlatformMgr.getInstance().downloadSuccess();
		}
		else
		{
			PlatformMgr.getInstance().downloadFailed();
		}
		finish();
	}

	private boolean expansionFileDelivered()
	{
		try
		{
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			String name = "main." + versionCode + "." + getPackageName() + ".obb";
			return new File(getObbDir(), name).isFile();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
