/*
 * Holds the flat columns of one department row used to build a department tree. Nodes are linked
 * by parentId rather than by object references, so a caller builds the hierarchy by matching each
 * parentId to another node's id.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 单位树节点（t_department 的 id,code,parent_id,name,flag,order_field）
 *
 */
public class TreeDep implements Serializable {

	private static final long serialVersionUID = -6087615470862299263L;

	/**
	 * 单位 ID
	 */
	private String id;

	/**
	 * 单位代码
	 */
	private String code;

	/**
	 * 上级单位 ID
	 */
	private String parentId;

	/**
	 * 单位名称
	 */
	private String name;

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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Only the parent's ID is kept, so a node whose parentId matches no loaded id has nothing here
	 * to attach it to.
	 */
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * orderField is a boxed Long and can be null, so any sort on it must allow for null.
	 */
	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

}
