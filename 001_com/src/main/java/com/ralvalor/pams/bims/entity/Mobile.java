/*
 * Stores one phone number of a person in t_bims_mobile. person_id is written by the owning Person
 * through its cascading mobiledList, while the person field here is read-only to JPA and carries
 * @JsonIgnore.
 */
package com.ralvalor.pams.bims.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 人员手机号实体类，person_id 由 Person.mobiledList 维护
 *
 */
@Entity
@Table(name = "t_bims_mobile")
public class Mobile implements Serializable {

	private static final long serialVersionUID = 5521638426907134477L;

	/**
	 * 手机号 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 手机号
	 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/**
	 * 所属人员
	 */
	@JsonIgnore
	@ManyToOne
	@JoinColumn(name = "person_id", insertable = false, updatable = false)
	private Person person;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Person getPerson() {
		return person;
	}

	/**
	 * Setting person does not change person_id, because the join column is neither insertable nor
	 * updatable; to move a number, change the owning Person's mobiledList.
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

}
