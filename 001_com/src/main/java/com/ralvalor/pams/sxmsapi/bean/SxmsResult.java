/*
 * Wraps an interface reply as a flag, a message and an untyped data payload; flag is a string, so
 * "0" and "1" are compared as text, and data must be cast by whoever reads it.
 */
package com.ralvalor.pams.sxmsapi.bean;

/**
 * 税信接口返回结果
 */
public class SxmsResult {

	/**
	 * 结果标志:0-成功;1-失败
	 */
	private String flag;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 返回数据
	 */
	private Object data;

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

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
