/*
 * Maps a police officer account to t_person through JPA and combines identity, contact numbers,
 * unit membership, login state and preferences in one row. The unit comes from department, which
 * writes dep_id, while depId reads the same column without writing it; depCode is a separate
 * stored column. Phone numbers exist twice, as the comma-separated mobile column and as Mobile
 * rows owned through the cascading mobiledList, and edit history is cascaded the same way. Groups,
 * roles, controlled units and controlled police types are join-table relations, and three
 * transient ID strings carry page selections that are never stored.
 */
package com.ralvalor.pams.bims.entity;

import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.upms.entity.Role;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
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
import javax.persistence.Transient;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 人员（警员）信息实体类
 *
 */
@Entity
@Table(name = "t_person")
public class Person implements Serializable {

	private static final long serialVersionUID = -4052713385417436610L;

	/**
	 * 人员 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 警号（登录账号）
	 */
	@Column(name = "code", length = 32)
	private String code;

	/**
	 * 姓名
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * 姓名简拼
	 */
	@Column(name = "name_brief_spell", length = 64)
	private String nameBriefSpell;

	/**
	 * 性别（字典 sex）
	 */
	@Column(name = "sex", length = 8)
	private String sex;

	/**
	 * 身份证号
	 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/**
	 * 警衔/职务（字典 2011）
	 */
	@Column(name = "position", length = 32)
	private String position;

	/**
	 * 手工录入的职务
	 */
	@Column(name = "position_input", length = 128)
	private String positionInput;

	/**
	 * 警种（字典 2012）
	 */
	@Column(name = "police", length = 32)
	private String police;

	/**
	 * 级别（按所属单位层级）
	 */
	@Column(name = "grade", length = 8)
	private String grade;

	/**
	 * 领导级别（字典 grade）
	 */
	@Column(name = "leader_level", length = 32)
	private String leaderLevel;

	/**
	 * 人员类型（字典 PERSON_TYPE）
	 */
	@Column(name = "person_type", length = 8)
	private String personType;

	/**
	 * 人员状态（字典 personState）.2: 死亡;3: 退休;4: 调出
	 */
	@Column(name = "state", length = 8)
	private String personState;

	/**
	 * 是否显示.1: 显示;2: 不显示(通讯录不列出)
	 */
	@Column(name = "display_state", length = 8)
	private String displayState;

	/**
	 * 通信方式（字典 2015）
	 */
	@Column(name = "comm_type", length = 32)
	private String commType;

	/**
	 * 办公电话
	 */
	@Column(name = "office_phone", length = 64)
	private String officePhone;

	/**
	 * 手机号，多个以逗号分隔
	 */
	@Column(name = "mobile", length = 256)
	private String mobile;

	/**
	 * 短号
	 */
	@Column(name = "smobile", length = 64)
	private String sMobile;

	/**
	 * 彩信手机号
	 */
	@Column(name = "mobile_multimedia_message", length = 64)
	private String mobileMultimediaMessage;

	/**
	 * 个人手机号
	 */
	@Column(name = "mobile_personal", length = 64)
	private String mobilePersonal;

	/**
	 * 排序号
	 */
	@Column(name = "order_field")
	private Long orderField;

	/**
	 * 所属单位
	 */
	@ManyToOne
	@JoinColumn(name = "dep_id")
	private Department department;

	/**
	 * 所属单位 ID（随 department 写入）
	 */
	@Column(name = "dep_id", length = 32, insertable = false, updatable = false)
	private String depId;

	/**
	 * 所属单位代码
	 */
	@Column(name = "dep_code", length = 32)
	private String depCode;

	/**
	 * 登录密码（MD5）
	 */
	@JsonIgnore
	@Column(name = "password", length = 64)
	private String password;

	/**
	 * 锁定状态.0: 未锁定;1: 锁定
	 */
	@Column(name = "client_lock_state", length = 8)
	private String lockState;

	/**
	 * 连续登录失败次数
	 */
	@Column(name = "login_error_times", nullable = false)
	private int loginErrorTimes;

	/**
	 * 最后修改密码时间
	 */
	@Column(name = "last_change_pw_date")
	private Date lastChangePwDate;

	/**
	 * PC 客户端登录标识
	 */
	@Column(name = "pc_id", length = 64)
	private String pcId;

	/**
	 * 客户端登录时间（在线时有值）
	 */
	@Column(name = "login_time")
	private Date clientLoginTime;

	/**
	 * 删除标识.0: 正常;1: 已删除
	 */
	@Column(name = "flag", length = 1)
	private String flag;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 512)
	private String note;

	/**
	 * 警信标识
	 */
	@Column(name = "jx_flag", length = 8)
	private String jxFlag;

	/**
	 * 皮肤
	 */
	@Column(name = "theme", length = 32)
	private String theme;

	/**
	 * 常用菜单
	 */
	@Column(name = "shortcut_menu", length = 1024)
	private String shortcutMenu;

	/**
	 * 创建人 ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creatorId;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date")
	private Date createDate = new Date();

	/**
	 * 最后修改时间（毫秒），同步用
	 */
	@Column(name = "n_last_update_time", nullable = false)
	private long timestamp;

	/**
	 * 手机号列表
	 */
	@JsonIgnore
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "person_id")
	private List<Mobile> mobiledList;

	/**
	 * 所在分组
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_bims_group_member", joinColumns = @JoinColumn(name = "person_id"),
			inverseJoinColumns = @JoinColumn(name = "group_id"))
	private List<BimsGroup> groupList;

	/**
	 * 授予的角色（系统角色与终端角色）
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_upms_person_role", joinColumns = @JoinColumn(name = "person_id"),
			inverseJoinColumns = @JoinColumn(name = "sys_role_id"))
	private List<Role> roleList;

	/**
	 * 管控单位
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_bims_person_controldep", joinColumns = @JoinColumn(name = "person_id"),
			inverseJoinColumns = @JoinColumn(name = "dep_id"))
	private List<Department> controlDepdList;

	/**
	 * 管控警种（字典条目）
	 */
	@JsonIgnore
	@ManyToMany
	@JoinTable(name = "t_bims_person_controlpolice", joinColumns = @JoinColumn(name = "person_id"),
			inverseJoinColumns = @JoinColumn(name = "police_id"))
	private List<CommonCode> controlPolicedList;

	/**
	 * 修改历史
	 */
	@JsonIgnore
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "person_id")
	@OrderBy("editDate desc")
	private List<PersonUpdated> personUpdatedList;

	/**
	 * 页面提交的分组 ID，逗号分隔
	 */
	@Transient
	private String groupIds;

	/**
	 * 页面提交的系统角色 ID，逗号分隔
	 */
	@Transient
	private String roleIds;

	/**
	 * 页面提交的终端角色 ID，逗号分隔
	 */
	@Transient
	private String terminalRoleIds;

	/**
	 * 所属单位名称
	 */
	public String getDepName() {
		// Derived from department rather than stored, so it has no setter and changes only when
		// the department changes. It returns null when no unit is set, and Jackson exposes it as
		// depName.
		return department == null ? null : department.getName();
	}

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

	public String getNameBriefSpell() {
		return nameBriefSpell;
	}

	public void setNameBriefSpell(String nameBriefSpell) {
		this.nameBriefSpell = nameBriefSpell;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPositionInput() {
		return positionInput;
	}

	public void setPositionInput(String positionInput) {
		this.positionInput = positionInput;
	}

	public String getPolice() {
		return police;
	}

	public void setPolice(String police) {
		this.police = police;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getLeaderLevel() {
		return leaderLevel;
	}

	public void setLeaderLevel(String leaderLevel) {
		this.leaderLevel = leaderLevel;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	public String getPersonState() {
		return personState;
	}

	public void setPersonState(String personState) {
		this.personState = personState;
	}

	/**
	 * 1 shows the person and 2 leaves them out of the address book. This is separate from flag, so
	 * a hidden person is not deleted.
	 */
	public String getDisplayState() {
		return displayState;
	}

	public void setDisplayState(String displayState) {
		this.displayState = displayState;
	}

	public String getCommType() {
		return commType;
	}

	public void setCommType(String commType) {
		this.commType = commType;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	/**
	 * Holds several numbers joined by commas in up to 256 characters, apart from mobiledList. This
	 * class does not keep the two in step, so whoever writes one has to update the other.
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * With these accessor names, JavaBeans introspection reports the property as sMobile.
	 */
	public String getsMobile() {
		return sMobile;
	}

	public void setsMobile(String sMobile) {
		this.sMobile = sMobile;
	}

	public String getMobileMultimediaMessage() {
		return mobileMultimediaMessage;
	}

	public void setMobileMultimediaMessage(String mobileMultimediaMessage) {
		this.mobileMultimediaMessage = mobileMultimediaMessage;
	}

	public String getMobilePersonal() {
		return mobilePersonal;
	}

	public void setMobilePersonal(String mobilePersonal) {
		this.mobilePersonal = mobilePersonal;
	}

	public Long getOrderField() {
		return orderField;
	}

	public void setOrderField(Long orderField) {
		this.orderField = orderField;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	/**
	 * JPA neither inserts nor updates depId, so setDepId changes only the in-memory value; a
	 * change of unit is saved only through setDepartment.
	 */
	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * depCode is its own column and is not derived from department, so it can differ from
	 * department.getCode() if only one of them is updated.
	 */
	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * A string code, where '0' is unlocked and '1' is locked; a null value matches neither.
	 */
	public String getLockState() {
		return lockState;
	}

	public void setLockState(String lockState) {
		this.lockState = lockState;
	}

	/**
	 * A primitive int mapped as non-null, so it starts at 0 and is never null; nothing in this
	 * class increments or resets it.
	 */
	public int getLoginErrorTimes() {
		return loginErrorTimes;
	}

	public void setLoginErrorTimes(int loginErrorTimes) {
		this.loginErrorTimes = loginErrorTimes;
	}

	public Date getLastChangePwDate() {
		return lastChangePwDate;
	}

	public void setLastChangePwDate(Date lastChangePwDate) {
		this.lastChangePwDate = lastChangePwDate;
	}

	public String getPcId() {
		return pcId;
	}

	public void setPcId(String pcId) {
		this.pcId = pcId;
	}

	public Date getClientLoginTime() {
		return clientLoginTime;
	}

	public void setClientLoginTime(Date clientLoginTime) {
		this.clientLoginTime = clientLoginTime;
	}

	/**
	 * The soft-delete marker: Department.personList keeps only rows whose flag is '0', so a person
	 * with '1' or null drops out of the unit's staff list while the row itself remains.
	 */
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

	public String getJxFlag() {
		return jxFlag;
	}

	public void setJxFlag(String jxFlag) {
		this.jxFlag = jxFlag;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getShortcutMenu() {
		return shortcutMenu;
	}

	public void setShortcutMenu(String shortcutMenu) {
		this.shortcutMenu = shortcutMenu;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * Defaults to the time of construction; for a loaded row JPA replaces it with the stored
	 * value.
	 */
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Starts at 0 on a new Person, unlike Department, which starts at the current time, so the
	 * sync marker changes only when a caller sets it.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * CascadeType.ALL with a join column and no mappedBy makes Person the owner that writes
	 * person_id on Mobile rows, so persisting or removing a person persists or removes its numbers
	 * too.
	 */
	public List<Mobile> getMobiledList() {
		return mobiledList;
	}

	public void setMobiledList(List<Mobile> mobiledList) {
		this.mobiledList = mobiledList;
	}

	/**
	 * Mapped on the same t_bims_group_member table as BimsGroup.personList with the columns
	 * swapped, and neither side uses mappedBy. A change is written by whichever side makes it, and
	 * updating only one list leaves the other out of date in memory.
	 */
	public List<BimsGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<BimsGroup> groupList) {
		this.groupList = groupList;
	}

	/**
	 * System roles and terminal roles share one list in t_upms_person_role; only the transient
	 * roleIds and terminalRoleIds keep them apart, and only as submitted.
	 */
	public List<Role> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Role> roleList) {
		this.roleList = roleList;
	}

	/**
	 * Units this person controls, which are distinct from the unit the person belongs to; stored
	 * in t_bims_person_controldep.
	 */
	public List<Department> getControlDepdList() {
		return controlDepdList;
	}

	public void setControlDepdList(List<Department> controlDepdList) {
		this.controlDepdList = controlDepdList;
	}

	/**
	 * Police-type dictionary entries this person controls, linked as CommonCode through police_id,
	 * while the person's own police type is the plain police code.
	 */
	public List<CommonCode> getControlPolicedList() {
		return controlPolicedList;
	}

	public void setControlPolicedList(List<CommonCode> controlPolicedList) {
		this.controlPolicedList = controlPolicedList;
	}

	/**
	 * Cascaded like mobiledList, so removing a person entity also removes its history; rows are
	 * loaded newest first by editDate.
	 */
	public List<PersonUpdated> getPersonUpdatedList() {
		return personUpdatedList;
	}

	public void setPersonUpdatedList(List<PersonUpdated> personUpdatedList) {
		this.personUpdatedList = personUpdatedList;
	}

	/**
	 * groupIds, roleIds and terminalRoleIds are transient, so they are never stored and are null
	 * on a Person loaded from the database; they only carry comma-separated IDs from a submitted
	 * form.
	 */
	public String getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(String groupIds) {
		this.groupIds = groupIds;
	}

	public String getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}

	public String getTerminalRoleIds() {
		return terminalRoleIds;
	}

	public void setTerminalRoleIds(String terminalRoleIds) {
		this.terminalRoleIds = terminalRoleIds;
	}

}
