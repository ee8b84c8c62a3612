/*
 * Maps one dictionary row to t_commoncode and links rows into a tree through the type column. The
 * type string is the only writable copy of that link; pCode and cCode are read-only views loaded
 * from it. Both views stay out of JSON output, so a parent and its children never serialize each
 * other.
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
import org.hibernate.annotations.GenericGenerator;

/**
 * 系统字典（常用代码）：type 为空的是字典类别，其余条目的 type 是上级条目的 id
 */
@Entity
@Table(name = "t_commoncode")
public class CommonCode implements Serializable {

	private static final long serialVersionUID = -3554170370498711405L;

	/**
	 * 字典 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 代码
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 上级条目 ID，字典类别为空
	 */
	@Column(name = "type", length = 32)
	private String type;

	/**
	 * 状态.1: 启用;0: 停用
	 */
	@Column(name = "status", length = 1)
	private String status = "1";

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Integer orderField;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 256)
	private String note;

	/**
	 * 上级条目（由 type 关联）
	 */
	@JsonIgnore
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "type", insertable = false, updatable = false)
	private CommonCode pCode;

	/**
	 * 下级条目
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "pCode")
	@OrderBy("orderField")
	private List<CommonCode> cCode;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	/**
	 * Changing type moves the row under another parent when it is saved, but a pCode already
	 * loaded in this object is not refreshed to match.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * New instances start with status "1", so a row saved without setting it is enabled.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getOrderField() {
		return orderField;
	}

	public void setOrderField(Integer orderField) {
		this.orderField = orderField;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Loaded lazily, so reading it outside an open session may fail for a row fetched from the
	 * database.
	 */
	public CommonCode getpCode() {
		return pCode;
	}

	/**
	 * 设置上级条目，type 随之指向它
	 */
	public void setpCode(CommonCode pCode) {
		// The join column is marked insertable=false and updatable=false, so only type is written;
		// copying the parent id into type is what makes the new parent persist. A parent not yet
		// saved has no id, so type becomes null and the row would be stored as a category.
		this.pCode = pCode;
		this.type = pCode == null ? null : pCode.getId();
	}

	/**
	 * Children are the rows whose type equals this id, found through their pCode and returned
	 * sorted by orderField.
	 */
	public List<CommonCode> getcCode() {
		return cCode;
	}

	/**
	 * Replacing this list changes no child's type, so it moves no rows in the database.
	 */
	public void setcCode(List<CommonCode> cCode) {
		this.cCode = cCode;
	}

}
