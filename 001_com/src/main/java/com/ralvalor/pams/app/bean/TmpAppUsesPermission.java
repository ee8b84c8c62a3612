/*
 * Binds one Android permission requested in an app application from JSON, ignoring unknown
 * properties. Setters store values unchanged; nothing here replaces the raw permission with its
 * dictionary name.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用申请的安卓权限
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TmpAppUsesPermission {

	/** 应用申请ID */
	private String applyId;

	/** 应用ID */
	private String appId;

	/** 权限(安卓权限名,显示时换为字典ANDROID_PERMISSION的名称) */
	private String usesPermission;

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getUsesPermission() {
		return usesPermission;
	}

	public void setUsesPermission(String usesPermission) {
		this.usesPermission = usesPermission;
	}
}
