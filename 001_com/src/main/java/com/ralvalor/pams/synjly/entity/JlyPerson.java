/*
 * JPA entity, stored in T_JLY_PERSON, that holds a user received from the sync interface together
 * with the local person it is linked to. Its sync fields mirror JlyPersonBean one to one, so
 * copying a bean into it is a field-by-field transfer. id is the row key and personId is the link,
 * null while unlinked.
 */
package com.ralvalor.pams.synjly.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;

/**
 * 金连云同步来的用户及其与本系统人员的对应
 */
@Entity
@Table(name = "T_JLY_PERSON")
public class JlyPerson implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances compatible across class changes that keep
	 * this value.
	 */
	private static final long serialVersionUID = 7249589361418456157L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 金连云用户标识 */
	@Column(name = "uuid", length = 64)
	private String uuid;

	/** 姓名 */
	@Column(name = "name", length = 64)
	private String name;

	/** 身份证号 */
	@Column(name = "identity_no", length = 32)
	private String identityNo;

	/** 警号 */
	@Column(name = "police_code", length = 64)
	private String policeCode;

	/** 办公电话 */
	@Column(name = "phone", length = 32)
	private String phone;

	/** 手机号 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/** 所属单位标识 */
	@Column(name = "department", length = 64)
	private String department;

	/** 创建时间 */
	@Column(name = "create_time", length = 32)
	private String createTime;

	/** 变更标志：D删除 */
	@Column(name = "flag", length = 2)
	private String flag;

	/** 对应的本系统人员ID，未关联为空 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * Hibernate's uuid generator assigns this on first save, giving 32 hex characters to match the
	 * column, so callers normally leave it unset.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public String getPoliceCode() {
		return policeCode;
	}

	public void setPoliceCode(String policeCode) {
		this.policeCode = policeCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Holds the sync-side unit identifier, which matches the uuid column of T_JLY_DEPARTMENT
	 * rather than a local unit ID. The local unit can be reached through that table's depId.
	 */
	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * Stored as a string of up to 32 characters, not a date column, so ordering or range queries
	 * on it compare text.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
