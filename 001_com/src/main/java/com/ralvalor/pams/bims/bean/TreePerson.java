/*
 * Holds the flat columns of one person row shown as a leaf in the department tree. The person is
 * tied to a unit only through depId, which a caller matches to a TreeDep id to place the node
 * under its department.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 单位树中的人员节点（t_person 的 id,name,dep_id,code,person_type,mobile,flag,order_field）
 *
 */
public class TreePerson implements Serializable {

	private static final long serialVersionUID = 8934102667155630120L;

	/**
	 * 人员 ID
	 */
	private String id;

	/**
	 * 姓名
	 */
	private String name;

	/**
	 * 所属单位 ID
	 */
	private String depId;

	/**
	 * 警号
	 */
	private String code;

	/**
	 * 人员类型
	 */
	private String personType;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 删除标识
	 */
	private String flag;

	/**
	 * 排序号
	 */
	private Long orderField;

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

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * A single string copied from the person row; on Person this column may hold several numbers
	 * separated by commas.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * orderField is a nullable Long, so any sort of sibling nodes must allow for null.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

}
