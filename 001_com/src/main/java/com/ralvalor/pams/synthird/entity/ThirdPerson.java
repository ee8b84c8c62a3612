/*
 * JPA entity over V_THIRD_PERSON that exposes people from the exchange platform. Its property
 * names differ from the columns, so HQL refers to code, identifier, mobile and depCode while
 * native SQL uses the column names. A person points to a unit by unit code, which matches
 * ThirdDepartment.code.
 */
package com.ralvalor.pams.synthird.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;

/**
 * 公安局同步交换平台提供的人员数据
 */
@Entity
@Table(name = "V_THIRD_PERSON")
public class ThirdPerson implements Serializable {

	private static final long serialVersionUID = 5264833488398250758L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "user_id", length = 32)
	private String id;

	/** 警号 */
	@Column(name = "user_police_id", length = 64)
	private String code;

	/** 姓名 */
	@Column(name = "user_name", length = 64)
	private String name;

	/** 身份证号 */
	@Column(name = "user_code", length = 32)
	private String identifier;

	/** 手机号 */
	@Column(name = "user_mobile_long_yidong", length = 32)
	private String mobile;

	/** 所属单位代码 */
	@Column(name = "org_code", length = 64)
	private String depCode;

	/** 人员状态：2000在用 */
	@Column(name = "user_status", length = 8)
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * code maps to the user_police_id column, while the identity number is in identifier (column
	 * user_code).
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Links to a unit by org_code, not by unit ID, so a join with ThirdDepartment goes through the
	 * code columns.
	 */
	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	/**
	 * Status is a string; only "2000" is given a meaning, and this class does not filter on it.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
