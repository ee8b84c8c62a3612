/*
 * Carries one security card record for basic-data sync: identity, state codes, bound handset ids,
 * lifecycle dates, certificate data, owner and update timestamp. The snake_case fields have
 * matching accessors, so bean-based mapping sees names like card_id and lock_state.
 * SynDeviceDblCert extends it with a second certificate.
 */
package com.ralvalor.pams.sso.bean;

import java.util.Date;

/**
 * 同步的安全卡信息
 */
public class SynDevice {

	/** 安全卡ID */
	private String id;

	/** 卡号（ICCID） */
	private String card_id;

	/** 名称 */
	private String name;

	/** 启用标志 */
	private String flag;

	/** 状态 */
	private String state;

	/** 类型 */
	private String type;

	/** 绑定的IMEI */
	private String imei;

	/** 绑定的IMSI */
	private String imsi;

	/** 锁定状态 */
	private String lock_state;

	/** 审核日期 */
	private Date examine_date;

	/** 开通日期 */
	private Date open_date;

	/** 暂停日期 */
	private Date pause_date;

	/** 注销日期 */
	private Date revocation_date;

	/** 写卡日期 */
	private Date write_card_date;

	/** 证书序列号 */
	private String sn;

	/** 算法类型 */
	private String alg_type;

	/** 证书 */
	private String certificate;

	/** 手机号 */
	private String mobile;

	/** 持卡人ID */
	private String person_id;

	/** 最后更新时间戳 */
	private long n_last_update_time;

	/** 删除标志 */
	private String delete_flag;

	/** 使用类型 */
	private String useType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * imei and imsi are single strings, so one record holds at most one bound handset pair.
	 */
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getLock_state() {
		return lock_state;
	}

	public void setLock_state(String lock_state) {
		this.lock_state = lock_state;
	}

	/**
	 * The five lifecycle dates are mutable java.util.Date objects stored and returned by
	 * reference. Changing a Date a caller holds also changes this record.
	 */
	public Date getExamine_date() {
		return examine_date;
	}

	public void setExamine_date(Date examine_date) {
		this.examine_date = examine_date;
	}

	public Date getOpen_date() {
		return open_date;
	}

	public void setOpen_date(Date open_date) {
		this.open_date = open_date;
	}

	public Date getPause_date() {
		return pause_date;
	}

	public void setPause_date(Date pause_date) {
		this.pause_date = pause_date;
	}

	public Date getRevocation_date() {
		return revocation_date;
	}

	public void setRevocation_date(Date revocation_date) {
		this.revocation_date = revocation_date;
	}

	public Date getWrite_card_date() {
		return write_card_date;
	}

	public void setWrite_card_date(Date write_card_date) {
		this.write_card_date = write_card_date;
	}

	/**
	 * The certificate serial number and certificate are kept as opaque strings; nothing here
	 * parses or checks them.
	 */
	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getAlg_type() {
		return alg_type;
	}

	public void setAlg_type(String alg_type) {
		this.alg_type = alg_type;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	/**
	 * This timestamp is a long, unlike the string in SynPerson and SynDepartment, so it compares
	 * numerically and reads as 0 when unset. SynRst.setTime(long) turns such a value into text;
	 * for example, 1234 becomes "1234".
	 */
	public long getN_last_update_time() {
		return n_last_update_time;
	}

	public void setN_last_update_time(long n_last_update_time) {
		this.n_last_update_time = n_last_update_time;
	}

	public String getDelete_flag() {
		return delete_flag;
	}

	public void setDelete_flag(String delete_flag) {
		this.delete_flag = delete_flag;
	}

	/**
	 * useType is camelCase unlike most fields here, so its bean property name is useType.
	 */
	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}
}
