/*
 * Carries the filters for listing process definitions. Every field is a String, including the two
 * flags, so "true" and "false" arrive as text. A null field means that filter was not set.
 */
package com.ralvalor.pams.wfms.bean;


/**
 * 流程定义查询条件
 */
public class WorkflowDeployParamIn {

	/**
	 * 流程定义 ID
	 */
	private String id;

	/**
	 * 流程定义 key
	 */
	private String key;

	/**
	 * 流程名称
	 */
	private String name;

	/**
	 * 是否挂起：true/false
	 */
	private String suspended;

	/**
	 * 是否列出全部版本：true 全部，否则只列最新版本
	 */
	private String latestVersion;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
	 * Text rather than boolean, so besides "true" and "false" it can also be null, a third state.
	 */
	public String getSuspended() {
		return suspended;
	}

	public void setSuspended(String suspended) {
		this.suspended = suspended;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}
}
