/*
 * Wraps one page of news items with the total count, kept as a string, and a message.
 */
package com.ixlarix.newpatent.vo;

import java.util.List;

/**
 * 新闻列表
 */
public class NewListDto {

	private String msg;
	private String size;// 新闻总数
	/**
	 * Null until setNiList runs; the getter returns the stored list itself.
	 */
	private List<NewDto> niList;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<NewDto> getNiList() {
		return niList;
	}

	public void setNiList(List<NewDto> niList) {
		this.niList = niList;
	}
}
