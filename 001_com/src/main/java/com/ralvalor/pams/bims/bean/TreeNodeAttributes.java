/*
 * Carries the extra attributes of one tree node, where nodeType tells a department, person or
 * group node apart. One class serves all three kinds, so any field that is not set for a node
 * stays null.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 树节点的附加属性（easyui tree 的 attributes）
 *
 */
public class TreeNodeAttributes implements Serializable {

	private static final long serialVersionUID = 1869057315634702951L;

	/**
	 * 节点类型.dep: 单位;person: 人员;group: 分组
	 */
	private String nodeType;

	/**
	 * 人员警号（单位节点为单位代码）
	 */
	private String personCode;

	/**
	 * 人员姓名
	 */
	private String personName;

	/**
	 * 单位名称
	 */
	private String depName;

	/**
	 * 人员终端 IMEI
	 */
	private String imei;

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}

	/**
	 * personCode holds the officer code on person nodes but the department code on department
	 * nodes, so check nodeType before reading it.
	 */
	public String getPersonCode() {
		return personCode;
	}

	public void setPersonCode(String personCode) {
		this.personCode = personCode;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
