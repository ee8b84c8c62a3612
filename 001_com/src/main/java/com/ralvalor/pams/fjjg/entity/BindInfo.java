/*
 * JPA entity linking fjId to mjId with a state code; unlike BindApply it keeps no timestamps, and
 * its id is also a generated 32-character UUID.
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
 * 辅警与管辖民警的绑定关系
 */
@Entity
@Table(name = "T_FJJG_BIND_INFO")
public class BindInfo implements Serializable {

	private static final long serialVersionUID = 6128805511820364907L;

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
	 * 管辖民警(人员) ID
	 */
	@Column(name = "MJ_ID", length = 32)
	private String mjId;

	/**
	 * 绑定状态:0-解绑;1-申请中(未审批);2-绑定
	 */
	@Column(name = "STATE", length = 2)
	private String state;

	/**
	 * JPA needs a no-argument constructor to create objects from rows.
	 */
	public BindInfo() {
		super();
	}

	/**
	 * Sets only the two ids; state stays null until it is set.
	 */
	public BindInfo(String fjId, String mjId) {
		this.fjId = fjId;
		this.mjId = mjId;
	}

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

	public String getMjId() {
		return mjId;
	}

	public void setMjId(String mjId) {
		this.mjId = mjId;
	}

	public String getState() {
		return state;
	}

	/**
	 * The field note gives the codes "0", "1" and "2"; the column holds at most two characters.
	 */
	public void setState(String state) {
		this.state = state;
	}
}
