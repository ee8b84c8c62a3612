/*
 * Pairs user information with a signature string; both can be set through the two-argument
 * constructor or through the setters.
 */
package com.ralvalor.pams.sso.bean;

public class Bill  {
	
	private UserInfo userInfo ;
	
	private String sign ;
	
	public Bill(){}
	
	public Bill(UserInfo userInfo,String sign){
		this.userInfo = userInfo ;
		this.sign = sign ;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	
}
