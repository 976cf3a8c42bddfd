/*
 * Names the preference files and keys used for search history, activity data and saved login
 * fields: auto-login, username, password and returned login info. Saved entries are found only by
 * these exact strings, so the values must not change once data has been written.
 */
package com.ixlarix.newpatent.single;

/**
 * 用到的preference配置
 * 
 */
public class PreferenceConst {
	// 搜索记录的名字
	public static final String share_search = "share_search";

	// 搜索记录的数组
	public static final String share_search_history = "SEARCH_HISTORY";

	public static final String activity_info = "ACTIVITY_INFO";

	public static final String activity_from = "ACTIVITY_FROM";

	// ----------------------------登录设置用的
	/**
	 * 用来登录的自动登录情况
	 */
	public static final String share_login_autoLogin = "LOGIN_AUTOLOGIN";

	/**
	 * 用来登录的用户名
	 */
	public static final String share_login_username = "LOGIN_USERNAME";

	/**
	 * 用来登录的密码
	 */
	public static final String share_login_password = "LOGIN_PASSWORD";

	/**
	 * 用来登录返回的信息名字
	 */
	public static final String share_login_info = "share_login_info";

}
