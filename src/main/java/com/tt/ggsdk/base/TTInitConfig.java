/*
 * Lazily created singleton that, once per process, checks whether the third-party channel class
 * can be loaded and reads the plugin class list from the app's assets. initSdkConfig must run
 * before the manager dispatches calls, because getPlugins returns null until then and plugins are
 * skipped.
 */
package com.tt.ggsdk.base;

import android.content.Context;
import android.text.TextUtils;

import com.tt.ggsdk.tools.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class TTInitConfig {

	private static final String CHANNEL_PARAMS_NAME = "channel.properties";
	private static final String PLUGIN_NAME = "plugin.properties";
	private static TTInitConfig sInstance;
	private String[] mPlugins;
	/**
	 * Static, so only the first initSdkConfig call in the process does any work, whatever context
	 * later calls pass.
	 */
	private static boolean isSdkInit = false;

	private TTInitConfig() {
	}

	public static TTInitConfig getInstance() {
		if (sInstance == null) {
			sInstance = new TTInitConfig();
		}
		return sInstance;
	}

	String[] getPlugins() {
		return mPlugins;
	}
	
	public void initSdkConfig(Context context) {
		if (!isSdkInit) {
			TTSdkMnager.getInstance().checkThirdChannel();
			loadPluginParams(context);
			isSdkInit = true;
		}
	}

	private void loadChannelParams(Context context) {
		getProperties(context, CHANNEL_PARAMS_NAME);
	}

	private void loadPluginParams(Context context) {
		Properties properties = getProperties(context, PLUGIN_NAME);
		if (properties != null) {
			String pluginName = properties.getProperty("thirdPlugin");
			Debug.d("pluginName=" + pluginName);
			if (!TextUtils.isEmpty(pluginName)) {
				// A value such as "a.B;c.D" gives two class names, and each is called after the
				// main channel. A missing or empty value leaves mPlugins null.
				mPlugins = pluginName.split(";");
			}
		}
	}

	/**
	 * Returns null only for an empty file name. If the asset is missing or cannot be read, the
	 * stack trace is printed and an empty Properties is returned, so lookups on it give null.
	 */
	private Properties getProperties(Context context, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		Properties properties = new Properties();

		try {
			InputStream inputStream = context.getAssets().open(fileName);
			properties.load(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return properties;
	}

}
