/*
 * Records one change to a group's membership and holds the group and the person as bare ID strings
 * rather than entity references. Its type tells a join apart from a removal, and the rows are kept
 * for synchronisation.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 分组成员变动记录，供同步使用
 *
 */
@Entity
@Table(name = "t_bims_group_member_syn")
public class GroupMemberSyn implements Serializable {

	private static final long serialVersionUID = -6254473117840520981L;

	/**
	 * 记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 分组 ID
	 */
	@Column(name = "group_id", length = 32)
	private String groupId;

	/**
	 * 人员 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 变动类型.1: 加入;2: 移出
	 */
	@Column(name = "type", length = 1)
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * groupId and personId are plain columns with no relation mapping, so JPA loads no BimsGroup
	 * or Person from them.
	 */
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * Stored as a single character, so the codes are compared as strings, not as numbers.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
