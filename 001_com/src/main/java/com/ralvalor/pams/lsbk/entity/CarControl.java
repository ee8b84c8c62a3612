/*
 * JPA entity for T_LSBK_CAR_CONTROL, one temporary control on a vehicle identified by plate type
 * and plate number. It keeps the control period, handling method, reason, applicant and approver,
 * with status 0 for an application and 1 once approved. Hibernate's uuid generator sets the
 * 32-character id on insert, so new records leave it null.
 */
package com.ralvalor.pams.lsbk.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 临时布控车辆
 */
@Entity
@Table(name = "T_LSBK_CAR_CONTROL")
public class CarControl implements Serializable {

	private static final long serialVersionUID = 7290476106258441311L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "ID", length = 32)
	private String id;

	/**
	 * 号牌种类(通用代码 hpzl)
	 */
	@Column(name = "HPZL", length = 10)
	private String hpzl;

	/**
	 * 号牌号码
	 */
	@Column(name = "HPHM", length = 20)
	private String hphm;

	/**
	 * 布控开始时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@Column(name = "KSSJ")
	private Date kssj;

	/**
	 * 布控结束时间
	 */
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	@Column(name = "JSSJ")
	private Date jssj;

	/**
	 * 处置方式
	 */
	@Column(name = "CZFS", length = 200)
	private String czfs;

	/**
	 * 布控事由
	 */
	@Column(name = "BKSY", length = 1000)
	private String bksy;

	/**
	 * 申请人(创建人)ID
	 */
	@Column(name = "CREATORID", length = 32)
	private String creatorid;

	/**
	 * 申请人姓名
	 */
	@Column(name = "SQR", length = 64)
	private String sqr;

	/**
	 * 批准人 ID
	 */
	@Column(name = "PZRID", length = 32)
	private String pzrid;

	/**
	 * 批准人姓名
	 */
	@Column(name = "PZR", length = 64)
	private String pzr;

	/**
	 * 状态:0-申请;1-已批准
	 */
	@Column(name = "STATUS")
	private Integer status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHpzl() {
		return hpzl;
	}

	public void setHpzl(String hpzl) {
		// The plate type is a code from the common code list, at most 10 characters.
		this.hpzl = hpzl;
	}

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public Date getKssj() {
		return kssj;
	}

	public void setKssj(Date kssj) {
		this.kssj = kssj;
	}

	public Date getJssj() {
		return jssj;
	}

	public void setJssj(Date jssj) {
		this.jssj = jssj;
	}

	public String getCzfs() {
		return czfs;
	}

	public void setCzfs(String czfs) {
		this.czfs = czfs;
	}

	public String getBksy() {
		return bksy;
	}

	/**
	 * Reason text may be up to 1000 characters; handling method up to 200.
	 */
	public void setBksy(String bksy) {
		this.bksy = bksy;
	}

	public String getCreatorid() {
		return creatorid;
	}

	public void setCreatorid(String creatorid) {
		this.creatorid = creatorid;
	}

	public String getSqr() {
		return sqr;
	}

	public void setSqr(String sqr) {
		this.sqr = sqr;
	}

	public String getPzrid() {
		return pzrid;
	}

	/**
	 * Approver id and name are separate columns, so both are set together to stay consistent.
	 */
	public void setPzrid(String pzrid) {
		this.pzrid = pzrid;
	}

	public String getPzr() {
		return pzr;
	}

	public void setPzr(String pzr) {
		this.pzr = pzr;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Integer allows null, which matches neither the 0 nor the 1 state.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}
}
