/*
 * Collects every request parameter that the user and police operations accept into one
 * string-typed holder. Each operation reads only the fields it needs, and the rest stay null.
 * Nothing is parsed or validated here: ids, JSON bodies, paging numbers and passwords all arrive
 * as raw text, and contain is the only field that is not a string.
 */
package com.ralvalor.pams.syn.bean;

/**
 * 开发平台用户和警员的查询、维护参数
 */
public class QueryParamPoliceAndMDP {

	/** 用户ID */
	private String id;

	/** 用户ID（维护时） */
	private String personId;

	/** 姓名 */
	private String name;

	/** 用户名 */
	private String code;

	/** 身份证号 */
	private String identifier;

	/** 姓名、用户名或身份证号（模糊查询） */
	private String nameOrCodeOrIdentifier;

	/** 单位ID */
	private String depId;

	/** 管控单位ID，多个以逗号分隔 */
	private String controlDep;

	/** 管控单位是否包含下级单位 */
	private boolean contain;

	/** 人员类型，每个字符一种类型 */
	private String personType;

	/** 审核状态 */
	private String verifyState;

	/** 是否删除 */
	private String ifDelete;

	/** 角色ID */
	private String roleId;

	/** 用户名或身份证号 */
	private String userName;

	/** 新增用户的JSON */
	private String person;

	/** 修改用户的JSON数组 */
	private String persons;

	/** 删除原因 */
	private String deleteReason;

	/** 原密码 */
	private String oldPassword;

	/** 新密码 */
	private String newPassword;

	/** 查询参数的JSON */
	private String param;

	/** 第三方系统标识 */
	private String thirdId;

	/** 页码 */
	private String pageNo;

	/** 每页数量 */
	private String pageSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Kept apart from id, so filling one leaves the other null.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getNameOrCodeOrIdentifier() {
		return nameOrCodeOrIdentifier;
	}

	public void setNameOrCodeOrIdentifier(String nameOrCodeOrIdentifier) {
		this.nameOrCodeOrIdentifier = nameOrCodeOrIdentifier;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * For two departments the text is "d1,d2"; splitting and handling an empty string fall to the
	 * reader.
	 */
	public String getControlDep() {
		return controlDep;
	}

	public void setControlDep(String controlDep) {
		this.controlDep = controlDep;
	}

	/**
	 * A primitive, so it starts false and cannot tell an absent value from an explicit false;
	 * false means sub-departments are left out.
	 */
	public boolean isContain() {
		return contain;
	}

	public void setContain(boolean contain) {
		this.contain = contain;
	}

	/**
	 * Each type is a single character, so "23" names types 2 and 3.
	 */
	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Kept as raw text, so malformed JSON surfaces only where it is parsed.
	 */
	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	/**
	 * Both passwords are plain strings, held as received.
	 */
	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	/**
	 * Page number and size are text, so the reader must parse them and choose defaults for null or
	 * non-numeric values.
	 */
	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
