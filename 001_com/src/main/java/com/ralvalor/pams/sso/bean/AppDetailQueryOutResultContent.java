/*
 * Adds version, type name and description to the fields inherited from the ranking entry. One
 * detail result therefore also carries the id, name, package, logo path and use count, all as
 * strings.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 应用详情
 */
public class AppDetailQueryOutResultContent extends AppRankingQueryOutResultContent {

	/** 应用版本 */
	private String appVersion;

	/** 应用类型 */
	private String appTypeName;

	/** 应用描述 */
	private String appDescription;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppTypeName() {
		return appTypeName;
	}

	public void setAppTypeName(String appTypeName) {
		this.appTypeName = appTypeName;
	}

	public String getAppDescription() {
		return appDescription;
	}

	public void setAppDescription(String appDescription) {
		this.appDescription = appDescription;
	}
}
