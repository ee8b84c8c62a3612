/*
 * Maps one row of t_person_spca_info, which records an identity verification with a simple CA. It
 * holds the person, the cards involved, the authorization and reference codes, the certificate
 * subject DN, the approval state, the resulting CA user id and the submitted user data as JSON
 * text. Several cards share one row through comma-separated text in cardNo and cardType.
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
 * 简易 CA 实体认证信息实体类
 */
@Entity
@Table(name = "t_person_spca_info")
public class PersonSPCAInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 5208869795900786450L;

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
	 * 卡硬件编号，多个以逗号分隔
	 */
	@Column(name = "card_no", length = 512)
	private String cardNo;

	/**
	 * 卡类型，多个以逗号分隔
	 */
	@Column(name = "card_type", length = 64)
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
	 * 证书主题 DN
	 */
	@Column(name = "dn", length = 512)
	private String dn;

	/**
	 * 认证状态：0 待审批，1 已审批
	 */
	@Column(name = "state", length = 8)
	private String state;

	/**
	 * CA 用户 ID（认证结果）
	 */
	@Column(name = "user_id", length = 256)
	private String userId;

	/**
	 * 认证时提交的用户信息（JSON）
	 */
	@Column(name = "user_info", length = 2000)
	private String userInfo;

	/**
	 * 创建时间
	 */
	@Column(name = "create_time")
	@Temporal(TemporalType.TIMESTAMP)
	private Date createTime;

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

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * The whole comma-joined string must fit in 512 characters. At the 64-character card number
	 * size used by the other entities, seven numbers plus six commas take 454 characters, while
	 * eight would need 519.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	/**
	 * All types, joined with commas, share 64 characters. Nothing here checks that their count
	 * matches the numbers in cardNo.
	 */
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

	public String getDn() {
		return dn;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserInfo() {
		return userInfo;
	}

	/**
	 * The JSON is held as plain text of up to 2000 characters and is neither parsed nor validated
	 * here.
	 */
	public void setUserInfo(String userInfo) {
		this.userInfo = userInfo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
