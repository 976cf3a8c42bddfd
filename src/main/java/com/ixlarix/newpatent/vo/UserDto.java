/*
 * Holds the user returned by login or registration: a success flag, ids and names, error text, a
 * numeric status and the account's profile strings. It is Serializable with a fixed
 * serialVersionUID, so all of these fields go into any serialized copy. Tests build one by hand
 * with setIslogin, setUserid and setUsername and pass it to NavSingleton.setUser to act as a
 * logged-in user. AccountTest reads the name back through getUsername.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

/**
 * 登录、注册返回的用户. Only setters exist for the fields filled from the JSON login reply,
 * since nothing reads them.
 */
public class UserDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive boolean, so it reads false until setIslogin runs.
	 */
	private boolean islogin;// 是否登录成功
	private String userid;// 用户id
	private String username;// 用户名
	private String errorMsg;// 登录失败的原因
	/**
	 * A primitive int, so it reads 0 until setStatus runs.
	 */
	private int status;// 返回状态，0为成功
	private String msg;// 失败时返回的信息
	private String id;
	private String userAccount;// 账号
	private String userPsd;// 密码
	private String companyName;// 公司名称
	private String contacts;// 联系人
	private String contactsPhone;// 联系电话
	private String qq;
	private String address;// 地址

	public boolean isIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserPsd(String userPsd) {
		this.userPsd = userPsd;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setContactsPhone(String contactsPhone) {
		this.contactsPhone = contactsPhone;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
