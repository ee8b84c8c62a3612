/*
 * JPA entity for one module: a generated 32-character UUID id, a name of up to 64 characters and a
 * one-character state.
 */
package com.ralvalor.pams.fjjg.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 功能模块库(辅警可用的移动应用模块)
 */
@Entity
@Table(name = "T_FJJG_MODULE")
public class Module implements Serializable {

	private static final long serialVersionUID = 1903344719265048377L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32)
	private String id;

	/**
	 * 模块名称
	 */
	@Column(name = "NAME", length = 64)
	private String name;

	/**
	 * 状态:0-初始;1-删除
	 */
	@Column(name = "STATE", length = 1)
	private String state;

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

	public String getState() {
		return state;
	}

	/**
	 * Per the field note, deletion sets the state to "1", so the row and its id stay in the table.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
