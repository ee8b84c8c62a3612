/*
 * Holds one custom person field as a code, a label, a value and an order number; per the class
 * comment, these items are stored as JSON. orderField is a primitive int, so an item without one
 * reads as 0.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 人员扩展（自定义）字段的一项，按 JSON 存于 PersonExtra.data
 *
 */
public class PersonExtraColumnBean implements Serializable {

	private static final long serialVersionUID = 4581307763920018375L;

	/**
	 * 字段名称（FieldConfig.fieldName）
	 */
	private String code;

	/**
	 * 信息项名称
	 */
	private String name;

	/**
	 * 字段值
	 */
	private String value;

	/**
	 * 排序号
	 */
	private int orderField;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getOrderField() {
		return orderField;
	}

	public void setOrderField(int orderField) {
		this.orderField = orderField;
	}

}
