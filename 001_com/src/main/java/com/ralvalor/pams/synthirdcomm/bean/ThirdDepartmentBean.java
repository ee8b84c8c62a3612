/*
 * Plain holder for a unit row read from the third-party database, including deleted units. It has
 * no persistence or JSON annotations, so callers fill it field by field.
 */
package com.ralvalor.pams.synthirdcomm.bean;

import java.util.Date;

/**
 * JITA数据库中的单位（含已删除的）
 */
public class ThirdDepartmentBean {

	/** JITA单位ID */
	private String thirdId;

	/** 单位名称 */
	private String name;

	/** 单位代码 */
	private String code;

	/** 上级单位代码 */
	private String parentCode;

	/** JITA上级单位ID */
	private String thirdParentId;

	/** 0在用，1已删除 */
	private String flag;

	/** 创建或删除时间 */
	private Date lastUpdateTimeDate;

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The parent is carried twice: by code here and by third-party ID in thirdParentId, so either
	 * can be used to find the parent.
	 */
	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getThirdParentId() {
		return thirdParentId;
	}

	public void setThirdParentId(String thirdParentId) {
		this.thirdParentId = thirdParentId;
	}

	/**
	 * flag is kept as the string "0" or "1", not as a boolean.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public Date getLastUpdateTimeDate() {
		return lastUpdateTimeDate;
	}

	public void setLastUpdateTimeDate(Date lastUpdateTimeDate) {
		this.lastUpdateTimeDate = lastUpdateTimeDate;
	}
}
