/*
 * Generic reply of the unified identity authentication interface, with the same three string
 * fields as the approval reply.
 */
package com.ralvalor.pams.enaas.bean;


/**
 * 统一身份认证接口应答
 */
public class EnaasResponse {

	/**
	 * 版本号
	 */
	private String version;

	/**
	 * 标志：1 成功
	 */
	private String flag;

	/**
	 * 描述
	 */
	private String desc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Only "1" is described as success; compare it as a string.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
