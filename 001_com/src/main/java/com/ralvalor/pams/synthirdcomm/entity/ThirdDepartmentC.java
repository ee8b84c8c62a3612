/*
 * JPA entity in T_Third_DEPARTMENT that links a unit from the third-party database, identified by
 * thirdId, to a local unit in depId, which stays null until linked. It keeps the source unit code,
 * the flag and the third-party update time alongside the link.
 */
package com.ralvalor.pams.synthirdcomm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;
import java.util.Date;

/**
 * JITA同步来的单位及其与本系统单位的对应
 */
@Entity
@Table(name = "T_Third_DEPARTMENT")
public class ThirdDepartmentC implements Serializable {

	private static final long serialVersionUID = 5979583520148090178L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** JITA单位ID */
	@Column(name = "third_id", length = 64)
	private String thirdId;

	/** 单位代码 */
	@Column(name = "code", length = 64)
	private String code;

	/** 0在用，1已删除 */
	@Column(name = "flag", length = 2)
	private String flag;

	/** 对应的本系统单位ID，未关联为空 */
	@Column(name = "dep_id", length = 32)
	private String depId;

	/** JITA中的更新时间 */
	@Column(name = "last_update_time")
	private Date lastUpdateTime;

	/**
	 * Hibernate's uuid strategy generates this on save as 32 hex characters; it is unrelated to
	 * thirdId.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getThirdId() {
		return thirdId;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Uses the same "0"/"1" coding as ThirdDepartmentBean.flag.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * Stored in a date column, unlike the string createTime of the JlyPerson table.
	 */
	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
