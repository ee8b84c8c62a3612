/*
 * Wraps a response with a text flag, a message, a record ID and an untyped payload. Because data
 * is declared as Object, callers must check and cast it themselves.
 */
package com.ralvalor.pams.auxiliaryPolicer.bean;

/**
 * 辅助警员接口的返回结果
 */
public class ResultMsg {

	/**
	 * 结果标志:0-成功;1-失败
	 */
	private String flag;

	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 数据 ID
	 */
	private String id;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
