package com.ixlarix.newpatent.handler;

public class HandlerConstant {
	//搜索handler消息类型
	public static final int netWorkError = 0;//网络错误
	public static final int searchError = 1;//查询错误
	public static final int searchSuccess = 2;//查询成功
	public static final int searchNull = 3;//查询结果为空
	public static final int pwdError = 4;//密码错误
	
	
	/**
	 * These codes report progress of unzipping.
	 */
	public static final int ZIPSUCCESS = 100;//解压完成
	public static final int ZIPUNFINISHED = 101;//解压中
	


	
}
