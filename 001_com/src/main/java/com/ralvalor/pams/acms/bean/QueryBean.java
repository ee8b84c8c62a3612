/*
 * Gathers the filter values for an app comment query as plain Strings, each passed through its
 * getter and setter unchanged. The date bounds are text rather than dates, so nothing here checks
 * the yyyy-MM-dd format or that the start comes before the end. Any filter that is never set stays
 * null.
 */
package com.ralvalor.pams.acms.bean;

/**
 * 应用评论查询条件
 */
public class QueryBean {

	/** 评论ID */
	private String id;

	/** 应用ID */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 评论人姓名 */
	private String creator;

	/** 评论时间起(yyyy-MM-dd) */
	private String createDateStart;

	/** 评论时间止(yyyy-MM-dd) */
	private String createDateEnd;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getCreateDateStart() {
		return createDateStart;
	}

	public void setCreateDateStart(String createDateStart) {
		this.createDateStart = createDateStart;
	}

	public String getCreateDateEnd() {
		return createDateEnd;
	}

	public void setCreateDateEnd(String createDateEnd) {
		this.createDateEnd = createDateEnd;
	}
}
