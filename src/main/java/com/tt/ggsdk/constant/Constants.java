/*
 * Holds the SDK server base address and the init endpoint derived from it.
 */
package com.tt.ggsdk.constant;

public interface Constants {
	 String BASEURL = "http://api.sdk.example/";
	 String INTURL = BASEURL + "api/user/init?sign=";
}
