/*
 * Entity in T_Third_SYN_RECORD that records when a sync of a given data type finished. Unlike
 * JlySynRecord it stores no position index, only the type and the completion time.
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
 * JITA同步记录
 */
@Entity
@Table(name = "T_Third_SYN_RECORD")
public class ThirdSynRecordC implements Serializable {

	private static final long serialVersionUID = 8163202847194572989L;

	/** ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 数据类型 */
	@Column(name = "type", length = 16)
	private String type;

	/** 同步完成时间 */
	@Column(name = "create_date")
	private Date createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * type is free text of up to 16 characters, and no values are defined here.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * With no index, the completion time in createDate is the only progress marker this record
	 * holds.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
