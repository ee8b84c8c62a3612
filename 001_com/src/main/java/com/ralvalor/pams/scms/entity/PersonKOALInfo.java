/*
 * Maps one row of t_person_koal_info, which links a person and a security card to the user
 * identifier assigned by another certificate authority. The row also holds a note, a review state
 * and the card type. The class only stores this state and checks none of it.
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
 * 格尔 CA 用户注册信息实体类
 */
@Entity
@Table(name = "t_person_koal_info")
public class PersonKOALInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 4418790395086535319L;

	/**
	 * 记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 人员 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 安全卡 ID
	 */
	@Column(name = "device_id", length = 32)
	private String deviceId;

	/**
	 * 格尔用户 ID
	 */
	@Column(name = "koal_id", length = 128)
	private String koalId;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 512)
	private String note;

	/**
	 * 审核状态：0 待审核，1 已审核
	 */
	@Column(name = "state", length = 8)
	private String state;

	/**
	 * 卡类型，代码 2000
	 */
	@Column(name = "card_type", length = 8)
	private String cardType;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Holds only the card's id as text, not a mapped relation. The card is therefore not loaded
	 * with this record, and JPA does not check that the id exists.
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getKoalId() {
		return koalId;
	}

	public void setKoalId(String koalId) {
		this.koalId = koalId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getState() {
		return state;
	}

	/**
	 * Kept as text. 0 and 1 are the only values the field comment defines, and nothing here
	 * rejects null or any other value.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
