package com.rentadex.hxtwana.hx;

/**
 * Handed in by the game to PlatformMgr.Init; told whether the APK expansion file is there.
 */
public interface DownloadObbCallback
{
	void onDownloadSuccess();

	void onDownloadfailed();
}
