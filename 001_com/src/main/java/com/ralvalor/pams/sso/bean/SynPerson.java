/*
 * Carries one person record for basic-data sync, mostly as strings with snake_case property names.
 * Phone numbers are a String array that can be set directly or filled from a list of Mobile
 * entities, whose numbers are copied out in list order. SynPersonpwd extends it with a password.
 */
package com.ralvalor.pams.sso.bean;

import com.ralvalor.pams.bims.entity.Mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步的人员信息
 */
public class SynPerson {

	/** 人员ID */
	private String id;

	/** 姓名 */
	private String name;

	/** 手机号 */
	private String[] mobile;

	/** 通信运营商 */
	private String comm_type;

	/** 短号 */
	private String smobile;

	/** 人员编号（警号） */
	private String code;

	/** 身份证号 */
	private String identifier;

	/** 单位代码 */
	private String dep_code;

	/** 单位ID */
	private String dep_id;

	/** 级别 */
	private String grade;

	/** 职务 */
	private String position;

	/** 排序号 */
	private String seq;

	/** 备注 */
	private String note;

	/** 最后更新时间戳 */
	private String n_last_update_time;

	/** 删除标志 */
	private String delete_flag;

	/** 性别 */
	private String sex;

	/** 警种 */
	private String police;

	/** 办公电话 */
	private String office_phone;

	/** 姓名简拼 */
	private String name_brief_spell;

	/** 人员类型 */
	private String personType;

	/** 警信标志 */
	private String jxFlag;

	/** 显示标志 */
	private String display_flag;

	/**
	 * 取人员各手机的号码
	 */
	public void setMobile(List<Mobile> mobiles) {
		List<String> list = new ArrayList<String>();
		// A null list yields an empty array rather than null, so after this overload runs,
		// getMobile returns an array of length 0.
		if (mobiles != null) {
			for (Mobile m : mobiles) {
				// Each Mobile's number is copied as is, with no filtering. A null number or a
				// duplicate is kept, so two entries with the same number give a two-element array.
				list.add(m.getMobile());
			}
		}
		// Passing a zero-length array lets toArray allocate a String[] of the exact size; three
		// mobiles give an array of length 3 in list order.
		this.mobile = list.toArray(new String[0]);
	}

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

	public String[] getMobile() {
		return mobile;
	}

	/**
	 * This overload stores the caller's array itself, so later changes to that array show through
	 * here. A null array stays null, unlike with the list overload.
	 */
	public void setMobile(String[] mobile) {
		this.mobile = mobile;
	}

	public String getComm_type() {
		return comm_type;
	}

	public void setComm_type(String comm_type) {
		this.comm_type = comm_type;
	}

	public String getSmobile() {
		return smobile;
	}

	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getDep_code() {
		return dep_code;
	}

	public void setDep_code(String dep_code) {
		this.dep_code = dep_code;
	}

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * The timestamp is kept as text, as in SynDepartment, so parse it before comparing; otherwise
	 * "900" sorts after "1000".
	 */
	public String getN_last_update_time() {
		return n_last_update_time;
	}

	public void setN_last_update_time(String n_last_update_time) {
		this.n_last_update_time = n_last_update_time;
	}

	public String getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getOffice_phone() {
		return office_phone;
	}

	public void setOffice_phone(String office_phone) {
		this.office_phone = office_phone;
	}

	public String getName_brief_spell() {
		return name_brief_spell;
	}

	public void setName_brief_spell(String name_brief_spell) {
		this.name_brief_spell = name_brief_spell;
	}

	/**
	 * personType and jxFlag are camelCase while most other properties are snake_case, so bean
	 * property names mix both styles.
	 */
	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getJxFlag() {
		return jxFlag;
	}

	public void setJxFlag(String jxFlag) {
		this.jxFlag = jxFlag;
	}

	public String getDisplay_flag() {
		return display_flag;
	}

	public void setDisplay_flag(String display_flag) {
		this.display_flag = display_flag;
	}
}
