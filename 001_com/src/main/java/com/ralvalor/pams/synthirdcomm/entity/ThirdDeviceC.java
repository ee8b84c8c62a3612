/*
 * JPA entity in T_Third_DEVICE that links a third-party certificate record (thirdId) to a local
 * security card (deviceId, null until linked). It stores only the link, the status and the update
 * time, not the certificate data held in ThirdDeviceBean.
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
 * JITA同步来的安全卡及其与本系统安全卡的对应
 */
@Entity
@Table(name = "T_Third_DEVICE")
public class ThirdDeviceC implements Serializable {

	private static final long serialVersionUID = 6463312024605664497L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** JITA证书记录ID */
	@Column(name = "third_id", length = 64)
	private String thirdId;

	/** 状态 */
	@Column(name = "flag", length = 2)
	private String flag;

	/** 对应的本系统安全卡ID，未关联为空 */
	@Column(name = "device_id", length = 32)
	private String deviceId;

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
	 * The flag column is two characters wide, enough for the single-digit status codes of
	 * ThirdDeviceBean.flag.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * The property is timestamp but the column is last_update_time, so HQL uses timestamp.
	 */
	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}
}
