/*
 * Row shape for address-book organizations read from t_department and returned to clients. Codes
 * such as type, deleteFlag, displayFlag and even the sort number stay as strings. nameAbbr is
 * hidden from JSON here, and only the DepDetail2 subclass exposes it.
 */
package pams.function.jingxin.addressbook.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 通讯录部门信息(t_department 查询结果)
 */
public class DepDetail implements Serializable {

	private static final long serialVersionUID = -3902617720148850346L;

	/** 部门ID */
	private String id;

	/** 部门名称 */
	private String name;

	/** 部门编码 */
	private String code;

	/** 组织类型：1 部门，2 单位 */
	private String type;

	/** 上级部门ID */
	private String parentId;

	/** 排序号 */
	private String seq;

	/** 删除标识：0 正常，1 删除 */
	private String deleteFlag;

	/** 显示状态：2 不显示 */
	private String displayFlag;

	/** 部门简称(只在 getDepsAddAbbrByPersonId 接口 DepDetail2 中返回) */
	private String nameAbbr;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * seq is text, so plain string comparison orders "10" before "9"; compare numerically where
	 * sort order matters.
	 */
	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	/**
	 * "1" marks a deleted organization; incremental syncs can carry such rows so clients remove
	 * them.
	 */
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getDisplayFlag() {
		return displayFlag;
	}

	/**
	 * "2" means the organization is not displayed, which is independent of deleteFlag.
	 */
	public void setDisplayFlag(String displayFlag) {
		this.displayFlag = displayFlag;
	}

	@JsonIgnore
	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}
}
