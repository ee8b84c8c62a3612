/*
 * Holds one department as output by the query for subordinate units, and implements Serializable.
 * Most fields are Strings, but orderField is a nullable Long while count and timestamp are
 * primitives that read 0 when unset, so an absent value cannot be told apart from a real zero. Two
 * parent IDs are kept side by side, and nothing here links an instance to other departments.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 单位信息（获取所有下级单位接口的输出）
 *
 */
public class DepartmentBean implements Serializable {

	/**
	 * Changing this value breaks reading previously serialized DepartmentBean objects.
	 */
	private static final long serialVersionUID = -3012887419385316170L;

	/**
	 * 单位 ID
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
	 * 删除标识
	 */
	private String flag;

	/**
	 * 层级
	 */
	private String level;

	/**
	 * 人数
	 */
	private int count;

	/**
	 * 是否直属单位
	 */
	private String isDirectDep;

	/**
	 * 上级单位 ID
	 */
	private String parentID;

	/**
	 * 第二上级单位 ID
	 */
	private String parentID2;

	/**
	 * 最后修改时间（毫秒）
	 */
	private long timestamp;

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

	/**
	 * Returns null when no order number was set, so unboxing the result into a long throws
	 * NullPointerException.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Zero is also what a bean reports when the count was never set.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public String getIsDirectDep() {
		return isDirectDep;
	}

	public void setIsDirectDep(String isDirectDep) {
		this.isDirectDep = isDirectDep;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getParentID2() {
		return parentID2;
	}

	public void setParentID2(String parentID2) {
		this.parentID2 = parentID2;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Expects milliseconds per the field comment; the value is stored without any conversion.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

}
