/*
 * Maps one row of t_legal_ip: a login IP address together with the area name and the name, code,
 * identity number, mobile and department id of the person it is assigned to. Every field is a
 * plain string with no relation to other entities. The department is held only as an id, and the
 * row id is a 32-character value generated by Hibernate's uuid strategy on first save.
 */
package com.ralvalor.pams.syms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 允许登录的 IP 及其使用人
 */
@Entity
@Table(name = "t_legal_ip")
public class LegalIP implements Serializable {

	private static final long serialVersionUID = 7408214546215880712L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 区域名称
	 */
	@Column(name = "areaname", length = 128)
	private String areaname;

	/**
	 * 允许的登录 IP
	 */
	@Column(name = "loginip", length = 64, unique = true)
	private String loginip;

	/**
	 * 使用人姓名
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 使用人警号
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 使用人身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 使用人手机号
	 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 256)
	private String note;

	/**
	 * 所属部门 ID
	 */
	@Column(name = "depid", length = 32)
	private String depid;

	/**
	 * Null until the entity is first saved.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getLoginip() {
		return loginip;
	}

	/**
	 * The loginip column is unique, so the database rejects a second row with an address already
	 * on file; values are stored as given, with no format check here.
	 */
	public void setLoginip(String loginip) {
		this.loginip = loginip;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * depid is a bare id with no join, so a department that does not exist is not detected when
	 * the row is saved.
	 */
	public String getDepid() {
		return depid;
	}

	public void setDepid(String depid) {
		this.depid = depid;
	}

}
