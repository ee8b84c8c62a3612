/*
 * Result returned to mobile clients: a status code and a message.
 */
package com.ralvalor.pams.fjjg.mobile.bean;

/**
 * 移动端接口的返回结果
 */
public class ResultBean {

	/**
	 * 状态:1-成功;0-失败
	 */
	private String status = "1";

	/**
	 * 提示信息
	 */
	private String message;

	public String getStatus() {
		return status;
	}

	/**
	 * status starts as "1", so a new instance reports success until it is set to "0".
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
