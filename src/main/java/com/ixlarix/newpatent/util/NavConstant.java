/*
 * Collects shared keys, integer codes and a storage path for the rest of the app; only FILEDIR is
 * computed, once, when the class loads.
 */
package com.ixlarix.newpatent.util;

import android.os.Environment;

/**
 * 常量
 */
public class NavConstant { 
    public static final String PROVINCE="province";
	public static final String CITYNAME="cityname";
	public static final String CITYENGINE="engine";
	public static final String CITYABBR="abbr";//车牌号
	public static final String CITYCODE="citycode";
	
 	public static final String ENDGPS="endgps";
	public static final String STARTGPS="startgps";
	
	/**
	 * SETTING_BRAND through GPS_DATE run from 1001 to 1007 without gaps, so each code is distinct
	 * within a single switch.
	 */
	public static final int SETTING_BRAND=1001;		
   	public static final int SETTING_CAR=1002;
    public static final int SETTING_YEAR=1003;
    public static final int SETTING_MONTH=1004;
    public static final int SETTING_WHERE=1005;
    public static final int SETTING_CITY=1006;
    //日期格式
    public static final int GPS_DATE = 1007;
    
    public static final String CARNAME="carname";
    public static final String BRAND="brand";
    public static final String BRANDID="brandid";
    
    public static final String KEYWORD="keyword";
    
    public static final String OA_INFOSTATE_All = "";//全部
  	/**
  	 * NOREAD and NOQR share the value "1", so a state string alone cannot tell them apart.
  	 */
  	public static final String OA_INFOSTATE_NOREAD = "1";//未读 "1"
  	public static final String OA_INFOSTATE_READED = "2";//已读 "2"
  	public static final String OA_INFOSTATE_QR = "3";//签收 "3"
  	public static final String OA_INFOSTATE_NOQR = "1";//未签收 "1"
    
    public static final int OA_TZGG = 1;//通知公告
  	public static final int OA_WJCY = 2;//文件传阅
  	public static final int OA_XXJB = 3;//信息简报
    
	/**
	 * The external storage path is read once at class load, so later storage changes are not
	 * reflected.
	 */
	public static final String FILEDIR = Environment.getExternalStorageDirectory() + "/sanitation/";
	
	public static final String KEY_INVALID = "key_invalid";//验证密码有效性的广播接受
	public static final String MSG_PASSWORD_ERROR = "msg_password_error";//验证密码错误的广播接受
}
