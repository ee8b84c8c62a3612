/*
 * Plain holder for the details returned in a login reply, with every value kept as a string and
 * nothing parsed or checked.
 */
package com.ralvalor.pams.report.entity;

/**
 * 登录操作回复中的登录信息
 */
public class LoginInfo {

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 单位编码
	 */
	private String depCode;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 登录时间
	 */
	private String loginTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLoginTime() {
		return loginTime;
	}

	/**
	 * Keeps the login time as text, and no format is enforced here.
	 */
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
}
