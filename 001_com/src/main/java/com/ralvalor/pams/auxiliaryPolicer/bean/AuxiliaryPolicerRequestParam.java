/*
 * Collects the ten String fields sent to add or update an auxiliary officer, each with a plain
 * getter and setter. Coded fields such as sex, lock state, police type, position and carrier hold
 * code values, not display names, and none are validated here.
 */
package com.ralvalor.pams.auxiliaryPolicer.bean;

/**
 * 辅助警员新增、修改的请求参数
 */
public class AuxiliaryPolicerRequestParam {

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 性别:1/0
	 */
	private String sex;

	/**
	 * 身份证号
	 */
	private String identifier;

	/**
	 * 手机号,多个以逗号分隔
	 */
	private String mobile;

	/**
	 * 单位 ID
	 */
	private String depId;

	/**
	 * 锁定状态:1/0
	 */
	private String lockState;

	/**
	 * 警种(通用代码 2012)
	 */
	private String police;

	/**
	 * 职务(通用代码 2011)
	 */
	private String position;

	/**
	 * 运营商(通用代码 2015)
	 */
	private String commType;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Several numbers share one comma-joined string; nothing here splits or checks them, and an
	 * empty string is stored as is.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDepId() {
		return depId;
	}

	/**
	 * Holds a unit ID rather than a unit code.
	 */
	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getLockState() {
		return lockState;
	}

	/**
	 * Only 1 and 0 are documented, but any value passes through untouched.
	 */
	public void setLockState(String lockState) {
		this.lockState = lockState;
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

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}
}
