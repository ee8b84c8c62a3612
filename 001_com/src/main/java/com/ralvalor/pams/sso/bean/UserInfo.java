/*
 * Builds the user details carried in a ticket by copying identity, department, phone and post
 * fields out of a Person, with the ticket expiry supplied by the caller. The Person is read once
 * at construction and nothing stays linked to it; later changes go through the plain setters. The
 * no-argument constructor leaves every field null so the setters can fill them.
 */
package com.ralvalor.pams.sso.bean;

import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * 票据中的用户信息
 */
public class UserInfo {

	/** 人员ID */
	private String id;

	/** 人员编号（警号） */
	private String code;

	/** 姓名 */
	private String name;

	/** 性别 */
	private String sex;

	/** 单位代码 */
	private String depcode;

	/** 单位ID */
	private String depid;

	/** 身份证号 */
	private String identifier;

	/** 手机号 */
	private String[] mobile;

	/** 警种 */
	private String police;

	/** 职务 */
	private String position;

	/** 票据有效期（毫秒时间戳） */
	private String effectivedate;

	/** 应用权限列表 */
	private String[] limits;

	public UserInfo() {
	}

	/**
	 * 由人员信息和票据有效期生成
	 */
	public UserInfo(Person person, String effectivedate) {
		// A null person throws NullPointerException on this first read; the other Person fields
		// are copied as they are, nulls included.
		this.id = person.getId();
		this.code = person.getCode();
		this.name = person.getName();
		this.sex = person.getSex();
		// Uses the code of the Department when getDepartment() returns one, and falls back to the
		// Person's own depCode field only when it returns null.
		this.depcode = person.getDepartment() == null ? person.getDepCode() : person.getDepartment().getCode();
		this.depid = person.getDepId();
		this.identifier = person.getIdentifier();
		// Collects each Mobile's number in list order; a null list leaves this empty, so mobile
		// becomes a zero-length array rather than null.
		List<String> mobiles = new ArrayList<String>();
		if (person.getMobiledList() != null) {
			for (Mobile m : person.getMobiledList()) {
				mobiles.add(m.getMobile());
			}
		}
		this.mobile = mobiles.toArray(new String[0]);
		this.police = person.getPolice();
		this.position = person.getPosition();
		// limits is not set here and stays null until setLimits is called.
		this.effectivedate = effectivedate;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getDepcode() {
		return depcode;
	}

	public void setDepcode(String depcode) {
		this.depcode = depcode;
	}

	public String getDepid() {
		return depid;
	}

	public void setDepid(String depid) {
		this.depid = depid;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String[] getMobile() {
		return mobile;
	}

	public void setMobile(String... mobile) {
		this.mobile = mobile;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public void setEffectivedate(String effectivedate) {
		this.effectivedate = effectivedate;
	}

	public String[] getLimits() {
		return limits;
	}

	public void setLimits(String[] limits) {
		this.limits = limits;
	}
}
