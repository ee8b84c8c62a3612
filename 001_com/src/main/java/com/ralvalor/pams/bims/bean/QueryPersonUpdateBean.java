/*
 * Holds one row of a person edit-history listing as plain string properties with getters and
 * setters. The person's unit appears only by name, and the edit time is a ready-made string rather
 * than a Date, so one row needs no entity objects.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 人员修改历史列表的一行
 *
 */
public class QueryPersonUpdateBean implements Serializable {

	private static final long serialVersionUID = 5264901893375260142L;

	/**
	 * 历史记录 ID
	 */
	private String id;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 身份证号
	 */
	private String identifier;

	/**
	 * 所属单位名称
	 */
	private String depName;

	/**
	 * 修改时间
	 */
	private String editTime;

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

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * Returns the edit time exactly as it was set; no date parsing or formatting happens here, so
	 * the caller decides the format.
	 */
	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

}
