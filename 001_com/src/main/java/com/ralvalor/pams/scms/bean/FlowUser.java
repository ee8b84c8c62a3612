/*
 * Holds the criteria for finding who handles a workflow step: flow group, applicant, permission
 * number and department, all as plain strings.
 */
package com.ralvalor.pams.scms.bean;


/**
 * 流程办理人查询条件
 */
public class FlowUser {

	/**
	 * 流程组 ID
	 */
	private String groupId;

	/**
	 * 申请人 ID
	 */
	private String personId;

	/**
	 * 功能点权限编号
	 */
	private String powerId;

	/**
	 * 部门 ID
	 */
	private String depId;

	/**
	 * No field is checked or defaulted here; each stays null until its setter is called.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPowerId() {
		return powerId;
	}

	public void setPowerId(String powerId) {
		this.powerId = powerId;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}
}
