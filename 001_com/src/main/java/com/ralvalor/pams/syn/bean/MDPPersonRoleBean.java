/*
 * Links one platform user id to a role id and name as plain strings; personId is protected, so
 * subclasses and classes in this package can reach the field directly.
 */
package com.ralvalor.pams.syn.bean;

/**
 * 开发平台用户的角色
 */
public class MDPPersonRoleBean {

	/** 用户ID */
	protected String personId;

	/** 角色ID */
	private String roleId;

	/** 角色名称 */
	private String roleName;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
