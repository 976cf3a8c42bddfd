/*
 * Holds one category of the patent warning menu: its id, display name and the id of its parent
 * category.
 */
package com.ixlarix.newpatent.vo;

/**
 * 专利预警的一个分类
 */
public class MenuDto {

	private String id;
	private String name;// 名称
	private String parentid;// 上级分类id，0为一级分类

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
}
