/*
 * Maps one person-to-terminal binding as a record ID, a person ID and an IMEI, all Strings stored
 * unchanged. Nothing here limits how many terminals one person has or checks the IMEI format.
 */
package com.ralvalor.pams.bims.bean;

import java.io.Serializable;

/**
 * 人员绑定的终端（t_person_terminal 的一行）
 *
 */
public class PersonTerminal implements Serializable {

	private static final long serialVersionUID = 2690374418822759013L;

	/**
	 * 记录 ID
	 */
	private String id;

	/**
	 * 人员 ID
	 */
	private String personId;

	/**
	 * 终端 IMEI
	 */
	private String imei;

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

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

}
