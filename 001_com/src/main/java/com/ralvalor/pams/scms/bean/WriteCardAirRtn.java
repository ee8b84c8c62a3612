/*
 * Returns the outcome of an over-the-air issuing call: a text flag, a message, the application
 * state and the issued certificate as a string.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 空中发证接口返回结果
 */
public class WriteCardAirRtn {

	/**
	 * 结果标志：0 成功，1 失败
	 */
	private String flag;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 申请状态
	 */
	private String state;

	/**
	 * 证书
	 */
	private String cert;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * cert is a plain string, and no parsing or format check happens here.
	 */
	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}
}
