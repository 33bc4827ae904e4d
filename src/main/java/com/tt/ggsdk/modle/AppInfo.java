/*
 * Process-wide mutable state held in static fields: identifiers and key start as empty strings,
 * the version as "1.0", and all three flags as false.
 */
package com.tt.ggsdk.modle;

/**
 * 功能：储存接口相关数据结构
 */

public class AppInfo {
    public static String gid = "";
    public static String channelid = "";
    public static String key = "";
    public static String sdkVersion = "1.0";
    public static boolean isInit = false;


    public static boolean isLogin = false;

    public static boolean isLoginLog = false;
}
