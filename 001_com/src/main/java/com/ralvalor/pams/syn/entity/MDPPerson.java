/*
 * Maps one platform user row of t_mdp_person: login details, contact data, department and service
 * unit, vendor details, status flags, timestamps, and the roles linked through t_mdp_person_role.
 * Roles load eagerly with the person, while roleIds and serviceUnitName are transient and never
 * stored. MDPAndPolice reads this same table, and MDPPersonAndRole extends this class with role
 * ids taken from JSON. The status flags are strings, so comparisons use text values.
 */
package com.ralvalor.pams.syn.entity;

import com.ralvalor.pams.upms.entity.Role;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.hibernate.annotations.GenericGenerator;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 开发平台用户（高端群众）
 */
@Entity
@Table(name = "t_mdp_person")
public class MDPPerson implements Serializable {

	private static final long serialVersionUID = 269423939400421574L;

	/** 用户ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "person_id", length = 32)
	private String id;

	/** 姓名 */
	@Column(name = "person_name", length = 64)
	private String name;

	/** 用户名 */
	@Column(name = "code", length = 64)
	private String code;

	/** 密码（MD5） */
	@Column(name = "password", length = 64)
	private String password;

	/** 身份证号 */
	@Column(name = "identifier", length = 32)
	private String identifier;

	/** 手机号 */
	@Column(name = "mobile", length = 32)
	private String mobile;

	/** 邮箱 */
	@Column(name = "mail", length = 64)
	private String mail;

	/** 所属单位ID */
	@Column(name = "dep_id", length = 32)
	private String depId;

	/** 所属单位名称 */
	@Column(name = "dep_name", length = 128)
	private String depName;

	/** 服务单位ID */
	@Column(name = "service_dep_id", length = 32)
	private String serviceUnitId;

	/** 服务单位名称 */
	@Transient
	private String serviceUnitName;

	/** 人员类型 */
	@Column(name = "person_type", length = 2)
	private String personType;

	/** 审核状态：3审核通过 */
	@Column(name = "verify_state", length = 2)
	private String verifyState;

	/** 是否删除：0否，1是 */
	@Column(name = "if_delete", length = 1)
	private String ifDelete;

	/** 是否启用：1启用，0禁用 */
	@Column(name = "enabled", length = 1)
	private String enabled;

	/** 删除原因 */
	@Column(name = "delete_reason", length = 256)
	private String deleteReason;

	/** 个人简介 */
	@Column(name = "person_content", length = 1024)
	private String personContent;

	/** 开发商名称 */
	@Column(name = "vendors_name", length = 128)
	private String vendorsName;

	/** 开发商地址 */
	@Column(name = "vendors_address", length = 256)
	private String vendorsAddress;

	/** 开发商标志路径 */
	@Column(name = "vendors_logo_path", length = 256)
	private String vendorsLogoPath;

	/** 开发商电话 */
	@Column(name = "vendors_telno", length = 32)
	private String vendorsTelno;

	/** 创建时间 */
	@Column(name = "create_date")
	private Date createDate;

	/** 开通时间 */
	@Column(name = "open_date")
	private Date openDate;

	/** 最后更新时间戳 */
	@Column(name = "last_update_time")
	private Long lastUpdateTime;

	/** 修改时提交的角色ID */
	@Transient
	private String[] roleIds;

	/** 角色 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "t_mdp_person_role", joinColumns = @JoinColumn(name = "person_id"), inverseJoinColumns = @JoinColumn(name = "sys_role_id"))
	private List<Role> personRoles;

	/**
	 * Null until first save, when Hibernate's uuid strategy assigns a 32-character value that
	 * matches the column length.
	 */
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value exactly as given, so any hashing has to happen before this setter is
	 * called.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	/**
	 * depName is a stored copy beside depId, not a join, so it keeps its saved text if the
	 * department is renamed.
	 */
	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getServiceUnitId() {
		return serviceUnitId;
	}

	/**
	 * Only the id is stored; the matching name lives in the transient serviceUnitName.
	 */
	public void setServiceUnitId(String serviceUnitId) {
		this.serviceUnitId = serviceUnitId;
	}

	/**
	 * Transient, so it is null on every loaded row until code fills it.
	 */
	public String getServiceUnitName() {
		return serviceUnitName;
	}

	public void setServiceUnitName(String serviceUnitName) {
		this.serviceUnitName = serviceUnitName;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * Held as text, so the approved state is the string "3", not a number.
	 */
	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	/**
	 * A text flag of "0" or "1"; a new object starts with null, which is neither.
	 */
	public String getIfDelete() {
		return ifDelete;
	}

	public void setIfDelete(String ifDelete) {
		this.ifDelete = ifDelete;
	}

	/**
	 * enabled is separate from ifDelete, so a row can be enabled yet marked deleted, or the
	 * reverse.
	 */
	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	public String getPersonContent() {
		return personContent;
	}

	public void setPersonContent(String personContent) {
		this.personContent = personContent;
	}

	public String getVendorsName() {
		return vendorsName;
	}

	public void setVendorsName(String vendorsName) {
		this.vendorsName = vendorsName;
	}

	public String getVendorsAddress() {
		return vendorsAddress;
	}

	public void setVendorsAddress(String vendorsAddress) {
		this.vendorsAddress = vendorsAddress;
	}

	public String getVendorsLogoPath() {
		return vendorsLogoPath;
	}

	public void setVendorsLogoPath(String vendorsLogoPath) {
		this.vendorsLogoPath = vendorsLogoPath;
	}

	public String getVendorsTelno() {
		return vendorsTelno;
	}

	public void setVendorsTelno(String vendorsTelno) {
		this.vendorsTelno = vendorsTelno;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * createDate and openDate have no default here and stay null unless set.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	/**
	 * MDPAndPolice reads this same column as its lastUpdateTime.
	 */
	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Transient: setting role ids changes no stored role, because only personRoles is written to
	 * the join table.
	 */
	public String[] getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(String[] roleIds) {
		this.roleIds = roleIds;
	}

	/**
	 * Loaded eagerly, so every fetched person arrives with its roles already filled.
	 */
	public List<Role> getPersonRoles() {
		return personRoles;
	}

	/**
	 * personRoles owns the join table, so on save Hibernate rewrites this user's rows in
	 * t_mdp_person_role to match the list.
	 */
	public void setPersonRoles(List<Role> personRoles) {
		this.personRoles = personRoles;
	}
}
