/*
 * Maps one row of t_device_history, which records a card replacement: the holder, the new card's
 * hardware number and type, a mobile number, the operator and the time it happened. Callers read
 * and write the row as plain state through the accessors, and Hibernate fills the id when the row
 * is saved.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.annotations.GenericGenerator;

/**
 * 补卡记录实体类
 */
@Entity
@Table(name = "t_device_history")
public class DeviceHistory implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 6297896386732574938L;

	/**
	 * 记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 持卡人 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 卡硬件编号
	 */
	@Column(name = "card_number", length = 64)
	private String cardNumber;

	/**
	 * 卡类型，代码 2000
	 */
	@Column(name = "type", length = 8)
	private String type;

	/**
	 * 手机号
	 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/**
	 * 操作人警号
	 */
	@Column(name = "operator", length = 64)
	private String operator;

	/**
	 * 补卡日期
	 */
	@Column(name = "patch_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date patchDate;

	public String getId() {
		return id;
	}

	/**
	 * Hibernate's uuid generator assigns a 32-character hex string when a new row is saved, which
	 * matches the column length of 32.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Returns the Date instance held by the entity, not a copy. The column is a TIMESTAMP, so the
	 * time of day is kept along with the date.
	 */
	public Date getPatchDate() {
		return patchDate;
	}

	public void setPatchDate(Date patchDate) {
		this.patchDate = patchDate;
	}
}
