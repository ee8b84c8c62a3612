/*
 * Holds one PC login request as three strings (the username, the password exactly as set, and the
 * client identifier), each with a plain getter and setter.
 */
package com.ralvalor.pams.sxmsapi.bean;

/**
 * PC 端登录请求
 */
public class PCLoginReq {

	/**
	 * 用户名(警号)
	 */
	private String username;

	/**
	 * 密码(明文)
	 */
	private String password;

	/**
	 * PC 端唯一标识
	 */
	private String pcId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPcId() {
		return pcId;
	}

	public void setPcId(String pcId) {
		this.pcId = pcId;
	}
}
