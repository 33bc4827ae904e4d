/*
 * Wraps one private SharedPreferences file for string reads and writes behind a lazily created
 * singleton. The file name given on the first getInstance call is kept; later calls return that
 * same instance whatever name they pass.
 */
package com.tt.ggsdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences
 * 
 *
 */
public class SharedPreferencesUtil {

	private Context context;

	private static SharedPreferencesUtil sInstance;

	private android.content.SharedPreferences sPreferences = null;

	private SharedPreferencesUtil(Context context,String sp_name) {
		this.context = context;
		create(sp_name);
	}

	
	public static SharedPreferencesUtil getInstance(Context ctx,String sp_name){
        if(sInstance == null){
            sInstance = new SharedPreferencesUtil(ctx, sp_name);
        }
        return sInstance;
    }


	/**
	 * 创建配置文件
	 * 
	 * @param sp_name
	 *            保存手机里面的名字
	 */
	public void create(String sp_name) {
		sPreferences = context.getSharedPreferences(sp_name,
				Context.MODE_PRIVATE);
	}

	/**
	 * 存储保存数据
	 * 
	 * @param key
	 *            保存的Key
	 * @param value
	 *            保存的value
	 */
	public void save(String key, String value) {
		android.content.SharedPreferences.Editor mEditor = sPreferences.edit();
		mEditor.putString(key, value);
		// commit writes synchronously, so the value is on disk when save returns.
		mEditor.commit();
	}


	/**
	 * 获取存储的数据
	 * 
	 * @param key
	 * @return 返回保存的value
	 */
	public String read(String key) {
		// An empty or null key gives null, while a missing key gives the empty string.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		return sPreferences.getString(key, "");
	}
}
