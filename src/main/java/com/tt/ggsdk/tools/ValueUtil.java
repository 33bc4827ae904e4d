package com.tt.ggsdk.tools;

import android.text.TextUtils;

public class ValueUtil {
	/**
	 * Returns differ for an empty or non-numeric string; for example, "12x" with differ 0 gives 0.
	 */
	public static long strToLong(String snumb, long differ){
		if(!TextUtils.isEmpty(snumb)){
			try{
				differ = Long.parseLong(snumb);
			}catch (Exception e) {
			}
		}
		return differ;
	}
}
