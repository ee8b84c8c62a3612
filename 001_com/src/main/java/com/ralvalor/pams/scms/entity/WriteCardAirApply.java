/*
 * Maps one row of t_write_card_air_apply, a request to issue certificates to a card remotely. It
 * holds the applicant, the card number and its public key, the algorithm family, the progress
 * state and the issued certificates. The state follows the code list noted on its field, from
 * pending approval through to written, or revoked after a failed write.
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
 * 空中发证（远程写卡）申请实体类
 */
@Entity
@Table(name = "t_write_card_air_apply")
public class WriteCardAirApply implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 8874925710073497544L;

	/**
	 * 申请 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 申请人 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 申请人身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 卡硬件编号
	 */
	@Column(name = "cardno", length = 64)
	private String cardno;

	/**
	 * 卡公钥（base64）
	 */
	@Column(name = "pubkey", length = 2000)
	private String pubkey;

	/**
	 * CA 算法：1.0 国际，2.0 国密
	 */
	@Column(name = "ca_alg", length = 8)
	private String caAlg;

	/**
	 * 状态，代码 WRITECARD_AIR_STATE：0 待审批，1 已审批，2 已获取证书，3 已写卡，4 写卡失败证书已撤销
	 */
	@Column(name = "state", length = 8)
	private String state;

	/**
	 * 签发的证书，多个以 # 分隔
	 */
	@Column(name = "certificate", length = 8000)
	private String certificate;

	/**
	 * 申请时间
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

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getPubkey() {
		return pubkey;
	}

	/**
	 * Base64 text of up to 2000 characters; it is not decoded or checked here.
	 */
	public void setPubkey(String pubkey) {
		this.pubkey = pubkey;
	}

	public String getCaAlg() {
		return caAlg;
	}

	public void setCaAlg(String caAlg) {
		this.caAlg = caAlg;
	}

	public String getState() {
		return state;
	}

	/**
	 * Kept as text. Nothing here enforces the order of states, so any value can be set at any
	 * time.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getCertificate() {
		return certificate;
	}

	/**
	 * All certificates, joined with #, share 8000 characters. Splitting on # returns them; for
	 * example, A#B yields A and B.
	 */
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
