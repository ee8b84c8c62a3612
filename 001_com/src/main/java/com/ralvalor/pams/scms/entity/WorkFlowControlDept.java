/*
 * Maps one row of t_workflow_person_controldep, which pairs a workflow handler with one department
 * that handler controls. A handler who controls several departments has several rows.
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
 * 流程办理人受控部门实体类
 */
@Entity
@Table(name = "t_workflow_person_controldep")
public class WorkFlowControlDept implements Serializable {

	/**
	 * Fixed version id for Java serialization; keep it unchanged unless the serialized fields
	 * change incompatibly.
	 */
	private static final long serialVersionUID = 7340023425000369452L;

	/**
	 * 记录 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 办理人 ID
	 */
	@Column(name = "person_id", length = 32)
	private String personId;

	/**
	 * 受控部门 ID
	 */
	@Column(name = "dep_id", length = 32)
	private String depId;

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

	public String getDepId() {
		return depId;
	}

	/**
	 * No unique constraint is declared, so the same handler and department pair can be stored
	 * twice unless callers check first.
	 */
	public void setDepId(String depId) {
		this.depId = depId;
	}
}
