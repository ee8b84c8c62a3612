/*
 * JPA entity in T_Third_PERSON that links a third-party user (thirdId) to a local person
 * (personId, null until linked) and keeps the third-party update time. Unlike ThirdDepartmentC it
 * has no flag, so this table records no deletion state.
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
 * JITA同步来的用户及其与本系统人员的对应
 */
@Entity
@Table(name = "T_Third_PERSON")
public class ThirdPersonC implements Serializable {

	private static final long serialVersionUID = 4022858732177786122L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** JITA用户ID */
	@Column(name = "third_id", length = 64)
	private String thirdId;

	/** 对应的本系统人员ID，未关联为空 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/** JITA中的更新时间 */
	@Column(name = "last_update_time")
	private Date timestamp;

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

	/**
	 * personId is the local person's ID, 32 characters wide like the generated keys.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * Mapped to last_update_time under the property name timestamp.
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
