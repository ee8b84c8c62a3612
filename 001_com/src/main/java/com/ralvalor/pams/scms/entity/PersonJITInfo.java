/*
 * Maps one row of t_person_jit_info, which holds a person's registration with one certificate
 * authority. It stores the card type, the authorization and reference codes issued for it, the
 * CA-side user identifier and whether the card has been written. Each row is plain state read and
 * written through the accessors; nothing here validates the values.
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
 * 吉大 CA 用户注册信息实体类
 */
@Entity
@Table(name = "t_person_jit_info")
public class PersonJITInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 4356024903812999712L;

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
	 * 卡类型，代码 2000
	 */
	@Column(name = "card_type", length = 8)
	private String cardType;

	/**
	 * 授权码
	 */
	@Column(name = "auth_code", length = 128)
	private String authCode;

	/**
	 * 参考号
	 */
	@Column(name = "ref_code", length = 128)
	private String refCode;

	/**
	 * CA 用户唯一标识
	 */
	@Column(name = "user_info_id", length = 128)
	private String userInfoId;

	/**
	 * 写卡标志：1 已写卡，0 未写卡
	 */
	@Column(name = "write_flag", length = 8)
	private String writeFlag;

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

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getRefCode() {
		return refCode;
	}

	public void setRefCode(String refCode) {
		this.refCode = refCode;
	}

	public String getUserInfoId() {
		return userInfoId;
	}

	public void setUserInfoId(String userInfoId) {
		this.userInfoId = userInfoId;
	}

	public String getWriteFlag() {
		return writeFlag;
	}

	/**
	 * Kept as text. The field comment defines only 1 and 0, and nothing here rejects null or any
	 * other value, so readers should compare against the string "1".
	 */
	public void setWriteFlag(String writeFlag) {
		this.writeFlag = writeFlag;
	}

	/**
	 * Returns the Date instance held by the entity, not a copy. The TIMESTAMP mapping keeps the
	 * time of day.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
