/*
 * Maps rows of the shared ACT_ID_USER table as a JPA entity. The explicit entity name WorkflowUser
 * is the name JPQL queries must use instead of the class name. Only the key has a getter, so the
 * other mapped columns are filled through field access but cannot be read by callers.
 */
package com.ralvalor.pams.wfms.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 工作流用户实体类（与 Activiti 共用 ACT_ID_USER 表，由 IdentityService 同步写入）
 */
@Entity(name = "WorkflowUser")
@Table(name = "ACT_ID_USER")
public class User implements Serializable {

	private static final long serialVersionUID = 6682806916255397682L;

	/**
	 * 用户 ID（t_person.id）
	 */
	@Id
	@Column(name = "ID_", length = 64)
	private String id;

	/**
	 * Activiti 版本号
	 */
	@Column(name = "REV_")
	private Integer rev;

	/**
	 * 名（姓名）
	 */
	@Column(name = "FIRST_", length = 255)
	private String first;

	/**
	 * 姓
	 */
	@Column(name = "LAST_", length = 255)
	private String last;

	/**
	 * 邮箱
	 */
	@Column(name = "EMAIL_", length = 255)
	private String email;

	/**
	 * 密码
	 */
	@Column(name = "PWD_", length = 255)
	private String pwd;

	/**
	 * 头像 ID
	 */
	@Column(name = "PICTURE_ID_", length = 64)
	private String pictureId;

	/**
	 * Returns the ID_ key, the only value this class exposes.
	 */
	public String getId() {
		return id;
	}
}
