/*
 * JPA entity for an application binding fjId to mjId, with a state code and times in epoch
 * milliseconds. Hibernate generates the id as a 32-character UUID string on save, so a new object
 * leaves it null.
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
 * 辅警绑定管辖民警的申请
 */
@Entity
@Table(name = "T_FJJG_BIND_APPLY")
public class BindApply implements Serializable {

	private static final long serialVersionUID = 2740019386412097511L;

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
	 * 申请状态:0-待审批;1-同意;其他-拒绝
	 */
	@Column(name = "STATE", length = 2)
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
	public BindApply() {
		super();
	}

	/**
	 * Sets only fjId and state; mjId and the id stay null and both times stay 0.
	 */
	public BindApply(String fjId, String state) {
		this.fjId = fjId;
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

	public String getState() {
		return state;
	}

	/**
	 * Per the field note, any value other than "0" and "1" counts as refused, so a new code added
	 * here would read as a refusal.
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The times are primitive longs, so an unset time reads 0 and a NULL in the column cannot be
	 * loaded into them.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
}
