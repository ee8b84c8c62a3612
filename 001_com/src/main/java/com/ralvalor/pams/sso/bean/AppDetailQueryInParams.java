/*
 * Wraps the single appId parameter sent in an app detail query.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 应用详情查询参数
 */
public class AppDetailQueryInParams {

	/** 应用ID */
	private String appId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
