/*
 * JPA entity granting one module to one fjId, together with a number of entries stored as an
 * integer column.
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
 * 辅警的模块权限
 */
@Entity
@Table(name = "T_FJJG_MODULE_POWER")
public class ModulePower implements Serializable {

	private static final long serialVersionUID = 5520713842919034186L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32)
	private String id;

	/**
	 * 辅警(人员) ID
	 */
	@Column(name = "FJ_ID", length = 32)
	private String fjId;

	/**
	 * 模块 ID
	 */
	@Column(name = "MODULE_ID", length = 32)
	private String moduleId;

	/**
	 * 可录入次数
	 */
	@Column(name = "INPUT_NUM")
	private int inputNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFjId() {
		return fjId;
	}

	public void setFjId(String fjId) {
		this.fjId = fjId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	/**
	 * inputNum is a primitive int, so an unset count reads 0 and a NULL column cannot be loaded;
	 * InputApply keeps its granted count as text in its state column instead.
	 */
	public int getInputNum() {
		return inputNum;
	}

	public void setInputNum(int inputNum) {
		this.inputNum = inputNum;
	}
}
