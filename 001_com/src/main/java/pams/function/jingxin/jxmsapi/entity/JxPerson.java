/*
 * Holds one person row as a Serializable value object. It carries the department's id, code and
 * name beside the person's own fields, so callers need no second lookup for the department.
 */
package pams.function.jingxin.jxmsapi.entity;

import java.io.Serializable;

/**
 * 警信接口的人员信息(t_person 查询结果)
 */
public class JxPerson implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms loadable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -1893660175301544780L;

	/** 人员ID */
	private String id;

	/** 姓名 */
	private String name;

	/** 身份证号 */
	private String identifier;

	/** 部门ID */
	private String depId;

	/** 部门编码 */
	private String depCode;

	/** 部门名称 */
	private String depName;

	/** 排序号 */
	private Long orderField;

	/** 删除标识：0 正常 */
	private String flag;

	/** 头像摘要 */
	private String imgSummary;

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

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	/**
	 * orderField is a boxed Long, so a missing order value stays null rather than 0.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	/**
	 * flag is text, so a check for the normal state compares against the string "0", not a number.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getImgSummary() {
		return imgSummary;
	}

	public void setImgSummary(String imgSummary) {
		this.imgSummary = imgSummary;
	}
}
