/*
 * Read-side JPA entity over v_third_department that exposes units from the exchange platform with
 * their code, full name and short name.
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
 * 公安局同步交换平台提供的单位数据
 */
@Entity
@Table(name = "v_third_department")
public class ThirdDepartment implements Serializable {

	private static final long serialVersionUID = 2265908645136908205L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "org_id", length = 32)
	private String id;

	/** 单位代码 */
	@Column(name = "org_code", length = 64)
	private String code;

	/** 单位全称 */
	@Column(name = "full_name", length = 256)
	private String name;

	/** 单位简称 */
	@Column(name = "org_shortname", length = 128)
	private String nameAbbr;

	/**
	 * The key maps to the org_id column; the uuid generator fills it only when a new row is saved
	 * through Hibernate.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * The property name maps to the full_name column and code maps to org_code, so HQL must use
	 * these property names, not the column names.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}
}
