/*
 * Holds the filter for searching user operation logs. Most fields are single strings, but orgCode
 * is a list whose entries are alternatives, and operateName, operateType and controlDepIds each
 * pack several values into one comma-separated string.
 */
package com.ralvalor.pams.logms.bean;

import java.util.List;

/**
 * 操作日志查询条件
 */
public class LogQueryConditionIn {

	/** 用户 ID（模糊） */
	private String userId;

	/** 用户名（模糊） */
	private String userName;

	/** 机构代码（任一） */
	private List<String> orgCode;

	/** 机构名称（模糊） */
	private String orgName;

	/** 操作日期起 yyyy-MM-dd */
	private String operateDateFrom;

	/** 操作日期止 yyyy-MM-dd */
	private String operateDateTo;

	/** 操作模块代码，逗号分隔 */
	private String operateName;

	/** 操作类型，逗号分隔 */
	private String operateType;

	/** 登录者管控的部门 ID，逗号分隔 */
	private String controlDepIds;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<String> getOrgCode() {
		return orgCode;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to the caller's list show here.
	 */
	public void setOrgCode(List<String> orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOperateDateFrom() {
		return operateDateFrom;
	}

	/**
	 * Dates are yyyy-MM-dd here, while UserOperateLog stores operateTime as 14 digits
	 * yyyyMMddHHmmss, so the two forms differ when compared.
	 */
	public void setOperateDateFrom(String operateDateFrom) {
		this.operateDateFrom = operateDateFrom;
	}

	public String getOperateDateTo() {
		return operateDateTo;
	}

	public void setOperateDateTo(String operateDateTo) {
		this.operateDateTo = operateDateTo;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getOperateType() {
		return operateType;
	}

	/**
	 * Uses the numeric operate type codes of UserOperateLog, e.g. "1,2" for query and add.
	 */
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getControlDepIds() {
		return controlDepIds;
	}

	public void setControlDepIds(String controlDepIds) {
		this.controlDepIds = controlDepIds;
	}

}
