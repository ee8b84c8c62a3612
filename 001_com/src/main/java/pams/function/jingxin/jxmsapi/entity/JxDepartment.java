/*
 * Holds one department row as a Serializable value object, with a parent id that links departments
 * into a tree.
 */
package pams.function.jingxin.jxmsapi.entity;

import java.io.Serializable;

/**
 * 警信接口的部门信息(t_department 查询结果)
 */
public class JxDepartment implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams readable after compatible field changes; changing it
	 * makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 6651398124075529014L;

	/** 部门ID */
	private String id;

	/** 部门名称 */
	private String name;

	/** 部门编码 */
	private String code;

	/** 部门简称 */
	private String depAbb;

	/** 排序号 */
	private Long orderField;

	/** 删除标识：0 正常 */
	private String flag;

	/** 上级部门ID */
	private String parentId;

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

	public String getDepAbb() {
		return depAbb;
	}

	public void setDepAbb(String depAbb) {
		this.depAbb = depAbb;
	}

	/**
	 * orderField is a boxed Long, so a row without an order value leaves it null, and callers that
	 * compare it must handle that.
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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
