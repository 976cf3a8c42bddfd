/*
 * Holds an app update record: a version string, a download location, the update notes and an
 * adversion string. It is Serializable with serialVersionUID fixed at 1.
 */
package com.ixlarix.newpatent.vo;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class VersionDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string, so any comparison with the installed version is left to the caller.
	 */
	private String version;// 版本号
	private String url;// 下载地址
	private String cont;// 更新内容
	private String adversion;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public void setAdversion(String adversion) {
		this.adversion = adversion;
	}
}
