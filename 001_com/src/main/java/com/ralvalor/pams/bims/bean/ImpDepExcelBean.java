/*
 * Represents one row of the department import sheet, plus a derived parent code and an error
 * message. Equality and hashing use only code, so two rows with the same code count as duplicates
 * in hash-based collections even when every other column differs.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 单位导入 Excel 的一行（模板列：单位代码,单位名称,单位简称,联系人,联系电话）
 *
 */
public class ImpDepExcelBean implements Serializable {

	private static final long serialVersionUID = -2279450306861739025L;

	/**
	 * 单位代码
	 */
	private String code;

	/**
	 * 由单位代码推出的上级单位代码
	 */
	private String parentCode;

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
	 * 失败原因
	 */
	private String errorMsg;

	/**
	 * 以单位代码判重：导入文件中代码重复的行加不进 Set
	 */
	@Override
	public boolean equals(Object obj) {
		// Two beans whose codes are both null compare equal, so rows with no code also collapse
		// into one Set entry.
		return obj instanceof ImpDepExcelBean && Objects.equals(code, ((ImpDepExcelBean) obj).code);
	}

	@Override
	public int hashCode() {
		// Must stay consistent with equals: both read only code.
		return Objects.hashCode(code);
	}

	public String getCode() {
		return code;
	}

	/**
	 * Changing code after the bean is in a HashSet changes its hash, so the set may no longer find
	 * it.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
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

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
