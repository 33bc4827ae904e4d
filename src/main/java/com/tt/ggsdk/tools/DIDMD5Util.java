package com.tt.ggsdk.tools;

import com.doraemon.util.EncryptUtils;

public class DIDMD5Util {

	/**
	 * The MD5 digest of the string, as 32 lower-case hex digits.
	 */
	public static String MD5(String s) {
		return EncryptUtils.encryptMD5ToLowerString(s);
	}
}
