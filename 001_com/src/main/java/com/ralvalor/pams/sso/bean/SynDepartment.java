/*
 * Carries one unit record exchanged during basic-data sync, with every field held as a string,
 * including the timestamp and flags. The snake_case fields have matching accessors such as
 * getParent_id, so bean-based mapping yields property names like parent_id.
 */
package com.ralvalor.pams.sso.bean;

/**
 * 同步的单位信息
 */
public class SynDepartment {

	/** 单位ID */
	private String id;

	/** 单位名称 */
	private String name;

	/** 单位代码 */
	private String code;

	/** 联系人 */
	private String contact;

	/** 联系电话 */
	private String phone;

	/** 单位级别 */
	private String grage;

	/** 上级单位ID */
	private String parent_id;

	/** 排序号 */
	private String seq;

	/** 单位简称 */
	private String dep_abb;

	/** 机构职责 */
	private String note;

	/** 人数 */
	private String amount;

	/** 最后更新时间戳 */
	private String n_last_update_time;

	/** 删除标志 */
	private String delete_flag;

	/** 显示标志 */
	private String display_flag;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The property name is grage exactly as written, and any mapping by name must match it.
	 */
	public String getGrage() {
		return grage;
	}

	public void setGrage(String grage) {
		this.grage = grage;
	}

	/**
	 * parent_id holds the id of another unit, which lets a caller rebuild the unit hierarchy from
	 * a flat list of these records.
	 */
	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getDep_abb() {
		return dep_abb;
	}

	public void setDep_abb(String dep_abb) {
		this.dep_abb = dep_abb;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * The update timestamp is a string here, unlike the long in SynDevice. Compare it only after
	 * parsing, because string order fails when lengths differ; for example, "900" sorts after
	 * "1000".
	 */
	public String getN_last_update_time() {
		return n_last_update_time;
	}

	public void setN_last_update_time(String n_last_update_time) {
		this.n_last_update_time = n_last_update_time;
	}

	/**
	 * The delete and display flags are text codes that this bean neither interprets nor defaults.
	 */
	public String getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	public String getDisplay_flag() {
		return display_flag;
	}

	public void setDisplay_flag(String display_flag) {
		this.display_flag = display_flag;
	}
}
