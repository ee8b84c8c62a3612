/*
 * Result of a bill check: the flag, message and optional id inherited from Result, plus the user
 * information.
 */
package com.ralvalor.pams.sso.bean;

public class CheckBillResult extends Result {
	
	private UserInfo userInfo ;
	
	public CheckBillResult() {}
	
	/**
	 * These constructors fill inherited fields through the parent setters, and userInfo stays null
	 * until setUserInfo is called.
	 */
	public CheckBillResult(String flag, String message) {
		super.setFlag(flag);
		super.setMessage(message);
	}

	public CheckBillResult(String flag, String message,String id) {
		super.setFlag(flag);
		super.setMessage(message);
		super.setId(id);
		}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
