/*
 * Describes one app in a ranking reply and serves as the base of the detail result, which adds
 * three more fields. Unknown JSON keys are ignored on read.
 */
package com.ralvalor.pams.sso.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用排行中的一个应用
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppRankingQueryOutResultContent {

	/** 应用ID */
	private String appId;

	/** 应用名称 */
	private String appName;

	/** 应用包名 */
	private String appPackage;

	/** 图标路径 */
	private String appLogoFilePath;

	/** 使用次数 */
	private String useCount;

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

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public String getAppLogoFilePath() {
		return appLogoFilePath;
	}

	public void setAppLogoFilePath(String appLogoFilePath) {
		this.appLogoFilePath = appLogoFilePath;
	}

	/**
	 * The use count arrives as a string. Sorting or summing needs Integer.parseInt, which throws
	 * on empty or non-numeric text such as "".
	 */
	public String getUseCount() {
		return useCount;
	}

	public void setUseCount(String useCount) {
		this.useCount = useCount;
	}
}
