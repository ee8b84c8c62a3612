/*
 * Maps one row of t_terminal_log, a flat record of one card operation (issue, revoke or change).
 * Each row holds copies of the holder's name, police number, ID number, unit and area, and of the
 * terminal and card details as they were at that time. These values are stored as text rather than
 * linked to other entities, so a log row keeps what was true when it was written. Two flags track
 * whether the entry has been read and whether it has been reported upward.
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
 * 终端（级联监控）日志实体类
 */
@Entity
@Table(name = "t_terminal_log")
public class TerminalLog implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 1202776059100273669L;

	/**
	 * 日志 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 证书序列号
	 */
	@Column(name = "sn", length = 64)
	private String sn;

	/**
	 * 操作类型，代码 2023：0 发卡，1 撤卡，2 变更
	 */
	@Column(name = "op_flag", length = 8)
	private String opFlag;

	/**
	 * 卡类型，代码 2000
	 */
	@Column(name = "card_type", length = 8)
	private String cardType;

	/**
	 * 姓名
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 警号
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 单位代码
	 */
	@Column(name = "dept", length = 64)
	private String dept;

	/**
	 * 地区代码（单位代码前四位）
	 */
	@Column(name = "area", length = 16)
	private String area;

	/**
	 * 终端类型
	 */
	@Column(name = "terminal_type", length = 16)
	private String terminalType;

	/**
	 * 终端名称
	 */
	@Column(name = "terminal_name", length = 128)
	private String terminalName;

	/**
	 * 终端系统
	 */
	@Column(name = "terminal_os", length = 64)
	private String terminalOS;

	/**
	 * 终端外联方式
	 */
	@Column(name = "terminal_outlink", length = 16)
	private String terminalOutlink;

	/**
	 * 终端品牌
	 */
	@Column(name = "terminal_band", length = 64)
	private String terminalBand;

	/**
	 * 卡硬件编号
	 */
	@Column(name = "card_number", length = 64)
	private String cardNumber;

	/**
	 * 手机号
	 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/**
	 * 安全卡型号名称
	 */
	@Column(name = "card_name", length = 64)
	private String cardName;

	/**
	 * 安全卡版本
	 */
	@Column(name = "card_version", length = 64)
	private String cardVersion;

	/**
	 * 警种
	 */
	@Column(name = "police", length = 16)
	private String police;

	/**
	 * 级别
	 */
	@Column(name = "grade", length = 16)
	private String grade;

	/**
	 * 操作时间
	 */
	@Column(name = "op_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date opDate;

	/**
	 * 已读标志：1 已读
	 */
	@Column(name = "read_flag", length = 8)
	private String readFlag;

	/**
	 * 上报标志：1 已上报
	 */
	@Column(name = "synchore_flag", length = 8)
	private String synchoreFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * Text code from list 2023. Only 0, 1 and 2 are described, and nothing here rejects other
	 * values.
	 */
	public String getOpFlag() {
		return opFlag;
	}

	public void setOpFlag(String opFlag) {
		this.opFlag = opFlag;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Copied in as text when the log is written, so later changes to the person do not alter this
	 * row.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getArea() {
		return area;
	}

	/**
	 * This class does not derive area from dept, and the two setters are independent. Callers must
	 * pass the first four characters of dept themselves; for example, dept 12345678 pairs with
	 * area 1234.
	 */
	public void setArea(String area) {
		this.area = area;
	}

	public String getTerminalType() {
		return terminalType;
	}

	/**
	 * This column allows 16 characters, while Terminal keeps its type code in 64, so a longer
	 * value copied from there does not fit.
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalName() {
		return terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public String getTerminalOS() {
		return terminalOS;
	}

	public void setTerminalOS(String terminalOS) {
		this.terminalOS = terminalOS;
	}

	public String getTerminalOutlink() {
		return terminalOutlink;
	}

	public void setTerminalOutlink(String terminalOutlink) {
		this.terminalOutlink = terminalOutlink;
	}

	public String getTerminalBand() {
		return terminalBand;
	}

	public void setTerminalBand(String terminalBand) {
		this.terminalBand = terminalBand;
	}

	/**
	 * Card number, mobile, card name and card version are also snapshot text, not links to a card
	 * entity.
	 */
	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardVersion() {
		return cardVersion;
	}

	public void setCardVersion(String cardVersion) {
		this.cardVersion = cardVersion;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * Returns the Date instance held by the entity, not a copy. The TIMESTAMP mapping keeps both
	 * date and time.
	 */
	public Date getOpDate() {
		return opDate;
	}

	public void setOpDate(Date opDate) {
		this.opDate = opDate;
	}

	public String getReadFlag() {
		return readFlag;
	}

	/**
	 * A new instance holds null here, since no default is set. Only 1 has a meaning in the field
	 * comment.
	 */
	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public String getSynchoreFlag() {
		return synchoreFlag;
	}

	/**
	 * Like readFlag, this is null on a new instance because no default is set. It maps to the
	 * column synchore_flag.
	 */
	public void setSynchoreFlag(String synchoreFlag) {
		this.synchoreFlag = synchoreFlag;
	}
}
