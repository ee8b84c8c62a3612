/*
 * Maps a security card to the t_device table through JPA annotations. It keeps the holder, the
 * network mobile number, the terminal, card codes, bound identifiers, certificates,
 * identity-verification and video data, and a date for each stage of the card's life. The primary
 * key is a 32-character UUID that Hibernate generates on save. The mobile link may be shared by
 * several cards and is loaded eagerly, while the terminal is owned one-to-one and every
 * persistence operation cascades to it. Most codes are stored as short strings, so status checks
 * compare text rather than numbers.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;
import java.util.Date;

import com.ralvalor.pams.bims.entity.Mobile;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.annotations.GenericGenerator;

/**
 * 安全卡（设备）实体类
 */
@Entity
@Table(name = "t_device")
public class Device implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 8321066440127688210L;

	/**
	 * 安全卡 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 持卡人 ID（t_person.id）
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 入网手机号（t_bims_mobile.id）
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "mobile_id")
	private Mobile mobile;

	/**
	 * 使用终端
	 */
	@OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@JoinColumn(name = "terminal_id")
	private Terminal terminal;

	/**
	 * 卡名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 卡类型，代码 2000：1 SIM 卡，2 USBKey，3/4 TF 卡，7 其他
	 */
	@Column(name = "type", length = 8)
	private String type;

	/**
	 * 适用类型，代码 useType：0 单证，1 双证
	 */
	@Column(name = "use_type", length = 8)
	private String useType;

	/**
	 * 运营商，代码 2015：1 移动，2 联通，3 电信
	 */
	@Column(name = "comm_type", length = 8)
	private String commType;

	/**
	 * 状态，代码 2001：0 待审批，1 已审批，2 已签发证书，3 已写卡（开通），4 暂停，5 身份认证中，6 待添加入网手机号，11 已撤卡
	 */
	@Column(name = "state", length = 8)
	private String state;

	/**
	 * 卡硬件编号
	 */
	@Column(name = "card_id", length = 64)
	private String hardNo;

	/**
	 * ICCID
	 */
	@Column(name = "iccid", length = 64)
	private String iccid;

	/**
	 * 绑定的 IMEI，多个以逗号分隔
	 */
	@Column(name = "imei", length = 512)
	private String imei;

	/**
	 * 绑定的 IMSI，多个以逗号分隔
	 */
	@Column(name = "imsi", length = 512)
	private String imsi;

	/**
	 * 签名证书序列号
	 */
	@Column(name = "sn", length = 64)
	private String sn;

	/**
	 * 加密证书序列号
	 */
	@Column(name = "sn2", length = 64)
	private String sn2;

	/**
	 * 签名证书（base64）
	 */
	@Column(name = "certificate", length = 4000)
	private String certificate;

	/**
	 * 加密证书（base64）
	 */
	@Column(name = "certificate2", length = 4000)
	private String certificate2;

	/**
	 * 算法类型：1 国际，2 国密
	 */
	@Column(name = "alg_type", length = 8)
	private String algType;

	/**
	 * 绑定方式，代码 2013，多个以逗号分隔；0 不绑定
	 */
	@Column(name = "binding_state", length = 32)
	private String bindingState;

	/**
	 * 绑定日期
	 */
	@Column(name = "binding_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date bindingDate;

	/**
	 * 锁定状态：0 未锁定
	 */
	@Column(name = "lock_state", length = 8)
	private String lockState;

	/**
	 * 启用标志：1 启用，0 停用
	 */
	@Column(name = "flag", length = 8)
	private String flag;

	/**
	 * 注销标志：1 已注销
	 */
	@Column(name = "revokeFlag", length = 8)
	private String revokeFlag;

	/**
	 * 统一身份认证用户 ID
	 */
	@Column(name = "enaas_user_id", length = 64)
	private String enaasUserId;

	/**
	 * 身份认证状态，代码 enaasState：4 提交失败，5 已提交
	 */
	@Column(name = "enaas_state", length = 8)
	private String enaasState;

	/**
	 * 身份认证描述（撤卡后保存原 ICCID）
	 */
	@Column(name = "enaas_desc", length = 512)
	private String enaasDesc;

	/**
	 * 视频设备编号
	 */
	@Column(name = "video_device_no", length = 64)
	private String videoDeviceNO;

	/**
	 * 视频设备开通状态：1 开通
	 */
	@Column(name = "video_device_open_state", length = 8)
	private String videoDeviceOpenState;

	/**
	 * 最后更新时间（毫秒）
	 */
	@Column(name = "n_last_update_time", columnDefinition = "number(19,0)")
	private long timestamp;

	/**
	 * 申请日期
	 */
	@Column(name = "apply_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date applyDate;

	/**
	 * 审批日期
	 */
	@Column(name = "examine_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date examineDate;

	/**
	 * 写卡日期
	 */
	@Column(name = "write_card_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date writeCardDate;

	/**
	 * 开通日期
	 */
	@Column(name = "open_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date openDate;

	/**
	 * 暂停日期
	 */
	@Column(name = "pause_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date pauseDate;

	/**
	 * 撤卡日期
	 */
	@Column(name = "revocation_date")
	@Temporal(TemporalType.TIMESTAMP)
	private Date revocationDate;

	public String getId() {
		return id;
	}

	/**
	 * The column allows 32 characters, which matches the length of the generated hex UUID, so a
	 * hand-set ID must fit that width.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * personId is a bare key string, not a mapped relation, so no join or cascade to the person
	 * happens.
	 */
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Mobile getMobile() {
		return mobile;
	}

	/**
	 * Many devices may point to one Mobile, and the EAGER fetch loads it with every device read.
	 * There is no cascade, so the Mobile must already be persisted before this device is saved.
	 */
	public void setMobile(Mobile mobile) {
		this.mobile = mobile;
	}

	public Terminal getTerminal() {
		return terminal;
	}

	/**
	 * Cascade ALL means saving, merging or removing the device does the same to this terminal.
	 * There is no orphan removal, so replacing the terminal leaves the old terminal row in place.
	 */
	public void setTerminal(Terminal terminal) {
		this.terminal = terminal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	/**
	 * Holds the card-type code as text, and the DInfo helpers convert it for each CA; for example,
	 * covCartType turns "2" into "3".
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getState() {
		return state;
	}

	/**
	 * The state code is text, so comparisons must use strings such as "3", not integers.
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The property hardNo maps to the column card_id, so queries on the property and on the column
	 * use different names.
	 */
	public String getHardNo() {
		return hardNo;
	}

	public void setHardNo(String hardNo) {
		this.hardNo = hardNo;
	}

	public String getIccid() {
		return iccid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * Several IMEIs share one comma-separated string limited to 512 characters, so adding one
	 * means rewriting the whole list.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	/**
	 * Uses the same comma-separated layout and 512-character limit as imei.
	 */
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getSn() {
		return sn;
	}

	/**
	 * sn and sn2 hold the signing and encryption serial numbers separately. A value filled from
	 * DInfo.getSN is lowercase hex without leading zeros.
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSn2() {
		return sn2;
	}

	public void setSn2(String sn2) {
		this.sn2 = sn2;
	}

	public String getCertificate() {
		return certificate;
	}

	/**
	 * Each certificate column holds up to 4000 characters of base64 text, which
	 * DInfo.getCertByDerString can parse with or without PEM markers.
	 */
	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getCertificate2() {
		return certificate2;
	}

	public void setCertificate2(String certificate2) {
		this.certificate2 = certificate2;
	}

	public String getAlgType() {
		return algType;
	}

	/**
	 * DInfo.covALgType turns an algType of "2" into "2.0" and any other value into "1.0".
	 */
	public void setAlgType(String algType) {
		this.algType = algType;
	}

	public String getBindingState() {
		return bindingState;
	}

	/**
	 * Several binding codes share one comma-separated string of at most 32 characters.
	 */
	public void setBindingState(String bindingState) {
		this.bindingState = bindingState;
	}

	public Date getBindingDate() {
		return bindingDate;
	}

	public void setBindingDate(Date bindingDate) {
		this.bindingDate = bindingDate;
	}

	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getRevokeFlag() {
		return revokeFlag;
	}

	/**
	 * The column name is the camel-case revokeFlag, unlike the snake-case names around it, which
	 * matters when writing native SQL.
	 */
	public void setRevokeFlag(String revokeFlag) {
		this.revokeFlag = revokeFlag;
	}

	public String getEnaasUserId() {
		return enaasUserId;
	}

	public void setEnaasUserId(String enaasUserId) {
		this.enaasUserId = enaasUserId;
	}

	public String getEnaasState() {
		return enaasState;
	}

	public void setEnaasState(String enaasState) {
		this.enaasState = enaasState;
	}

	public String getEnaasDesc() {
		return enaasDesc;
	}

	/**
	 * enaasDesc also holds the ICCID a card had before revocation, so its meaning depends on the
	 * card state.
	 */
	public void setEnaasDesc(String enaasDesc) {
		this.enaasDesc = enaasDesc;
	}

	public String getVideoDeviceNO() {
		return videoDeviceNO;
	}

	public void setVideoDeviceNO(String videoDeviceNO) {
		this.videoDeviceNO = videoDeviceNO;
	}

	public String getVideoDeviceOpenState() {
		return videoDeviceOpenState;
	}

	public void setVideoDeviceOpenState(String videoDeviceOpenState) {
		this.videoDeviceOpenState = videoDeviceOpenState;
	}

	/**
	 * A primitive long defaults to 0 on a new object, so an unset timestamp is stored as 0 rather
	 * than null. The number(19,0) column holds the full long range.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	/**
	 * Each lifecycle date uses TemporalType.TIMESTAMP, so the time of day is stored along with the
	 * date.
	 */
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getExamineDate() {
		return examineDate;
	}

	public void setExamineDate(Date examineDate) {
		this.examineDate = examineDate;
	}

	public Date getWriteCardDate() {
		return writeCardDate;
	}

	public void setWriteCardDate(Date writeCardDate) {
		this.writeCardDate = writeCardDate;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public Date getPauseDate() {
		return pauseDate;
	}

	public void setPauseDate(Date pauseDate) {
		this.pauseDate = pauseDate;
	}

	public Date getRevocationDate() {
		return revocationDate;
	}

	/**
	 * revocationDate stays null until this setter is called, and nothing else in the class sets
	 * it.
	 */
	public void setRevocationDate(Date revocationDate) {
		this.revocationDate = revocationDate;
	}
}
