/*
 * Holds a flag, message and optional person id returned by the unified-auth interfaces. The three
 * constructors fill none, two or all of these fields.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 统一认证接口的返回结果：标志、信息和相关人员ID
 */
public class Result {

	/** 结果标志，0为成功 */
	private String flag;

	/** 结果信息 */
	private String message;

	/** 相关人员ID */
	private String id;

	public Result() {
	}

	public Result(String flag, String message) {
		this.flag = flag;
		this.message = message;
	}

	/**
	 * Delegates to the two-argument constructor, then sets id; when the shorter form is used, id
	 * stays null.
	 */
	public Result(String flag, String message, String id) {
		this(flag, message);
		this.id = id;
	}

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
}
