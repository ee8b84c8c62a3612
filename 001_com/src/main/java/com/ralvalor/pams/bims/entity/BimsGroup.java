/*
 * Maps a person group to t_bims_group through JPA and links it to an owning Department, to member
 * Persons through t_bims_group_member and to Roles through t_upms_group_role. Membership is mapped
 * from both sides: Person.groupList uses the same join table with the columns swapped, and neither
 * side declares mappedBy, so JPA treats both as owning sides. The department reference and the
 * read-only depId column share dep_id, so only setDepartment changes the stored unit. Members and
 * roles carry @JsonIgnore.
 */
package com.ralvalor.pams.bims.entity;

import com.ralvalor.pams.upms.entity.Role;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 人员分组（群组）实体类
 *
 */
@Entity
@Table(name = "t_bims_group")
public class BimsGroup implements Serializable {

	private static final long serialVersionUID = -1597020652307764718L;

	/**
	 * 分组 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 分组名称
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 分组类型（字典 2044），多个以逗号分隔
	 */
	@Column(name = "type", length = 256)
	private String type;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 512)
	private String note;

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 删除标识.0: 正常;1: 已删除
	 */
	@Column(name = "flag", length = 1)
	private String flag;

	/**
	 * 管理方式（字典 group_manage）.1: 其他管理员也可管理
	 */
	@Column(name = "manage_flag", length = 8)
	private String manageFlag;

	/**
	 * 创建人 ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creatorID;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date")
	private Date createDate = new Date();

	/**
	 * 最后修改时间（毫秒）
	 */
	@Column(name = "n_last_update_time", nullable = false)
	private long timestamp;

	/**
	 * 所属单位
	 */
	@ManyToOne
	@JoinColumn(name = "dep_id")
	private Department department;

	/**
	 * 所属单位 ID（随 department 写入；新增时页面可提交多个，逗号分隔）
	 */
	@Column(name = "dep_id", length = 32, insertable = false, updatable = false)
	private String depId;

	/**
	 * 分组成员
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_bims_group_member", joinColumns = @JoinColumn(name = "group_id"),
			inverseJoinColumns = @JoinColumn(name = "person_id"))
	@OrderBy("orderField asc, code asc")
	private List<Person> personList;

	/**
	 * 授予本分组的角色
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_group_role", joinColumns = @JoinColumn(name = "group_id"),
			inverseJoinColumns = @JoinColumn(name = "sys_role_id"))
	private List<Role> roleList;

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
	 * May hold several dictionary codes joined by commas in one column of at most 256 characters,
	 * so readers split it themselves.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getManageFlag() {
		return manageFlag;
	}

	public void setManageFlag(String manageFlag) {
		this.manageFlag = manageFlag;
	}

	public String getCreatorID() {
		return creatorID;
	}

	public void setCreatorID(String creatorID) {
		this.creatorID = creatorID;
	}

	/**
	 * Defaults to the moment the object is constructed; for a loaded row JPA replaces it with the
	 * stored value.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * A primitive long mapped as non-null that starts at 0, unlike Department's, so a new group is
	 * saved with 0 unless a caller sets the current milliseconds first.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * JPA neither inserts nor updates depId, so setDepId changes only the in-memory value. A
	 * comma-separated list of IDs submitted by a page is therefore never written to dep_id through
	 * this field.
	 */
	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * Members are loaded sorted by orderField and then by code, both ascending.
	 */
	public List<Person> getPersonList() {
		return personList;
	}

	public void setPersonList(List<Person> personList) {
		this.personList = personList;
	}

	public List<Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}

}
