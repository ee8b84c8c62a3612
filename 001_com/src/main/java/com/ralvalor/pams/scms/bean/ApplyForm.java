/*
 * Form used both to apply for security cards and to approve those applications. It carries the
 * cards, the applicant, the operator and the workflow routing. Several fields pack many values
 * into one comma-separated string: flowUser lists handler IDs, and in batch approval currentTaskId
 * and dwId list tasks and records. When applyType is "1" the application is made by department,
 * using applyDepId and isContain.
 */
package com.ralvalor.pams.scms.bean;

import java.util.List;

import com.ralvalor.pams.scms.entity.Device;

/**
 * 安全卡申请/审批表单
 */
public class ApplyForm {

	/**
	 * 申请的安全卡
	 */
	private List<Device> deviceList;

	/**
	 * 申请人（持卡人）ID
	 */
	private String personId;

	/**
	 * 操作人 ID
	 */
	private String userId;

	/**
	 * 操作人姓名
	 */
	private String userName;

	/**
	 * 流程办理组（流程变量名）
	 */
	private String groupId;

	/**
	 * 指定的流程办理人 ID，多个以逗号分隔
	 */
	private String flowUser;

	/**
	 * 指定的流程办理部门 ID
	 */
	private String flowDep;

	/**
	 * 功能点权限编号
	 */
	private String powerId;

	/**
	 * 申请方式：1 按部门申请
	 */
	private String applyType;

	/**
	 * 按部门申请时的部门 ID
	 */
	private String applyDepId;

	/**
	 * 按部门申请时是否包含下级部门
	 */
	private String isContain;

	/**
	 * 当前任务 ID，批量时以逗号分隔
	 */
	private String currentTaskId;

	/**
	 * 申请流程记录 ID，批量时以逗号分隔
	 */
	private String dwId;

	/**
	 * 审批意见
	 */
	private String opinion;

	public List<Device> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<Device> deviceList) {
		this.deviceList = deviceList;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getGroupId() {
		return groupId;
	}

	/**
	 * The value is used as the name of a workflow variable rather than as a group object.
	 */
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getFlowUser() {
		return flowUser;
	}

	/**
	 * Several IDs go in one string, such as "u1,u2", so split on commas to read them.
	 */
	public void setFlowUser(String flowUser) {
		this.flowUser = flowUser;
	}

	public String getFlowDep() {
		return flowDep;
	}

	public void setFlowDep(String flowDep) {
		this.flowDep = flowDep;
	}

	public String getPowerId() {
		return powerId;
	}

	public void setPowerId(String powerId) {
		this.powerId = powerId;
	}

	public String getApplyType() {
		return applyType;
	}

	public void setApplyType(String applyType) {
		this.applyType = applyType;
	}

	public String getApplyDepId() {
		return applyDepId;
	}

	public void setApplyDepId(String applyDepId) {
		this.applyDepId = applyDepId;
	}

	public String getIsContain() {
		return isContain;
	}

	/**
	 * Only used when applyType is "1". The flag is text, and this class defines no expected values
	 * for it.
	 */
	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	public String getCurrentTaskId() {
		return currentTaskId;
	}

	public void setCurrentTaskId(String currentTaskId) {
		this.currentTaskId = currentTaskId;
	}

	public String getDwId() {
		return dwId;
	}

	/**
	 * Holds a single record ID or, in batch mode, a comma-joined list in the same way as
	 * currentTaskId.
	 */
	public void setDwId(String dwId) {
		this.dwId = dwId;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
}
