/*
 * Carries a password change request: the user's code plus the old and new passwords as strings.
 * This bean does no comparison or validation.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 修改密码参数
 */
public class UpdatePasswordParam {

	/** 用户名（警号） */
	private String code;

	/** 原密码 */
	private String oldPassword;

	/** 新密码 */
	private String newPassword;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
