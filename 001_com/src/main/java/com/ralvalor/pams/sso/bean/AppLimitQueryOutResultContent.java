/*
 * Describes one app in a user's permission list by package name, permission type and version.
 * Unknown JSON keys are ignored on read, so extra server fields do not break parsing.
 */
package com.ralvalor.pams.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 人员应用权限：一个应用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppLimitQueryOutResultContent {

	/** 应用包名 */
	private String appName;

	/** 权限类型 */
	private String typeId;

	/** 应用版本 */
	private String appVersion;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
