/*
 * Maps a workflow user group onto Activiti's ACT_ID_GROUP table, so groups saved here are the ones
 * the engine itself reads. Members come from two sources, both loaded eagerly with subselect
 * fetching: users through Activiti's ACT_ID_MEMBERSHIP table, and departments through the separate
 * T_WORKFLOW_GROUP_DEP table. rev starts at 1 for new objects and has no getter or setter, so it
 * only takes another value when Hibernate loads one from the column.
 */
package com.ralvalor.pams.wfms.entity;

import java.io.Serializable;
import java.util.List;

import com.ralvalor.pams.bims.entity.Department;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * 工作流用户组实体类（与 Activiti 共用 ACT_ID_GROUP 表）
 */
@Entity
@Table(name = "ACT_ID_GROUP")
public class Group implements Serializable {

	private static final long serialVersionUID = 3008462094695536308L;

	/**
	 * 流程组编号（流程变量名，由用户录入）
	 */
	@Id
	@Column(name = "ID_", length = 64)
	private String id;

	/**
	 * Activiti 版本号
	 */
	@Column(name = "REV_")
	private Integer rev = 1;

	/**
	 * 流程组名称
	 */
	@Column(name = "NAME_", length = 255)
	private String name;

	/**
	 * 流程组类型（security-role）
	 */
	@Column(name = "TYPE_", length = 255)
	private String type;

	/**
	 * 组内人员（Activiti 组成员关系）
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "ACT_ID_MEMBERSHIP", joinColumns = @JoinColumn(name = "GROUP_ID_"), inverseJoinColumns = @JoinColumn(name = "USER_ID_"))
	@Fetch(FetchMode.SUBSELECT)
	private List<User> actIdUsers;

	/**
	 * 组内部门（部门下人员均为组成员）
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "T_WORKFLOW_GROUP_DEP", joinColumns = @JoinColumn(name = "GROUP_ID_"), inverseJoinColumns = @JoinColumn(name = "DEP_ID_"))
	@Fetch(FetchMode.SUBSELECT)
	private List<Department> actIdDeps;

	public String getId() {
		return id;
	}

	/**
	 * There is no generator, so the entered group code must be set before saving and must be
	 * unique in ACT_ID_GROUP.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Only the users linked directly through ACT_ID_MEMBERSHIP. Department members are not merged
	 * in here.
	 */
	public List<User> getActIdUsers() {
		return actIdUsers;
	}

	public void setActIdUsers(List<User> actIdUsers) {
		this.actIdUsers = actIdUsers;
	}

	/**
	 * Departments only. Their people are not expanded into actIdUsers by this class.
	 */
	public List<Department> getActIdDeps() {
		return actIdDeps;
	}

	public void setActIdDeps(List<Department> actIdDeps) {
		this.actIdDeps = actIdDeps;
	}
}
