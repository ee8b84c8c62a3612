/*
 * Row shape for address-book persons read from t_person and returned to clients. It joins the
 * person's own fields with the department id and name. Flags, the person type and the sort number
 * are held as string codes, and mobile may be left empty when mobile numbers are not requested.
 */
package pams.function.jingxin.addressbook.entity;

import java.io.Serializable;

/**
 * 通讯录人员信息(t_person 查询结果)
 */
public class PersonDetail implements Serializable {

	private static final long serialVersionUID = 5160782385907322473L;

	/** 人员ID */
	private String id;

	/** 姓名 */
	private String name;

	/** 警号 */
	private String code;

	/** 姓名简拼 */
	private String nameBriefSpell;

	/** 部门ID */
	private String depId;

	/** 部门名称 */
	private String depName;

	/** 岗位(警种) */
	private String station;

	/** 办公电话 */
	private String officePhone;

	/** 手机号(不显示手机号时为空) */
	private String mobile;

	/** 排序号 */
	private String seq;

	/** 显示状态：2 不显示 */
	private String displayFlag;

	/** 删除标识：0 正常，1 删除 */
	private String deleteFlag;

	/** 头像摘要 */
	private String imgSummary;

	/** 人员类型：1 民警 */
	private String personType;

	/** 私人手机号 */
	private String mobilePersonal;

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

	/**
	 * The initials of the name; a letters-only search term is matched against this value.
	 */
	public String getNameBriefSpell() {
		return nameBriefSpell;
	}

	public void setNameBriefSpell(String nameBriefSpell) {
		this.nameBriefSpell = nameBriefSpell;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * Department name copied into each row, so clients can show it without a second lookup by
	 * depId.
	 */
	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	/**
	 * May be empty when the query set showMobile to false; clients should not read an empty value
	 * as "no phone".
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Stored as text, so "10" sorts before "9" under string comparison; sort numerically when
	 * ordering people.
	 */
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getDisplayFlag() {
		return displayFlag;
	}

	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	/**
	 * A summary value for the person's picture; a client can compare it with its cached value to
	 * tell whether the picture changed.
	 */
	public String getImgSummary() {
		return imgSummary;
	}

	public void setImgSummary(String imgSummary) {
		this.imgSummary = imgSummary;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * Kept separate from mobile, so suppressing one number does not imply anything about the
	 * other.
	 */
	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}
}
