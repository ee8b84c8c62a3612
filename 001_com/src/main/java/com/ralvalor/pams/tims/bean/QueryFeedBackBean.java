/*
 * Carries feedback search criteria. It extends FeedBack and adds a feedback date range kept as
 * yyyy-MM-dd strings, which are never parsed or checked here.
 */
package com.ralvalor.pams.tims.bean;

import com.ralvalor.pams.tims.entity.FeedBack;

/**
 * 意见反馈查询条件
 */
public class QueryFeedBackBean extends FeedBack {

	private static final long serialVersionUID = -6062212094517012406L;

	/** 反馈日期起(yyyy-MM-dd) */
	private String startDate;

	/** 反馈日期止(yyyy-MM-dd) */
	private String endDate;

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
