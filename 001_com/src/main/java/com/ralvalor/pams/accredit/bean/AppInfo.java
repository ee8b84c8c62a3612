package com.ralvalor.pams.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 授权用的应用信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppInfo {

	/** 应用ID */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 应用类型名称 */
	private String appTypeName;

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

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}
}
