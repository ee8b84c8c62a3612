/*
 * Maps one row of t_terminal_person, which grants one person the use of one terminal. The terminal
 * is identified both by its IMEI and by its terminal id.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

/**
 * 终端授权（终端与人员）实体类
 */
@Entity
@Table(name = "t_terminal_person")
public class TerminalPerson implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 8089666478644384134L;

	/**
	 * 记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 终端 IMEI
	 */
	@Column(name = "imei", length = 64)
	private String imei;

	/**
	 * 授权人员警号（t_person.code）
	 */
	@Column(name = "person_id", length = 64)
	private String personId;

	/**
	 * 终端 ID
	 */
	@Column(name = "terminal_id", length = 32)
	private String terminalId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPersonId() {
		return personId;
	}

	/**
	 * This value is a person's code, not a generated person id, so lookups against t_person must
	 * match on code. That is why the column allows 64 characters.
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	/**
	 * Nothing here checks that terminalId and imei refer to the same terminal.
	 */
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
}
