/*
 * Extends Person with query and display data: paging values, department details, group and role
 * ids, readable names for coded values and a list of extra columns. Every added field is a String
 * except that list, and only isContain starts non-null, at "true". The accessors store and return
 * values without checks.
 */
package com.ralvalor.pams.bims.bean;

import com.ralvalor.pams.bims.entity.Person;

import java.util.List;

public class QueryPersonBean extends Person {

	/**
	 * Java serialization uses this as the class's stream version, and changing it stops older
	 * serialized instances from being read back.
	 */
	private static final long serialVersionUID = -1166784321158984587L;

	private String depName;
	
	private String depLevel;
	
	private String loginTime;
	
	/**
	 * Holds the page number as text and nothing here parses it, so callers must convert it and
	 * handle null or non-numeric values.
	 */
	private String page;
	
	/**
	 * Like page, this is a String that callers must parse into a row count.
	 */
	private String rows;
	
	/**
	 * Holds several ids in one String, and this class imposes no format, so splitting them is up
	 * to the caller.
	 */
	private String groupIds;
	
	private String roleIds;
	
	private String controlpolice;
	
	private String controldept;
	
	private String canNotDelMobiles;
	
	/**
	 * Defaults to the text "true" rather than a boolean, so checks must compare strings, and
	 * setIsContain can replace it with any value, including null.
	 */
	private String isContain = "true";
	
	private String personTypeName;
	
	private String personStateName;

    private String commTypeName;

	private String gradeName;

	/**
	 * Stays null until set, and setPersonExtraColumns stores the given list reference itself
	 * rather than a copy.
	 */
	private List<PersonExtraColumnBean> personExtraColumns;

	private String nameOrCode; //添加警员时查询使用

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getCommTypeName() {
		return commTypeName;
	}

	public void setCommTypeName(String commTypeName) {
		this.commTypeName = commTypeName;
	}


	public String getPersonStateName() {
		return personStateName;
	}

	public void setPersonStateName(String personStateName) {
		this.personStateName = personStateName;
	}

	public String getPersonTypeName() {
		return personTypeName;
	}

	public void setPersonTypeName(String personTypeName) {
		this.personTypeName = personTypeName;
	}

	public String getIsContain() {
		return isContain;
	}

	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getDepLevel() {
		return depLevel;
	}

	public void setDepLevel(String depLevel) {
		this.depLevel = depLevel;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}

	public String getControlpolice() {
		return controlpolice;
	}

	public void setControlpolice(String controlpolice) {
		this.controlpolice = controlpolice;
	}

	public String getControldept() {
		return controldept;
	}

	public void setControldept(String controldept) {
		this.controldept = controldept;
	}

	public String getCanNotDelMobiles() {
		return canNotDelMobiles;
	}

	public void setCanNotDelMobiles(String canNotDelMobiles) {
		this.canNotDelMobiles = canNotDelMobiles;
	}

	public List<PersonExtraColumnBean> getPersonExtraColumns() {
		return personExtraColumns;
	}

	public void setPersonExtraColumns(List<PersonExtraColumnBean> personExtraColumns) {
		this.personExtraColumns = personExtraColumns;
	}
	public String getNameOrCode() {
		return nameOrCode;
	}

	public void setNameOrCode(String nameOrCode) {
		this.nameOrCode = nameOrCode;
	}
}
