/*
 * Holds the ID cache file name and the salt mixed into new IDs.
 */
package com.tt.ggsdk.tools;

public class DIDConfig {
	
	/**缓存文件名*/
	public static String uuidFile = "uuid_value.txt";
	/**盐值，用于DID的后续处理*/
	public static String SALT = "c9#*G@y$";

}
