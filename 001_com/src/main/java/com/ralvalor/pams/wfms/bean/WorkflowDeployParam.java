/*
 * Presents one process definition as a row for a list view: definition ID, deployment ID, key,
 * name, version, resource and diagram file names, suspension flag and deployment time. It is a
 * plain holder with no mapping or logic. The deploy time arrives already formatted as a String,
 * and version and suspended read 0 and false until set.
 */
package com.ralvalor.pams.wfms.bean;


/**
 * 流程定义（列表显示）
 */
public class WorkflowDeployParam {

	/**
	 * 流程定义 ID
	 */
	private String id;

	/**
	 * 部署 ID
	 */
	private String deploymentId;

	/**
	 * 流程定义 key
	 */
	private String key;

	/**
	 * 流程名称
	 */
	private String name;

	/**
	 * 版本
	 */
	private int version;

	/**
	 * 流程文件名
	 */
	private String resourceName;

	/**
	 * 流程图文件名
	 */
	private String diagramResourceName;

	/**
	 * 是否挂起
	 */
	private boolean suspended;

	/**
	 * 部署时间
	 */
	private String deployDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public void setDeploymentId(String deploymentId) {
		this.deploymentId = deploymentId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * In Activiti each new deployment of a key gets the next version, so a key deployed three
	 * times lists versions 1, 2 and 3.
	 */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getDiagramResourceName() {
		return diagramResourceName;
	}

	public void setDiagramResourceName(String diagramResourceName) {
		this.diagramResourceName = diagramResourceName;
	}

	/**
	 * Boolean getter named isSuspended, so bean tools see the property as suspended.
	 */
	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/**
	 * Already text, so any date format was chosen by whoever filled the row.
	 */
	public String getDeployDate() {
		return deployDate;
	}

	public void setDeployDate(String deployDate) {
		this.deployDate = deployDate;
	}
}
