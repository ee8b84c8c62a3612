/*
 * Receives a configuration reply as a state string and an untyped data value; ignoreUnknown lets
 * Jackson skip extra fields in the reply instead of failing.
 */
package com.ralvalor.pams.syms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 开发平台系统配置接口的 JSON 应答
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MdpJsonRst {

	/** 状态：0 失败 */
	private String state;

	/** 数据：配置项、配置列表或失败信息 */
	private Object data;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
