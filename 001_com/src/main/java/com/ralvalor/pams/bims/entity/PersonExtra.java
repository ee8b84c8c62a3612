/*
 * Maps one row of T_PERSON_EXTRA, holding a person's extra information as a single DATA string.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 人员扩展信息
 */
@Entity
@Table(name = "T_PERSON_EXTRA")
public class PersonExtra implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The key is the person's id, so each person has at most one extra row.
	 */
	@Id
	@Column(name = "PERSON_ID", length = 32)
	private String personId;

	/**
	 * 扩展信息
	 */
	@Column(name = "DATA")
	private String data;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
