/*
 * Adds the permitted login types to the flag, message and id inherited from Result.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 获取登录方式的返回结果
 */
public class LoginTypeRst extends Result {

	/** 登录方式：0安全凭证认证，1密码认证，多个以逗号分隔 */
	private String loginType;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
