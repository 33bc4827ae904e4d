/*
 * Keeps a persistent path and a download callback in one shared instance. Init stores both and
 * opens HXDownloaderActivity. downloadSuccess and downloadFailed pass the outcome to the stored
 * callback, or log an error if no callback was set. getExternalFilesPath returns the path given to
 * Init, or an empty string before Init is called.
 */
package com.rentadex.hxtwana.hx;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PlatformMgr 
{	
	public static final String LOG_TAG = "RentaDexSDK";
	public static PlatformMgr getInstance()
	{
		return s_instance;
	}
	
	private  DownloadObbCallback m_downloadCallback = null;
	private  String m_persistentPath = "";
	
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static PlatformMgr s_instance = new PlatformMgr();
	
	public PlatformMgr()
	{
		
	}
	public void Init(Activity activity, String persistentPath, DownloadObbCallback callback)
	{
		m_downloadCallback = callback;
		m_persistentPath = persistentPath;
		Intent intent = new Intent(activity.getBaseContext(), HXDownloaderActivity.class);
		if (intent != null) 
		{
			activity.startActivity(intent);
		} 
	}
	public void downloadSuccess()
	{
		if (m_downloadCallback == null)
		{
			Log.e(LOG_TAG, "Download sunccess, but the callback is null");
		}
		else
		{
			m_downloadCallback.onDownloadSuccess();
		}
	}
	public void downloadFailed()
	{
		if (m_downloadCallback == null)
		{
			Log.e(LOG_TAG, "Download fail, and the callback is null");
		}
		else
		{
			m_downloadCallback.onDownloadfailed();
		}
	}

	public String getExternalFilesPath()
	{
		return m_persistentPath;
	}
}
