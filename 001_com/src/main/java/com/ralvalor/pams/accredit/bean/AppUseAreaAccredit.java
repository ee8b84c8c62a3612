/*
 * Carries the fields submitted for an accredit action: an app ID or a person ID, a type string
 * that picks between them, a trial flag and a pre-built request parameter string. Each value is
 * stored and returned unchanged, and nothing here checks that type agrees with which ID is set.
 */
package com.ralvalor.pams.accredit.bean;

/**
 * 应用授权提交的参数
 */
public class AppUseAreaAccredit {

	/** 应用ID(按应用授权) */
	private String appId;

	/** 人员ID(按人员授权) */
	private String personId;

	/** 授权方式:person按人员,其他按应用 */
	private String type;

	/** 是否试用授权:1试用 */
	private String isTmp;

	/** 授权范围参数(以&开头的请求参数,如&areaIds=...) */
	private String accreditParam;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsTmp() {
		return isTmp;
	}

	public void setIsTmp(String isTmp) {
		this.isTmp = isTmp;
	}

	public String getAccreditParam() {
		return accreditParam;
	}

	public void setAccreditParam(String accreditParam) {
		this.accreditParam = accreditParam;
	}
}
