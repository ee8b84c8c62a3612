/*
 * Plain holder for a user row from the third-party database, including deleted users, with
 * identity, contact, sort-order and carrier fields. It refers to its unit by the third-party unit
 * ID in depId, which matches ThirdDepartmentBean.thirdId, not a local unit ID.
 */
package com.ralvalor.pams.synthirdcomm.bean;

import java.util.Date;

/**
 * JITA数据库中的用户（含已删除的）
 */
public class ThirdPersonBean {

	/** JITA用户ID */
	private String thirdId;

	/** 姓名 */
	private String name;

	/** 警号 */
	private String code;

	/** 身份证号 */
	private String identifier;

	/** JITA单位ID */
	private String depId;

	/** 警种 */
	private String police;

	/** 职务 */
	private String position;

	/** 办公电话 */
	private String officePhone;

	/** 手机号 */
	private String mobile;

	/** 性别 */
	private String sex;

	/** 排序号 */
	private String sort;

	/** 0在用，1已删除 */
	private String flag;

	/** 创建或删除时间 */
	private Date lastUpdateTimeDate;

	/** 人员类型：1警员，2其他 */
	private String personType;

	/** 运营商：1移动，2联通，3电信 */
	private String commType;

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

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * depId is the third-party unit ID, unlike ThirdPerson.depCode, which uses the unit code.
	 */
	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * sort is a string, so ordering by it compares text: "10" sorts before "9" unless the value is
	 * converted to a number.
	 */
	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Deleted users are still delivered, marked by "1", and lastUpdateTimeDate holds their
	 * deletion time.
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

	/**
	 * personType and commType are coded as strings, and values outside the listed codes are
	 * accepted unchecked.
	 */
	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}
}
