package com.ixlarix.newpatent.single;

import com.ixlarix.newpatent.BMapView;
import com.ixlarix.newpatent.vo.UserDto;
import com.ixlarix.newpatent.vo.VersionDto;

/**
 * Static holder for session state. Some getters read through to BMapView preferences on every
 * call, so the value survives restarts; the rest live in memory only and reset when the process
 * does.
 */
public class NavSingleton {

	/**
	 * Every field and accessor is static, so the instance holds no state of its own.
	 */
	private static NavSingleton _instance = null;

	/**
	 * 是否下载完成
	 */
	private static boolean isDownloadFinish = true;


	/** 用户名 */
	private static String phone;

	/** 密码 */
	private static String pwd;

	/** 手机标识符 */
	private static String key;

	/** 服务地址 */
	private static String serverurl;

	/** 用户 */
	private static UserDto user;

	/** 坐标x */
	private static double locationX;

	/** 坐标y */
	private static double locationY;

	/** 是否有事件导入 */
	private static boolean isImport = false;

	/** 是否在上传 */
	private static boolean isUploading = false;

	/** 是否查询结果 */
	private static boolean isQueryResult = false;

	/** 上一次的事件类型 */
	private static String eventtype;

	/** 版本更新对象 */
	private static VersionDto versionDto;

	/** 是否登陆成功 */
	private static boolean isLogin;

	/** 地址-城市 */
	private static String city;

	/** 地址-城市code */
	private static String citycode;

	/** 当前位置 */
	private static String addr;

	/** 是否保存密码 */
	private static boolean rememberPwd;

	/** 当前版本号 */
	private static String adversion;

	private static String warnlist=null;

	private NavSingleton() {
	}

	/**
	 * Synchronized so two threads calling at once cannot create two instances.
	 */
	public static synchronized NavSingleton getInstance() {
		if (_instance == null) {
			_instance = new NavSingleton();
		}
		return _instance;
	}

	/**
	 * @return the isDownloadFinish
	 */
	public static boolean isDownloadFinish() {
		return isDownloadFinish;
	}

	/**
	 * @param isDownloadFinish
	 *            the isDownloadFinish to set
	 */
	public static void setDownloadFinish(boolean isDownloadFinish) {
		NavSingleton.isDownloadFinish = isDownloadFinish;
	}



	/**
	 * @return the phone
	 */
	public static String getPhone() {
		// Re-reads preferences on each call and defaults to an empty string, never null; the
		// cached static field is overwritten every time.
		phone = BMapView.userShare.getString(CookieConstants.PHONE, "");
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public static void setPhone(String phone) {
		// Writes go to preferences only; the static field is refreshed on the next get, not here.
		BMapView.userEdit.putString(CookieConstants.PHONE, phone);
		// commit writes synchronously and blocks the calling thread until the write to disk
		// finishes.
		BMapView.userEdit.commit();
	}

	/**
	 * @return the key
	 */
	public static String getKey() {
		key = BMapView.userShare.getString(CookieConstants.KEY, "");
		return key;
	}

	/**
	 * @param key
	 *            the key to set
	 */
	public static void setKey(String key) {
		BMapView.userEdit.putString(CookieConstants.KEY, key);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the pwd
	 */
	public static String getPwd() {
		pwd = BMapView.userShare.getString(CookieConstants.PWD, "");
		return pwd;
	}

	/**
	 * @param pwd
	 *            the pwd to set
	 */
	public static void setPwd(String pwd) {
		BMapView.userEdit.putString(CookieConstants.PWD, pwd);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the locationX
	 */
	public static double getLocationX() {
		// Coordinates are memory only, so they read 0.0 until set after each process start.
		return locationX;
	}

	/**
	 * @param locationX
	 *            the locationX to set
	 */
	public static void setLocationX(double locationX) {
		NavSingleton.locationX = locationX;
	}

	/**
	 * @return the locationY
	 */
	public static double getLocationY() {
		return locationY;
	}

	/**
	 * @param locationY
	 *            the locationY to set
	 */
	public static void setLocationY(double locationY) {
		NavSingleton.locationY = locationY;
	}

	/**
	 * @return the user
	 */
	public static UserDto getUser() {
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public static void setUser(UserDto user) {
		NavSingleton.user = user;
	}



	/**
	 * @return the isImport
	 */
	public static boolean isImport() {
		// Defaults to false when the key has never been written.
		isImport = BMapView.userShare.getBoolean(CookieConstants.ISIMPORT, false);
		return isImport;
	}

	/**
	 * @param isImport
	 *            the isImport to set
	 */
	public static void setImport(boolean isImport) {
		BMapView.userEdit.putBoolean(CookieConstants.ISIMPORT,isImport);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the isUploading
	 */
	public static boolean isUploading() {
		return isUploading;
	}

	/**
	 * @param isUploading
	 *            the isUploading to set
	 */
	public static void setUploading(boolean isUploading) {
		// Memory only; a flag set before the process dies is lost and reads false again.
		NavSingleton.isUploading = isUploading;
	}

	/**
	 * @return the isQueryResult
	 */
	public static boolean isQueryResult() {
		return isQueryResult;
	}

	/**
	 * @param isQueryResult
	 *            the isQueryResult to set
	 */
	public static void setQueryResult(boolean isQueryResult) {
		NavSingleton.isQueryResult = isQueryResult;
	}

	/**
	 * @return the eventtype
	 */
	public static String getEventtype() {
		eventtype = BMapView.userShare.getString(CookieConstants.EVENTTYPE, "");
		return eventtype;
	}

	/**
	 * @param eventtype
	 *            the eventtype to set
	 */
	public static void setEventtype(String eventtype) {
		BMapView.userEdit.putString(CookieConstants.EVENTTYPE, eventtype);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the versionDto
	 */
	public static VersionDto getVersionDto() {
		return versionDto;
	}

	/**
	 * @param versionDto
	 *            the versionDto to set
	 */
	public static void setVersionDto(VersionDto versionDto) {
		NavSingleton.versionDto = versionDto;
	}

	/**
	 * @return the serverurl
	 */
	public static String getServerurl() {
		serverurl = BMapView.userShare.getString(CookieConstants.SERVERURL, "");
		return serverurl;
	}

	/**
	 * @param serverurl
	 *            the serverurl to set
	 */
	public static void setServerurl(String serverurl) {
		BMapView.userEdit.putString(CookieConstants.SERVERURL, serverurl);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the islogin
	 */
	public static boolean isLogin() {
		// Memory only, unlike the remember-password flag, so a new process starts logged out even
		// if credentials are saved.
		return isLogin;
	}

	/**
	 * @param islogin
	 *            the islogin to set
	 */
	public static void setLogin(boolean islogin) {
		isLogin = islogin;
	}

	/**
	 * @return the city
	 */
	public static String getCity() {
		return city;
	}

	/**
	 * @param city
	 *            the city to set
	 */
	public static void setCity(String city) {
		NavSingleton.city = city;
	}

	/**
	 * @return the citycode
	 */
	public static String getCitycode() {
		return citycode;
	}

	/**
	 * @param citycode
	 *            the citycode to set
	 */
	public static void setCitycode(String citycode) {
		NavSingleton.citycode = citycode;
	}

	/**
	 * @return the addr
	 */
	public static String getAddr() {
		return addr;
	}

	/**
	 * @param addr
	 *            the addr to set
	 */
	public static void setAddr(String addr) {
		NavSingleton.addr = addr;
	}

	/**
	 * @return the rememberPwd
	 */
	public static boolean isRememberPwd() {
		// Defaults to false when nothing has been stored.
		rememberPwd = BMapView.userShare.getBoolean(CookieConstants.REMEMBERPWD,false);
		return rememberPwd;
	}

	/**
	 * @param rememberPwd
	 *            the rememberPwd to set
	 */
	public static void setRememberPwd(boolean rememberPwd) {
		BMapView.userEdit.putBoolean(CookieConstants.REMEMBERPWD, rememberPwd);
		BMapView.userEdit.commit();
	}

	/**
	 * @return the adversion
	 */
	public static String getAdversion() {
		adversion = BMapView.userShare.getString(CookieConstants.ADVERSION, "");
		return adversion;
	}

	/**
	 * @param adversion
	 *            the adversion to set
	 */
	public static void setAdversion(String adversion) {
		BMapView.userEdit.putString(CookieConstants.ADVERSION, adversion);
		BMapView.userEdit.commit();
	}

	/**
	 * Memory only and null until set.
	 */
	public static String getWarnlist() {
		return warnlist;
	}

	public static void setWarnlist(String warnlist) {
		NavSingleton.warnlist = warnlist;
	}

}
