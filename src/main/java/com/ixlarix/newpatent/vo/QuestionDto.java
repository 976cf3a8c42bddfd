/*
 * Holds one online consultation question as strings: id, title, summary, asking date, the two
 * content fields and a reply state. Each field has a getter and a setter that do no checks.
 */
package com.ixlarix.newpatent.vo;

/**
 * 在线咨询的一个问题
 */
public class QuestionDto {

	private String id;
	private String title;// 标题
	private String summary;// 摘要
	private String createDate;// 提问日期
	private String acontent;// 问题内容
	private String qcontent;// 回复内容
	/**
	 * Stored as display text; ConsultTest expects getQuestionList to turn a raw Status of "0" into
	 * 未回复 before the value lands here.
	 */
	private String state;// 回复状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAcontent() {
		return acontent;
	}

	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}

	public String getQcontent() {
		return qcontent;
	}

	public void setQcontent(String qcontent) {
		this.qcontent = qcontent;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
