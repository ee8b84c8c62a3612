/*
 * Maps one configuration row to t_system_config and groups rows through the type column. Only type
 * is written for that link; pSystemConfig and cSystemConfig are read-only views built from it.
 * Both stay out of JSON, so a group and its items never serialize each other.
 */
package com.ralvalor.pams.syms.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * 系统配置项：type 为空的是配置分组，其余配置项的 type 是所属分组的 id
 */
@Entity
@Table(name = "t_system_config")
public class SystemConfig implements Serializable {

	private static final long serialVersionUID = 2916385310664420317L;

	/**
	 * 配置 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "config_id", length = 64)
	private String id;

	/**
	 * 配置编码（getValueByCode 的键）
	 */
	@Column(name = "code", length = 64, unique = true)
	private String code;

	/**
	 * 配置名称
	 */
	@Column(name = "config_name", length = 128)
	private String name;

	/**
	 * 配置值
	 */
	@Column(name = "config_value", length = 1024)
	private String value;

	/**
	 * 说明
	 */
	@Column(name = "note", length = 512)
	private String note;

	/**
	 * 所属分组 ID，分组本身为空
	 */
	@Column(name = "type", length = 64)
	private String type;

	/**
	 * 所属分组（由 type 关联）
	 */
	@JsonIgnore
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "type", insertable = false, updatable = false)
	private SystemConfig pSystemConfig;

	/**
	 * 分组下的配置项
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "pSystemConfig", fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	@OrderBy("code")
	private List<SystemConfig> cSystemConfig;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * code is unique across every row, groups and items alike, so the database rejects a second
	 * row with an existing code.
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Lazy, so reading it outside an open session may fail for a row loaded from the database.
	 */
	public SystemConfig getpSystemConfig() {
		return pSystemConfig;
	}

	/**
	 * 设置所属分组，type 随之指向它
	 */
	public void setpSystemConfig(SystemConfig pSystemConfig) {
		// The join column is neither insertable nor updatable, so copying the group's id into type
		// is what stores the link. An unsaved group has no id and leaves type null, which saves
		// this row as a group.
		this.pSystemConfig = pSystemConfig;
		this.type = pSystemConfig == null ? null : pSystemConfig.getId();
	}

	/**
	 * Eager with subselect fetch: loading a batch of rows also loads the items of all of them in
	 * one further query, sorted by code.
	 */
	public List<SystemConfig> getcSystemConfig() {
		return cSystemConfig;
	}

	/**
	 * Replacing this list changes no item's type and so moves nothing in the database.
	 */
	public void setcSystemConfig(List<SystemConfig> cSystemConfig) {
		this.cSystemConfig = cSystemConfig;
	}

}
