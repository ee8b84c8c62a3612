/*
 * Serves both as the filter for a department query and as one row of its result, and implements
 * Serializable. Page and rows are Strings, so callers must parse them and handle null or
 * non-numeric input themselves. The id field changes meaning with use: in a query it names the
 * parent unit, while in a row it names the unit itself.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 单位查询条件及列表行
 *
 */
public class QueryDepBean implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized instances.
	 */
	private static final long serialVersionUID = 7726160839044731245L;

	/**
	 * 单位 ID（查询时为上级单位）
	 */
	private String id;

	/**
	 * 单位代码
	 */
	private String code;

	/**
	 * 单位名称
	 */
	private String name;

	/**
	 * 单位简称
	 */
	private String nameAbbr;

	/**
	 * 联系人
	 */
	private String linkman;

	/**
	 * 联系电话
	 */
	private String phone;

	/**
	 * 单位职责
	 */
	private String note;

	/**
	 * 排序号
	 */
	private Long orderField;

	/**
	 * 是否生效
	 */
	private String displayState;

	/**
	 * 是否包含所有下级单位，含 true 时包含
	 */
	private String isContain;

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

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getDisplayState() {
		return displayState;
	}

	public void setDisplayState(String displayState) {
		this.displayState = displayState;
	}

	public String getIsContain() {
		return isContain;
	}

	/**
	 * Per the field comment, subordinate units count when the text contains true; nothing here
	 * interprets the value.
	 */
	public void setIsContain(String isContain) {
		this.isContain = isContain;
	}

	public String getPage() {
		return page;
	}

	/**
	 * Kept as text, for example "2"; a blank or non-numeric value is accepted here.
	 */
	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

}
