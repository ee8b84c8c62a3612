/*
 * Data holder for one user record from the sync interface's JSON. Jackson fills it through the
 * setters by property name, and unknown keys are skipped rather than causing a mapping error.
 */
package com.ralvalor.pams.synjly.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 金连云同步接口返回的用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JlyPersonBean {

	/** 用户标识 */
	private String uuid;

	/** 姓名 */
	private String name;

	/** 身份证号 */
	private String identityNo;

	/** 警号 */
	private String policeCode;

	/** 办公电话 */
	private String phone;

	/** 手机号 */
	private String mobile;

	/** 所属单位标识 */
	private String department;

	/** 创建时间 */
	private String createTime;

	/** 变更标志：D删除 */
	private String flag;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getPoliceCode() {
		return policeCode;
	}

	public void setPoliceCode(String policeCode) {
		this.policeCode = policeCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Holds a unit identifier rather than a unit name, so it links the person to a unit record by
	 * that record's identifier.
	 */
	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Kept as the raw string from the JSON with no date parsing, so its format is whatever the
	 * interface sends.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * As with units, only "D" is given a meaning here.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
