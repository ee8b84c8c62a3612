/*
 * Carries the criteria for searching issue suggestions: the content text, the feedback giver's
 * name and a feedback date range. All four are independent String fields that stay null until set.
 * The dates are kept as yyyy-MM-dd text and are never parsed here.
 */
package com.ralvalor.pams.tims.bean;

/**
 * 问题意见查询条件
 */
public class SuggestionBean {

	/** 意见内容 */
	private String content;

	/** 反馈人姓名 */
	private String fkrName;

	/** 反馈日期起(yyyy-MM-dd) */
	private String startDate;

	/** 反馈日期止(yyyy-MM-dd) */
	private String endDate;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFkrName() {
		return fkrName;
	}

	public void setFkrName(String fkrName) {
		this.fkrName = fkrName;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
