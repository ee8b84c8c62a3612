/*
 * Names one app in a usage report. Its position in the app list is the index each unit's countList
 * array uses for that app.
 */
package com.ralvalor.pams.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用使用情况中的一个应用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUsageQueryOutResultContentApplist {

	/** 应用ID */
	private String appId;

	/** 应用名称 */
	private String name;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
