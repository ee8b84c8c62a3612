/*
 * Maps one row of t_terminal, which describes a device model: brand, model name, operating system
 * and type as codes, plus a test result and a police app version. The owning card is not stored in
 * this table; the device field is only set in memory, because the link is held on the card's side.
 */
package com.ralvalor.pams.scms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.hibernate.annotations.GenericGenerator;

/**
 * 终端实体类
 */
@Entity
@Table(name = "t_terminal")
public class Terminal implements Serializable {

	/**
	 * Serialization version id. Java serialization still includes the device field, because only
	 * JPA ignores it.
	 */
	private static final long serialVersionUID = 8612826052410118603L;

	/**
	 * 终端 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 终端品牌，代码 2021
	 */
	@Column(name = "terminalband", length = 64)
	private String terminalband;

	/**
	 * 终端型号名称
	 */
	@Column(name = "terminalname", length = 128)
	private String terminalname;

	/**
	 * 终端系统，代码 2022
	 */
	@Column(name = "terminalos", length = 64)
	private String terminalos;

	/**
	 * 终端类型，代码 2020
	 */
	@Column(name = "terminaltype", length = 64)
	private String terminaltype;

	/**
	 * 测试结果，代码 testresult：1 通过
	 */
	@Column(name = "testresult", length = 8)
	private String testresult;

	/**
	 * 警务应用版本
	 */
	@Column(name = "police_app_version", length = 64)
	private String policeAppVersion;

	/**
	 * 所属安全卡（由 t_device.terminal_id 关联，不单独存储）
	 */
	@Transient
	private Device device;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Brand, OS and type hold values from the code lists named on each field. Turning them into
	 * readable text is left to the code that uses them.
	 */
	public String getTerminalband() {
		return terminalband;
	}

	public void setTerminalband(String terminalband) {
		this.terminalband = terminalband;
	}

	public String getTerminalname() {
		return terminalname;
	}

	public void setTerminalname(String terminalname) {
		this.terminalname = terminalname;
	}

	public String getTerminalos() {
		return terminalos;
	}

	public void setTerminalos(String terminalos) {
		this.terminalos = terminalos;
	}

	public String getTerminaltype() {
		return terminaltype;
	}

	public void setTerminaltype(String terminaltype) {
		this.terminaltype = terminaltype;
	}

	/**
	 * Kept as text. The field comment gives meaning only to 1, and nothing here rejects other
	 * values.
	 */
	public String getTestresult() {
		return testresult;
	}

	public void setTestresult(String testresult) {
		this.testresult = testresult;
	}

	public String getPoliceAppVersion() {
		return policeAppVersion;
	}

	public void setPoliceAppVersion(String policeAppVersion) {
		this.policeAppVersion = policeAppVersion;
	}

	/**
	 * JPA never loads this field, so a terminal read from the database has a null device until
	 * this setter is called.
	 */
	public void setDevice(Device device) {
		this.device = device;
	}
}
