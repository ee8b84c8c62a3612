/*
 * Maps one row of t_field_config, which describes a person-information item by display name,
 * underlying field name, kind and order, and records whether the item is shown on the detail page
 * and in the list. The entity has no relations to other entities, so each row stands on its own.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 人员信息字段设置：默认字段与自定义（扩展）字段
 *
 */
@Entity
@Table(name = "t_field_config")
public class FieldConfig implements Serializable {

	private static final long serialVersionUID = 7313290754628214950L;

	/**
	 * 字段 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 信息项名称
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 字段名称
	 */
	@Column(name = "field_name", length = 64)
	private String fieldName;

	/**
	 * 字段类型.2: 自定义;其它: 默认
	 */
	@Column(name = "type", length = 1)
	private String type;

	/**
	 * 排序号
	 */
	@Column(name = "seq")
	private Long seq;

	/**
	 * 详情页是否显示.0: 显示
	 */
	@Column(name = "display_state_detail", length = 1)
	private String displayStateDetail;

	/**
	 * 列表是否显示.0: 显示
	 */
	@Column(name = "display_state_list", length = 1)
	private String displayStateList;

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

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Only '2' marks a custom field; every other value, including null, counts as a default field.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * seq is a nullable Long, so sorting by it needs a rule for rows that have none.
	 */
	public Long getSeq() {
		return seq;
	}

	public void setSeq(Long seq) {
		this.seq = seq;
	}

	/**
	 * Here '0' means shown, while Person and Department use 1 for displayed or in effect; the same
	 * holds for displayStateList.
	 */
	public String getDisplayStateDetail() {
		return displayStateDetail;
	}

	public void setDisplayStateDetail(String displayStateDetail) {
		this.displayStateDetail = displayStateDetail;
	}

	public String getDisplayStateList() {
		return displayStateList;
	}

	public void setDisplayStateList(String displayStateList) {
		this.displayStateList = displayStateList;
	}

}
