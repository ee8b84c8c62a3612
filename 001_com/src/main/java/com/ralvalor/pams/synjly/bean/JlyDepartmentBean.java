/*
 * Data holder for one unit record read from the sync interface's JSON. Jackson fills it through
 * the setters, matching JSON keys to property names, and skips any keys that have no matching
 * property.
 */
package com.ralvalor.pams.synjly.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 金连云同步接口返回的单位
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JlyDepartmentBean {

	/** 单位标识 */
	private String uuid;

	/** 单位代码 */
	private String code;

	/** 单位全称 */
	private String fullName;

	/** 上级单位标识 */
	private String parentUuid;

	/** 变更标志：D删除 */
	private String flag;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	/**
	 * Holds the identifier of the parent unit, so units form a tree through this field.
	 */
	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	/**
	 * Only "D" has a stated meaning; the bean stores whatever string arrives and leaves its
	 * meaning to callers.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
