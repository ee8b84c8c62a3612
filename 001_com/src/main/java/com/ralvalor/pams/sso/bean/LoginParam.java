/*
 * Carries the unified-auth login input as strings: login type, user code, password, card number,
 * handset IMSI and IMEI, and the third-party system id.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 统一认证登录参数
 */
public class LoginParam {

	/** 登录方式：0安全凭证认证，1密码认证 */
	private String loginType;

	/** 用户名（警号） */
	private String userName;

	/** 密码 */
	private String passWord;

	/** 安全卡硬件编号 */
	private String cardNo;

	/** 终端IMSI */
	private String imsi;

	/** 终端IMEI */
	private String imei;

	/** 第三方系统标识 */
	private String thirdId;

	public String getLoginType() {
		return loginType;
	}

	/**
	 * The login type is stored as text without validation, so any value, including null, passes
	 * through.
	 */
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The accessor pair keeps the capital W, so bean-name binding sees the property as passWord,
	 * not password.
	 */
	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	/**
	 * The card number, IMSI and IMEI are independent strings here; this bean does not require any
	 * of them for either login type.
	 */
	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}
}
