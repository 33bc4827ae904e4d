/*
 * Stand-in for the doraemon utility library's EncryptUtils (not served by any registry here): MD5 by
 * okio, which okhttp brings.
 */
package com.doraemon.util;

import okio.ByteString;

public class EncryptUtils {

    /** MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    public static String encryptMD5ToLowerString(String data) {
        return ByteString.encodeUtf8(data).md5().hex();
    }
}
