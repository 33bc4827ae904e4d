package com.tt.ggsdk.tools;

import android.text.TextUtils;

public class ValueUtil {
	/**
	 * Returns defaultValue for an empty or non-numeric string; for example, "12x" with defaultValue 0 gives 0.
	 */
	public static long strToLong(String snumb, long defaultValue){
		if(!TextUtils.isEmpty(snumb)){
			try{
				defaultValue = Long.parseLong(snumb);
			}catch (Exception e) {
			}
		}
		return defaultValue;
	}
}
