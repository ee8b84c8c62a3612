/*
 * Maps a role to t_upms_role and links it, through five join tables, to what it grants and to
 * whom. Function menus and terminal menus load eagerly with subselect fetching: after a batch of
 * roles is read, each of those two lists is filled for the whole batch by one extra query.
 * Persons, departments and groups stay lazy under the ManyToMany default. All five lists carry
 * Jackson's JsonIgnore, so a role turned into JSON shows only its scalar columns.
 */
package com.ralvalor.pams.upms.entity;

import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.hibernate.annotations.GenericGenerator;

/**
 * 角色：系统角色（type 不为 2）持有功能菜单，终端角色（type 为 2）持有终端菜单；
 * 角色授予人员、分组和部门
 */
@Entity
@Table(name = "t_upms_role")
public class Role implements Serializable {

	private static final long serialVersionUID = 3702811385012346853L;

	/**
	 * 角色 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 角色名称
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 角色类型.0: 默认角色（新增人员自动获得）;1、3: 系统角色;2: 终端角色
	 */
	@Column(name = "type", length = 2)
	private String type;

	/**
	 * 排序号
	 */
	@Column(name = "seq")
	private Integer seq;

	/**
	 * 共享标识.1: 其他管理员也可使用
	 */
	@Column(name = "flag", length = 1)
	private String flag;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 256)
	private String note;

	/**
	 * 创建人 ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creator_id;

	/**
	 * 角色的功能菜单
	 */
	@JsonIgnore
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	@JoinTable(name = "t_upms_sysrole_power", joinColumns = @JoinColumn(name = "sysrole_id"),
			inverseJoinColumns = @JoinColumn(name = "syspower_id"))
	private List<SysPower> sysPowerSet;

	/**
	 * 角色的终端菜单
	 */
	@JsonIgnore
	@ManyToMany(fetch = FetchType.EAGER)
	@Fetch(FetchMode.SUBSELECT)
	@JoinTable(name = "t_upms_terminalrole_power", joinColumns = @JoinColumn(name = "terminalrole_id"),
			inverseJoinColumns = @JoinColumn(name = "gprsmenu_id"))
	private List<GprsMenu> gprsMenuSet;

	/**
	 * 授予的人员
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_person_role", joinColumns = @JoinColumn(name = "sys_role_id"),
			inverseJoinColumns = @JoinColumn(name = "person_id"))
	private List<Person> personSet;

	/**
	 * 授予的部门（含下级部门的人员）
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_department_role", joinColumns = @JoinColumn(name = "sys_role_id"),
			inverseJoinColumns = @JoinColumn(name = "department_id"))
	private List<Department> departmentSet;

	/**
	 * 授予的分组
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_group_role", joinColumns = @JoinColumn(name = "sys_role_id"),
			inverseJoinColumns = @JoinColumn(name = "group_id"))
	private List<BimsGroup> groupSet;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Type is text. The codes 0 to 3 are strings, so compare with "2" rather than the number 2.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Integer, so rows without a sort number give null, and unboxing that into an int throws a
	 * NullPointerException.
	 */
	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * A plain 32-character ID column, not a mapped Person.
	 */
	public String getCreator_id() {
		return creator_id;
	}

	public void setCreator_id(String creator_id) {
		this.creator_id = creator_id;
	}

	/**
	 * Returns the very list Hibernate loaded, not a copy. This side owns the join table, so
	 * changes made inside a session become t_upms_sysrole_power row changes on flush.
	 */
	public List<SysPower> getSysPowerSet() {
		return sysPowerSet;
	}

	public void setSysPowerSet(List<SysPower> sysPowerSet) {
		this.sysPowerSet = sysPowerSet;
	}

	/**
	 * Eager like the function menus, so both lists are loaded for every role whatever its type,
	 * and the unused one is simply empty.
	 */
	public List<GprsMenu> getGprsMenuSet() {
		return gprsMenuSet;
	}

	public void setGprsMenuSet(List<GprsMenu> gprsMenuSet) {
		this.gprsMenuSet = gprsMenuSet;
	}

	/**
	 * Lazy by default. The first access needs an open Hibernate session; on a detached role it
	 * fails with a lazy initialization error.
	 */
	public List<Person> getPersonSet() {
		return personSet;
	}

	public void setPersonSet(List<Person> personSet) {
		this.personSet = personSet;
	}

	/**
	 * Holds only the departments granted directly. No code in this class adds their subordinate
	 * departments or people.
	 */
	public List<Department> getDepartmentSet() {
		return departmentSet;
	}

	public void setDepartmentSet(List<Department> departmentSet) {
		this.departmentSet = departmentSet;
	}

	public List<BimsGroup> getGroupSet() {
		return groupSet;
	}

	public void setGroupSet(List<BimsGroup> groupSet) {
		this.groupSet = groupSet;
	}

}
