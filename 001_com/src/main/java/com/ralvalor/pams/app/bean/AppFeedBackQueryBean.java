/*
 * Query filter for feedback searches that adds app name, feedback user name and feedback type to
 * QueryBean's paging fields; each is a protected String left null when not supplied.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.common.bean.QueryBean;

public class AppFeedBackQueryBean extends QueryBean {
	
	/** 应用名称 */
	 protected String appName;
	    /** 反馈人名字 */
	 protected String feedbackUserName;
	    /** 反馈类型 */
	 protected String feedBackType;
	    
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getFeedbackUserName() {
		return feedbackUserName;
	}
	public void setFeedbackUserName(String feedbackUserName) {
		this.feedbackUserName = feedbackUserName;
	}
	/**
	 * The getter keeps the field's casing, so the bound property is feedBackType with a capital B,
	 * while feedbackUserName uses a lowercase b.
	 */
	public String getFeedBackType() {
		return feedBackType;
	}
	public void setFeedBackType(String feedBackType) {
		this.feedBackType = feedBackType;
	}
	
	 

}
