/*
 * Carries the filters and target for listing or approving over-the-air issuing applications: one
 * application ID, holder code and name, state, department scope and the operator's allowed
 * departments. Every value is a string that stays null until set.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 空中发证申请查询/审批表单
 */
public class WriteCardAirForm {

	/**
	 * 申请 ID
	 */
	private String applyId;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 申请状态
	 */
	private String state;

	/**
	 * 部门 ID
	 */
	private String depId;

	/**
	 * 是否包含下级部门
	 */
	private String isContain;

	/**
	 * 操作人管控的部门 ID
	 */
	private String controlDeps;

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getIsContain() {
		return isContain;
	}

	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	/**
	 * controlDeps is one string, and how several departments are packed into it is decided outside
	 * this class.
	 */
	public String getControlDeps() {
		return controlDeps;
	}

	public void setControlDeps(String controlDeps) {
		this.controlDeps = controlDeps;
	}
}
