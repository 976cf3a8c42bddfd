/*
 * Wraps one page of consultation questions with the total question count, kept as a string, and a
 * message from the reply.
 */
package com.ixlarix.newpatent.vo;

import java.util.List;

/**
 * 问题列表
 */
public class QuestionListDto {

	private String msg;
	private String size;// 问题总数
	/**
	 * Null until setQiList runs; the getter returns the stored list itself.
	 */
	private List<QuestionDto> qiList;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<QuestionDto> getQiList() {
		return qiList;
	}

	public void setQiList(List<QuestionDto> qiList) {
		this.qiList = qiList;
	}
}
