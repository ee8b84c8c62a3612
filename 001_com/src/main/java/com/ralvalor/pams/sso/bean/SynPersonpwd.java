/*
 * Adds a password string to the synced person record; all other fields are inherited from
 * SynPerson.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 同步的人员信息（含密码）
 */
public class SynPersonpwd extends SynPerson {

	/** 密码（MD5） */
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
