/*
 * JPA entity for a request to use a module, linking fjId, mjId and moduleId with a state and times
 * in epoch milliseconds. Besides the pending and refused codes, the state column holds the number
 * of entries granted, written as text, which is why it allows four characters.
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
 * 辅警申请模块(信息录入)权限
 */
@Entity
@Table(name = "T_FJJG_INPUT_APPLY")
public class InputApply implements Serializable {

	private static final long serialVersionUID = 8317609046133829410L;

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
	 * 申请的模块 ID
	 */
	@Column(name = "MODULE_ID", length = 32)
	private String moduleId;

	/**
	 * 申请状态:0-待审批;2-拒绝;其他为同意发放的录入次数
	 */
	@Column(name = "STATE", length = 4)
	private String state;

	/**
	 * 申请时间(毫秒)
	 */
	@Column(name = "CREATE_TIME")
	private long createTime;

	/**
	 * 更新时间(毫秒)
	 */
	@Column(name = "UPDATE_TIME")
	private long updateTime;

	/**
	 * JPA needs a no-argument constructor to create objects from rows.
	 */
	public InputApply() {
		super();
	}

	/**
	 * Sets only fjId and moduleId; mjId, state and the id stay null and both times stay 0.
	 */
	public InputApply(String fjId, String moduleId) {
		this.fjId = fjId;
		this.moduleId = moduleId;
	}

	/**
	 * Calls the two-argument constructor first, then adds the state.
	 */
	public InputApply(String fjId, String moduleId, String state) {
		this(fjId, moduleId);
		this.state = state;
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

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getState() {
		return state;
	}

	/**
	 * A granted count is kept as decimal text, e.g. "5", so it must be parsed before any
	 * arithmetic; four characters cap it at 9999.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Like createTime, this is a primitive long, so it reads 0 until set.
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
