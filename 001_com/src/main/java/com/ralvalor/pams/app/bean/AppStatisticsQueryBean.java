/*
 * Adds app, category and date-range filters to the common QueryBean for app statistics queries.
 * The dates are raw strings with no format or order check.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.common.bean.QueryBean;

/**
 * 应用统计查询条件
 */
public class AppStatisticsQueryBean extends QueryBean {

	/**
	 * Version ID for this subclass, separate from any that QueryBean declares.
	 */
	private static final long serialVersionUID = 4180462905861174432L;

	/** 应用ID */
	private String appId;

	/** 应用类别(字典APP_FLAG) */
	private String appFlag;

	/** 统计开始日期(yyyy-MM-dd) */
	private String startDate;

	/** 统计结束日期(yyyy-MM-dd) */
	private String endDate;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppFlag() {
		return appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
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
