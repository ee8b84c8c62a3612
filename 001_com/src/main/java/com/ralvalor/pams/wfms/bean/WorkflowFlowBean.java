/*
 * Holds one node of a workflow flow description as a plain mutable bean. It carries the task's id,
 * name, type, documentation, group code, assignee and history task id, the button and condition
 * text that lead to it, and a flag for automatic flow. Nodes nest through outTransitions, a list
 * of the same type, so a caller can build a tree of a task and the tasks reachable from it and
 * walk it by recursion.
 */
package com.ralvalor.pams.wfms.bean;

import java.util.List;

public class WorkflowFlowBean {
	private String btnId;
	private String btnName;
	private String conditionText;
	private String taskId;
	private String taskName;
	private String taskType;
	private String taskDocumention;
	private String taskGroupCode;
	/**
	 * Defaults to false, so a bean built without a call to setTaskFlowIsAuto reports a manual flow
	 * step.
	 */
	private boolean taskFlowIsAuto=false;
	private String taskUserHistoryTaskId;
	private String taskAssignee;
	private String flowCondition;
	/**
	 * Package-private and null until setOutTransitions is called. The setter stores the given list
	 * and the getter returns that same list, so changes made through it alter this node's
	 * children.
	 */
	List<WorkflowFlowBean> outTransitions;
	
	public String getBtnId() {
		return btnId;
	}
	public void setBtnId(String btnId) {
		this.btnId = btnId;
	}
	public String getBtnName() {
		return btnName;
	}
	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}
	public String getConditionText() {
		return conditionText;
	}
	public void setConditionText(String conditionText) {
		this.conditionText = conditionText;
	}
	public String getTaskId() {
		return taskId;
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	public String getTaskName() {
		return taskName;
	}
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	public String getTaskType() {
		return taskType;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	public String getTaskDocumention() {
		return taskDocumention;
	}
	public void setTaskDocumention(String taskDocumention) {
		this.taskDocumention = taskDocumention;
	}
	public String getTaskGroupCode() {
		return taskGroupCode;
	}
	public void setTaskGroupCode(String taskGroupCode) {
		this.taskGroupCode = taskGroupCode;
	}
	public boolean isTaskFlowIsAuto() {
		return taskFlowIsAuto;
	}
	public void setTaskFlowIsAuto(boolean taskFlowIsAuto) {
		this.taskFlowIsAuto = taskFlowIsAuto;
	}
	public List<WorkflowFlowBean> getOutTransitions() {
		return outTransitions;
	}
	public void setOutTransitions(List<WorkflowFlowBean> outTransitions) {
		this.outTransitions = outTransitions;
	}
	public String getTaskAssignee() {
		return taskAssignee;
	}
	public void setTaskAssignee(String taskAssignee) {
		this.taskAssignee = taskAssignee;
	}
	public String getTaskUserHistoryTaskId() {
		return taskUserHistoryTaskId;
	}
	public void setTaskUserHistoryTaskId(String taskUserHistoryTaskId) {
		this.taskUserHistoryTaskId = taskUserHistoryTaskId;
	}
	public String getFlowCondition() {
		return flowCondition;
	}
	public void setFlowCondition(String flowCondition) {
		this.flowCondition = flowCondition;
	}
	
}
