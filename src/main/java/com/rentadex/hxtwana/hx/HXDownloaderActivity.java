package com.rentadex.hxtwana.hx;

import android.app.Activity;
import android.os.Bundle;

import com.tt.ggsdk.tools.GameUtil;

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
		String name = "main." + GameUtil.getVersionCode(this) + "." + getPackageName() + ".obb";
		return new File(getObbDir(), name).isFile();
	}
}
