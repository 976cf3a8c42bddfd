/*
 * Holds the string keys under which login details, server address, location, last event type,
 * import flag and version are saved in shared preferences. The stored entries are found only by
 * these exact strings, so changing a value leaves data saved under the old key unreachable.
 */
package com.ixlarix.newpatent.single;

public class CookieConstants {

	/** 版本号 */
	public final static String ADVERSION = "adversion";

	/** 创建用户名 */
	public final static String PHONE = "phone";

	/** 事件类型 */
	public final static String EVENTTYPE = "eventtype";

	/** 创建密码 */
	public final static String PWD = "pwd";

	/** 手机标识符 */
	public final static String KEY = "key";

	/** 服务地址 */
	public final static String SERVERURL = "serverurl";

	/** 是否记住密码 */
	public final static String REMEMBERPWD = "remeberPwd";

	/** X坐标 */
	public final static String LOCATION_X = "locationx";

	/** Y坐标 */
	public final static String LOCATION_Y = "locationy";

	/** 是否从登陆页面进入 */
	public final static String ISLOGIN = "islogin";
	
	/** 是否有事件导入 */
	public final static String ISIMPORT = "isimport";
	
	public final static String CURCARUNO = "curcaruno";

}
