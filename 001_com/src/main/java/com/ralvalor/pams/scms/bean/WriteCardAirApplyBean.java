/*
 * Extends the over-the-air issuing application entity with list-display fields: applicant code and
 * name, unit code and name, and a state name.
 */
package com.ralvalor.pams.scms.bean;


import com.ralvalor.pams.scms.entity.WriteCardAirApply;

/**
 * 空中发证申请（列表显示）
 */
public class WriteCardAirApplyBean extends WriteCardAirApply {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 7515014440599717877L;

	/**
	 * 申请人警号
	 */
	private String code;

	/**
	 * 申请人姓名
	 */
	private String name;

	/**
	 * 单位代码
	 */
	private String depCode;

	/**
	 * 单位名称
	 */
	private String depName;

	/**
	 * 状态名称
	 */
	private String stateName;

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

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * stateName is a label filled by a setter; this class does not derive it.
	 */
	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
}
