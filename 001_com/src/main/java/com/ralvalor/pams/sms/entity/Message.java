/*
 * Maps a fixed SMS template to table sms_t_message through JPA annotations, with a generated
 * 32-character key and four text columns.
 */
package com.ralvalor.pams.sms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 固定短信(短信模版)实体类
 */
@Entity
@Table(name = "sms_t_message")
public class Message implements Serializable {

	/**
	 * The fixed serial version keeps serialized instances readable across builds as long as the
	 * field layout is compatible.
	 */
	private static final long serialVersionUID = 4127630958725061731L;

	/**
	 * 固定短信 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 名称(不可重复)
	 */
	@Column(name = "mc", length = 100)
	private String mc;

	/**
	 * 短信内容
	 */
	@Column(name = "nr", length = 500)
	private String nr;

	/**
	 * 手机号标志(保存时置为 1)
	 */
	@Column(name = "sjh", length = 15)
	private String sjh;

	/**
	 * 创建人警号
	 */
	@Column(name = "cby", length = 30)
	private String cby;

	public String getId() {
		return id;
	}

	/**
	 * Hibernate's uuid generator assigns this id on persist as a 32-character hex string, which
	 * fits the length-32 column.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getMc() {
		return mc;
	}

	/**
	 * mc is limited to 100 characters and nr to 500 by the column lengths. Nothing here trims
	 * longer values, and nothing here enforces the uniqueness of names.
	 */
	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getNr() {
		return nr;
	}

	public void setNr(String nr) {
		this.nr = nr;
	}

	public String getSjh() {
		return sjh;
	}

	/**
	 * sjh is a 15-character text column; this setter stores whatever it is given.
	 */
	public void setSjh(String sjh) {
		this.sjh = sjh;
	}

	public String getCby() {
		return cby;
	}

	public void setCby(String cby) {
		this.cby = cby;
	}
}
