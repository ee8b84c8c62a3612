/*
 * JPA entity for T_SAFECLIENT_ONOFF_FLOW_RECORD: one row per safe-client session, tying a person
 * and card to on and off timestamps, the virtual IP, port and gateway address used, the bytes
 * moved and an online/offline flag. Hibernate's uuid generator fills the 32-character id on
 * insert, so new records leave it null.
 */
package com.ralvalor.pams.getwayapi.entity;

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
 * 安全客户端上下线及流量记录
 */
@Entity
@Table(name = "T_SAFECLIENT_ONOFF_FLOW_RECORD")
public class SafeClientOnOffRecord implements Serializable {

	/**
	 * A fixed serial number keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 3507126540391853614L;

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
	 * 安全卡 sn
	 */
	@Column(name = "sn", length = 64)
	private String sn;

	/**
	 * 卡类型（设备类型）
	 */
	@Column(name = "card_type", length = 32)
	private String cardType;

	/**
	 * 上线时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "on_time")
	private Date onTime;

	/**
	 * 下线时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "off_time")
	private Date offTime;

	/**
	 * 上传字节（报表按数值求和）
	 */
	@Column(name = "uploaded", columnDefinition = "number(19,0)")
	private String uploaded;

	/**
	 * 下载字节（报表按数值求和）
	 */
	@Column(name = "downloaded", columnDefinition = "number(19,0)")
	private String downloaded;

	/**
	 * 虚拟 IP
	 */
	@Column(name = "ip", length = 64)
	private String ip;

	/**
	 * 端口
	 */
	@Column(name = "port", length = 16)
	private String port;

	/**
	 * 网关地址
	 */
	@Column(name = "gateway_url", length = 256)
	private String gatewayUrl;

	/**
	 * 离线标识.0: 在线;1: 离线
	 */
	@Column(name = "offline_flag", length = 1)
	private String offlineFlag;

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

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Both times are mapped as full timestamps, so the time of day is kept, not only the date.
	 */
	public Date getOnTime() {
		return onTime;
	}

	public void setOnTime(Date onTime) {
		this.onTime = onTime;
	}

	public Date getOffTime() {
		return offTime;
	}

	public void setOffTime(Date offTime) {
		this.offTime = offTime;
	}

	public String getUploaded() {
		return uploaded;
	}

	/**
	 * Though typed as String, the column is number(19,0), so the value should be an integer of up
	 * to 19 digits such as "1048576"; other text cannot be stored as a number.
	 */
	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}

	public String getDownloaded() {
		return downloaded;
	}

	/**
	 * Same rule as uploaded: digits only, at most 19 of them.
	 */
	public void setDownloaded(String downloaded) {
		this.downloaded = downloaded;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getGatewayUrl() {
		return gatewayUrl;
	}

	/**
	 * The gateway address may be up to 256 characters, the widest text column here.
	 */
	public void setGatewayUrl(String gatewayUrl) {
		this.gatewayUrl = gatewayUrl;
	}

	public String getOfflineFlag() {
		return offlineFlag;
	}

	/**
	 * The column is one character wide, so only single-character codes fit.
	 */
	public void setOfflineFlag(String offlineFlag) {
		this.offlineFlag = offlineFlag;
	}
}
