/*
 * JPA entity, persisted by Hibernate in T_JLY_DEPARTMENT, that stores a unit received from the
 * sync interface next to the local unit it is linked to. The sync fields mirror JlyDepartmentBean,
 * while id is the row's own key and depId is the link. depId stays null until a link is made.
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
 * 金连云同步来的单位及其与本系统单位的对应
 */
@Entity
@Table(name = "T_JLY_DEPARTMENT")
public class JlyDepartment implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable after changes to the class that
	 * keep this value.
	 */
	private static final long serialVersionUID = 8266843423158445375L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 金连云单位标识 */
	@Column(name = "uuid", length = 64)
	private String uuid;

	/** 单位代码 */
	@Column(name = "code", length = 64)
	private String code;

	/** 单位全称 */
	@Column(name = "full_name", length = 256)
	private String fullName;

	/** 上级单位标识 */
	@Column(name = "parent_uuid", length = 64)
	private String parentUuid;

	/** 变更标志：D删除 */
	@Column(name = "flag", length = 2)
	private String flag;

	/** 对应的本系统单位ID，未关联为空 */
	@Column(name = "dep_id", length = 32)
	private String depId;

	/**
	 * Hibernate's uuid generator produces the id when the row is first saved, as a 32-character
	 * hex string that fits the column length. It is null before then.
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}
}
