/*
 * Serves both as the filter for a group query and as one row of its result, and implements
 * Serializable. Creator and unit are each stored as an ID and as a name, plus a management-mode
 * name with no matching code field here. Page and rows are Strings that callers must parse.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 分组查询条件及列表行
 *
 */
public class QueryGroupBean implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = -1427388090546610213L;

	/**
	 * 分组 ID
	 */
	private String id;

	/**
	 * 分组名称
	 */
	private String name;

	/**
	 * 分组类型
	 */
	private String type;

	/**
	 * 所属单位 ID
	 */
	private String depId;

	/**
	 * 所属单位名称
	 */
	private String depName;

	/**
	 * 备注
	 */
	private String note;

	/**
	 * 排序号
	 */
	private Long orderField;

	/**
	 * 创建人 ID
	 */
	private String creatorID;

	/**
	 * 创建人姓名
	 */
	private String creator;

	/**
	 * 管理方式名称
	 */
	private String manageFlagName;

	/**
	 * 页码
	 */
	private String page;

	/**
	 * 每页行数
	 */
	private String rows;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Long getOrderField() {
		return orderField;
	}

	/**
	 * Nullable Long: an unset order number returns null, so unboxing it throws
	 * NullPointerException.
	 */
	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getCreatorID() {
		return creatorID;
	}

	/**
	 * The capitalised ID suffix makes the bean property creatorID, distinct from the creator name
	 * property.
	 */
	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getManageFlagName() {
		return manageFlagName;
	}

	public void setManageFlagName(String manageFlagName) {
		this.manageFlagName = manageFlagName;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	/**
	 * Stored as given; a value such as "20" must be parsed by the caller, and null means no page
	 * size was supplied.
	 */
	public void setRows(String rows) {
		this.rows = rows;
	}

}
