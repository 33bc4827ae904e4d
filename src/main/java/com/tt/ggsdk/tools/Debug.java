/*
 * Thin wrappers over android.util.Log that send every message under the single tag "ttsdk", with
 * numeric level constants ordered from VERBOSE at 1 to NOTHING at 6.
 */
package com.tt.ggsdk.tools;

import android.util.Log;

public class Debug {
	/**
	 * 日志的TAG通用
	 */
	private static final String TAG = "ttsdk";
	/**
	 * 日志级别
	 */
	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int NOTHING = 6;
	public static final int LEVEL = VERBOSE;
	
	public static void v(String s) {
		Log.v(TAG, s);
	}
	public static void d(String s) {
		Log.d(TAG, s);
	}
	public static void i(String s) {
		Log.i(TAG, s);
	}
	public static void w(String s) {
		Log.w(TAG, s);
	}
	public static void e(String s) {
		Log.e(TAG, s);
	}
}
