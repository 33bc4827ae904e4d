/*
 * Holds endpoint paths that HttpUtil.post appends to the host before adding the signature. Most
 * end in "?sign=", so the signature becomes that query value; a few end in "?rand_str=" instead.
 * Fields that are not final can be reassigned at runtime, which changes the route for every later
 * call.
 */
package com.tt.ggsdk.tools.http;

// 用户模块
public class UserUrl {

	public static final String LOGINLOG = "/api/auth/login_game_user?sign=";
	public static final String THIRDLOGINURL = "/api/user/third_party_login?sign=";
	public static final String VERIFGOOGLEORDER = "/api/pay/notify/google_pay?sign=";
	public static String URL_GET_RAND_ACCOUNT = "/api/user/rand?sign=";
	public static String GET_PHONE_CODE = "/api/user/verification_code?sign=";
	public static String URL_CHANGE_PWD = "/api/user/forget_password?sign=";
	public static String URL_QUICK_REGIST_LOGIN = "/api/user/register_quick?sign=";
	public static String MOBILE_REGIST_LOGIN = "/api/user/register_mobile?sign=";
	public static String URL_NORMAL_LOGIN = "/api/auth/login?sign=";
	public static String AUTO_LOGIN = "/api/auth/auto_login?sign=";
	public static String CHECK_ACCOUNT = "/api/user/check_account?sign=";
	/**
	 * Same path as URL_CHANGE_PWD, so both names reach one endpoint.
	 */
	public static String FORGET_RESET_PWD = "/api/user/forget_password?sign=";
	public static String PHONE_CODE_LOGIN = "/api/auth/login_mobile?sign=";
	public static String BIND_PHONE = "/api/user/bind_mobile?sign=";
	public static String CHANGE_PHONE = "/api/user/chg_mobile?sign=";
	public static String REAL_NAME = "/api/user/identity?sign=";
	public static String CHECK_BIND_STATUS = "/api/user/check_bind_mobile?sign=";
	public static String SDK_INIT = "/api/user/init?sign=";
	/**
	 * Same path as URL_GET_RAND_ACCOUNT, but final, so it cannot be redirected at runtime.
	 */
	public static final String GETACCOUNT = "/api/user/rand?sign=";
    public static final String GETPAYTYPE = "/api/game/setting?sign=";//获取支付方式
    public static final String ORDERCREATE = "/api/order/create?sign=";//创建订单
	// 获取验证码
	public static String GET_VERIFI_CODE = "/api/image/captcha?rand_str=";
	// 获取用户信息
	public static String GET_USER_INFO = "/api/user/get_user_info?rand_str=";
	// 设置密码
	public static String SET_PASSWORD = "/api/user/user_set_pwd?rand_str=";
	// 获取手机号下的多账号列表
	public static String GET_PHONE_BIND_ACCOUNTS = "/api/user/get_accounts?rand_str=";
	// 手机号快捷登陆
	public static String PHONE_FAST_LOGIN = "/api/user/mobile_fast_login?rand_str=";
	// 修改密码
	public static String MODIFY_PASSWORD = "/api/user/modify_password?sign=";
}
