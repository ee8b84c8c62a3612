/*
 * Holds one row of a person export as plain strings. The code, name, sex, identity number, unit
 * name, police type, position and mobile fields each carry an @ExcelCell title, and sex,
 * identifier, depName and mobile also give a width. id, orderField and lockState have no
 * @ExcelCell annotation. Every field is private and reached only through its getter and setter,
 * which copy values with no checks or conversion.
 */
package com.ralvalor.pams.bims.entity;

import com.ralvalor.pams.common.util.excel.ExcelCell;

import java.io.Serializable;

/**
 * 人员导出 Excel 的一行，@ExcelCell 字段按声明顺序成列
 *
 */
public class PersonExcel implements Serializable {

	/**
	 * Fixed serial version: serialized rows stay readable across recompiles only while this number
	 * is unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = -8470297036254839145L;

	/**
	 * 人员 ID
	 */
	private String id;

	/**
	 * 警号
	 */
	@ExcelCell(title = "警号")
	private String code;

	/**
	 * 姓名
	 */
	@ExcelCell(title = "姓名")
	private String name;

	/**
	 * 性别
	 */
	@ExcelCell(title = "性别", width = 10)
	private String sex;

	/**
	 * 身份证号
	 */
	@ExcelCell(title = "身份证号", width = 25)
	private String identifier;

	/**
	 * 所属单位名称
	 */
	@ExcelCell(title = "所属单位", width = 30)
	private String depName;

	/**
	 * 警种
	 */
	@ExcelCell(title = "警种")
	private String police;

	/**
	 * 警衔/职务
	 */
	@ExcelCell(title = "职务")
	private String position;

	/**
	 * 手机号
	 */
	@ExcelCell(title = "手机号", width = 30)
	private String mobile;

	/**
	 * 排序号
	 */
	private Long orderField;

	/**
	 * 锁定状态
	 */
	private String lockState;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * orderField is a boxed Long, so it stays null until set rather than defaulting to zero.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

}
