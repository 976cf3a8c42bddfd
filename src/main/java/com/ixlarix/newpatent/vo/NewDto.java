/*
 * Carries one industry news item as plain strings: id, title, summary, publish date and body text.
 * Setters store each value and getters return it, with no checks or conversion.
 */
package com.ixlarix.newpatent.vo;

/**
 * 行业动态的一条新闻
 */
public class NewDto {

	private String id;
	private String title;// 标题
	private String summary;// 摘要
	/**
	 * Kept as a string, so this class does no date parsing or validation.
	 */
	private String createDate;// 发布日期
	private String content;// 正文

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
