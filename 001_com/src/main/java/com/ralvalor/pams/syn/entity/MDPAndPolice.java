/*
 * Exposes platform users and police officers as one read-only list by mapping an entity onto a
 * union query instead of a table. Platform-user rows come straight from t_mdp_person. Police rows
 * come from t_person, take their department name through a left join on t_department, and fill the
 * columns they lack with fixed or typed null values. @Synchronize makes Hibernate flush pending
 * changes to those three tables before querying this entity, and @Immutable means changes made
 * through the setters are never written back.
 */
package com.ralvalor.pams.syn.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;
import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;
import org.hibernate.annotations.Synchronize;

import java.io.Serializable;

/**
 * 开发平台用户和警员：t_mdp_person 与 t_person（警员，人员类型2）的合集，只读
 */
@Entity
@Immutable
@Synchronize({"t_mdp_person", "t_person", "t_department"})
@Subselect("select p.person_id id, p.person_name name, p.code code, p.identifier identifier, p.dep_id dep_id,"
		+ " p.dep_name dep_name, p.person_type person_type, p.verify_state verify_state, p.if_delete if_delete,"
		+ " p.last_update_time last_update_time, p.service_dep_id service_dep_id, p.vendors_name vendors_name"
		+ " from t_mdp_person p union all"
		+ " select a.id, a.name, a.code, a.identifier, a.dep_id, d.name, '2', cast(null as varchar(2)), a.flag,"
		+ " a.n_last_update_time, cast(null as varchar(32)), cast(null as varchar(128))"
		+ " from t_person a left join t_department d on a.dep_id = d.id")
public class MDPAndPolice implements Serializable {

	private static final long serialVersionUID = 3121964071057521184L;

	/** 用户ID */
	@Id
	@Column(name = "id")
	private String id;

	/** 姓名 */
	@Column(name = "name")
	private String name;

	/** 用户名（警号） */
	@Column(name = "code")
	private String code;

	/** 身份证号 */
	@Column(name = "identifier")
	private String identifier;

	/** 单位ID */
	@Column(name = "dep_id")
	private String depId;

	/** 单位名称 */
	@Column(name = "dep_name")
	private String depName;

	/** 人员类型：2警员 */
	@Column(name = "person_type")
	private String personType;

	/** 审核状态 */
	@Column(name = "verify_state")
	private String verifyState;

	/** 是否删除：0否 */
	@Column(name = "if_delete")
	private String ifDelete;

	/** 最后更新时间戳 */
	@Column(name = "last_update_time")
	private Long lastUpdateTime;

	/** 服务单位ID */
	@Column(name = "service_dep_id")
	private String serviceUnitId;

	/** 开发商名称 */
	@Column(name = "vendors_name")
	private String vendorsName;

	/** 服务单位名称 */
	@Transient
	private String serviceUnitName;

	/** 角色ID，以逗号分隔 */
	@Transient
	private String personRoles;

	// union all keeps every row and Hibernate identifies rows by id alone, so each id must occur
	// in only one of the two tables.
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	// For police rows this is the department's name, or null when dep_id matches no department.
	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	// Every police row carries the constant '2' here.
	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	// Null on every police row; the cast gives that null a definite column type for the union.
	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	// For police rows this comes from t_person.flag.
	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	// Police rows take this from t_person.n_last_update_time.
	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	// serviceUnitId and vendorsName are null on every police row.
	public String getServiceUnitId() {
		return serviceUnitId;
	}

	public void setServiceUnitId(String serviceUnitId) {
		this.serviceUnitId = serviceUnitId;
	}

	public String getVendorsName() {
		return vendorsName;
	}

	public void setVendorsName(String vendorsName) {
		this.vendorsName = vendorsName;
	}

	// Not part of the query; stays null until code outside this class fills it.
	public String getServiceUnitName() {
		return serviceUnitName;
	}

	public void setServiceUnitName(String serviceUnitName) {
		this.serviceUnitName = serviceUnitName;
	}

	// Also transient, so it is filled only by the caller.
	public String getPersonRoles() {
		return personRoles;
	}

	public void setPersonRoles(String personRoles) {
		this.personRoles = personRoles;
	}
}
