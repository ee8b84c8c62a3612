/*
 * Wraps the single userId parameter sent in a user app permission query.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 人员应用权限查询参数
 */
public class AppLimitQueryInParams {

	/** 人员ID */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
