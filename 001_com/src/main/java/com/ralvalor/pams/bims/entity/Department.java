/*
 * Maps an organisational unit to t_department through JPA and forms a self-referencing tree.
 * parentDep writes parent_id, parentID reads the same column without writing it, and childDeps is
 * the inverse side of parentDep. The child-unit and staff lists are filtered to flag '0' and
 * sorted by orderField and then code, so soft-deleted rows never appear in them. Five fields carry
 * ExcelCell titles for spreadsheet use, and the collections carry @JsonIgnore, so serialising a
 * unit does not walk the tree.
 */
package com.ralvalor.pams.bims.entity;

import com.ralvalor.pams.common.util.excel.ExcelCell;
import com.ralvalor.pams.upms.entity.Role;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Where;

/**
 * 单位（组织机构）实体类
 *
 */
@Entity
@Table(name = "t_department")
public class Department implements Serializable {

	private static final long serialVersionUID = 2183649721569874512L;

	/**
	 * 单位 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 单位代码（12 位）
	 */
	@ExcelCell(title = "单位编码")
	@Column(name = "code", length = 32)
	private String code;

	/**
	 * 单位名称
	 */
	@ExcelCell(title = "单位名称")
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 单位简称
	 */
	@ExcelCell(title = "单位简称")
	@Column(name = "dep_abb", length = 128)
	private String nameAbbr;

	/**
	 * 联系人
	 */
	@ExcelCell(title = "联系人")
	@Column(name = "linkman", length = 32)
	private String linkman;

	/**
	 * 联系电话
	 */
	@ExcelCell(title = "联系方式")
	@Column(name = "phone", length = 32)
	private String phone;

	/**
	 * 单位职责
	 */
	@Column(name = "note", length = 512)
	private String note;

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 是否生效.1 或空: 生效;其它: 失效
	 */
	@Column(name = "display_state", length = 8)
	private String displayState;

	/**
	 * 删除标识.0: 正常;1: 已删除
	 */
	@Column(name = "flag", length = 1)
	private String flag;

	/**
	 * 层级，根单位为 1
	 */
	@Column(name = "dep_level", length = 8)
	private String level;

	/**
	 * 机构类型.dept: 部门;org: 机构
	 */
	@Column(name = "deptype", length = 8)
	private String depType;

	/**
	 * 人数
	 */
	@Column(name = "amount", nullable = false)
	private int count;

	/**
	 * 是否直属单位
	 */
	@Column(name = "is_direct_dep", length = 8)
	private String isDirectDep;

	/**
	 * 第二上级单位 ID
	 */
	@Column(name = "parent_id2", length = 32)
	private String parentID2;

	/**
	 * 最后修改时间（毫秒），同步用
	 */
	@Column(name = "n_last_update_time", nullable = false)
	private long timestamp = System.currentTimeMillis();

	/**
	 * 上级单位
	 */
	@ManyToOne
	@JoinColumn(name = "parent_id")
	private Department parentDep;

	/**
	 * 上级单位 ID（随 parentDep 写入）
	 */
	@Column(name = "parent_id", length = 32, insertable = false, updatable = false)
	private String parentID;

	/**
	 * 下级单位（不含已删除的）
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "parentDep")
	@Where(clause = "flag = '0'")
	@OrderBy("orderField asc, code asc")
	private List<Department> childDeps;

	/**
	 * 本单位人员（不含已删除的）
	 */
	@JsonIgnore
	@OneToMany(mappedBy = "department")
	@Where(clause = "flag = '0'")
	@OrderBy("orderField asc, code asc")
	private List<Person> personList;

	/**
	 * 授予本单位（含下级单位人员）的角色
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_department_role", joinColumns = @JoinColumn(name = "department_id"),
			inverseJoinColumns = @JoinColumn(name = "sys_role_id"))
	private List<Role> roleList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameAbbr() {
		return nameAbbr;
	}

	public void setNameAbbr(String nameAbbr) {
		this.nameAbbr = nameAbbr;
	}

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getDisplayState() {
		return displayState;
	}

	public void setDisplayState(String displayState) {
		this.displayState = displayState;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Stored as text, so comparing levels as strings puts '10' before '2'; parse the values before
	 * comparing them.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDepType() {
		return depType;
	}

	public void setDepType(String depType) {
		this.depType = depType;
	}

	/**
	 * A primitive mapped as non-null to the amount column, so a new unit starts at 0 and the value
	 * is never null. It is a stored number and is not computed from personList here.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIsDirectDep() {
		return isDirectDep;
	}

	public void setIsDirectDep(String isDirectDep) {
		this.isDirectDep = isDirectDep;
	}

	/**
	 * A plain column with no relation mapping, so JPA loads no Department for it.
	 */
	public String getParentID2() {
		return parentID2;
	}

	public void setParentID2(String parentID2) {
		this.parentID2 = parentID2;
	}

	/**
	 * Unlike Person and BimsGroup, the timestamp starts at the current time when the object is
	 * constructed, so a new unit carries its creation time. A loaded unit takes the stored value
	 * and keeps it until a caller sets a new one.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Department getParentDep() {
		return parentDep;
	}

	public void setParentDep(Department parentDep) {
		this.parentDep = parentDep;
	}

	/**
	 * Mirrors parent_id as read by JPA. setParentID does not move the unit, because the column is
	 * written only from parentDep.
	 */
	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public List<Department> getChildDeps() {
		return childDeps;
	}

	public void setChildDeps(List<Department> childDeps) {
		this.childDeps = childDeps;
	}

	/**
	 * Uses the same filter and order as childDeps and covers only persons whose department is this
	 * unit; staff of sub-units are not included.
	 */
	public List<Person> getPersonList() {
		return personList;
	}

	public void setPersonList(List<Person> personList) {
		this.personList = personList;
	}

	/**
	 * Roles granted to the unit through t_upms_department_role. This class does not extend them to
	 * sub-unit staff.
	 */
	public List<Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}

}
