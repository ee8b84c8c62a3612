/*
 * Carries a notice of an identity authentication result: version, user id, result code and
 * description, all plain strings.
 */
package com.ralvalor.pams.enaas.bean;


/**
 * 身份认证结果通知请求
 */
public class ApproveResultRequest {

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 认证用户 ID
	 */
	private String user_id;

	/**
	 * 认证结果：1 通过
	 */
	private String result;

	/**
	 * 结果描述
	 */
	private String desc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * The getter name getUser_id gives the bean property the name user_id, underscore included,
	 * for any bean-based mapping.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Only "1" has a stated meaning (passed); any other value is kept exactly as received.
	 */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
