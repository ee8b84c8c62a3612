/*
 * Holds the filters for listing pending approvals: holder name, police number, person type,
 * approval step, an application date range and a department scope. All fields are plain strings
 * and stay null until set.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 审批待办查询条件
 */
public class TaskListQueryForm {

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 人员类型
	 */
	private String personType;

	/**
	 * 任务名称（审批环节）
	 */
	private String state;

	/**
	 * 申请日期起 yyyy-MM-dd
	 */
	private String operateDateFrom;

	/**
	 * 申请日期止 yyyy-MM-dd
	 */
	private String operateDateTo;

	/**
	 * 部门 ID
	 */
	private String depId;

	/**
	 * 是否包含下级部门
	 */
	private String isContain;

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

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The dates stay as text; nothing here parses them or checks that the start comes before the
	 * end.
	 */
	public String getOperateDateFrom() {
		return operateDateFrom;
	}

	public void setOperateDateFrom(String operateDateFrom) {
		this.operateDateFrom = operateDateFrom;
	}

	public String getOperateDateTo() {
		return operateDateTo;
	}

	public void setOperateDateTo(String operateDateTo) {
		this.operateDateTo = operateDateTo;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * isContain is text rather than a boolean, so no conversion happens in this class.
	 */
	public String getIsContain() {
		return isContain;
	}

	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}
}
