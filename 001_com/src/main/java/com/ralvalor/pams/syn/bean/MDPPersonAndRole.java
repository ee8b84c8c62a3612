/*
 * Adds an array of role ids to every MDPPerson field, so one JSON object carries a new user and
 * its roles; extra fields are ignored.
 */
package com.ralvalor.pams.syn.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 新增开发平台用户时提交的用户信息及其角色
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MDPPersonAndRole extends com.ralvalor.pams.syn.entity.MDPPerson {

	/** 角色ID */
	private String[] roles;

	public String[] getRoles() {
		return roles;
	}

	public void setRoles(String[] roles) {
		this.roles = roles;
	}
}
