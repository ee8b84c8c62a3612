/*
 * Extends PersonTmp with display names for coded fields and with two query filters, serving both
 * as search criteria and as a list row. The name fields are set separately from the codes they
 * describe, and none of them is derived here.
 */
package com.ralvalor.pams.bims.bean;

import com.ralvalor.pams.bims.entity.PersonTmp;

/**
 * 预录入警员的查询条件及列表行（带代码名称）
 *
 */
public class PersonTmpBean extends PersonTmp {

	/**
	 * Version ID for this subclass.
	 */
	private static final long serialVersionUID = -5371822940216773301L;

	/**
	 * 所属单位名称
	 */
	private String depName;

	/**
	 * 性别名称
	 */
	private String sexName;

	/**
	 * 警种名称
	 */
	private String policeName;

	/**
	 * 职务名称
	 */
	private String positionName;

	/**
	 * 人员类型名称
	 */
	private String personTypeName;

	/**
	 * 提交人姓名
	 */
	private String creatorName;

	/**
	 * 是否包含下级单位，含 true 时包含
	 */
	private String isContain;

	/**
	 * 当前用户管控单位 ID，逗号分隔
	 */
	private String controlDeps;

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getPoliceName() {
		return policeName;
	}

	public void setPoliceName(String policeName) {
		this.policeName = policeName;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	public String getPersonTypeName() {
		return personTypeName;
	}

	public void setPersonTypeName(String personTypeName) {
		this.personTypeName = personTypeName;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getIsContain() {
		return isContain;
	}

	/**
	 * Per the field comment, subordinate units are included when the text contains true; the check
	 * itself happens outside this class.
	 */
	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	public String getControlDeps() {
		return controlDeps;
	}

	/**
	 * A single comma-joined string of unit IDs; null or empty values are stored as given, and
	 * splitting is left to the caller.
	 */
	public void setControlDeps(String controlDeps) {
		this.controlDeps = controlDeps;
	}

}
