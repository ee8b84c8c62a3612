/*
 * Holds one accredit target returned by the accredit service as four String fields with a plain
 * getter and setter each. Jackson skips any JSON property the bean lacks instead of failing the
 * mapping, and nothing here validates the values.
 */
package com.ralvalor.pams.accredit.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用的授权对象(统一授权服务返回)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUseArea {

	/** 授权对象ID */
	private String id;

	/** 授权对象编码 */
	private String code;

	/** 授权对象名称 */
	private String name;

	/** 授权对象类型(人员类型编码) */
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
