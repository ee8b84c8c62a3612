/*
 * A police-messaging service account: its name, introduction, icon and thumbnail file IDs, owning
 * unit, manager, status, subscription settings and creation time, plus the subscribed departments
 * and persons. ignoreUnknown lets Jackson skip response fields not declared here. Field names such
 * as pamsDeptQueryRetList and pamsUserBeanList become the JSON keys, so renaming them changes the
 * wire format.
 */
package pams.function.jingxin.jxgl.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信服务号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JxServiceNoBean {

	/** 服务号ID */
	private String serviceId;

	/** 服务号名称 */
	private String name;

	/** 简介 */
	private String introduction;

	/** 图标文件ID */
	private String avatarId;

	/** 缩略图文件ID */
	private String thumbnailId;

	/** 所属单位ID */
	private String unitID;

	/** 所属单位名称 */
	private String unitName;

	/** 管理员人员ID */
	private String managerId;

	/** 状态：1 启用，0 停用 */
	private String status;

	/** 订阅方式：1 按部门，2 按人员 */
	private String orderType;

	/** 订阅权限：1 全部人员 */
	private String orderPermission;

	/** 创建时间(毫秒) */
	private Long createTime;

	/** 订阅部门 */
	private List<JxServiceNoDepBean> pamsDeptQueryRetList;

	/** 订阅人员 */
	private List<JxServiceNoPersonBean> pamsUserBeanList;

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public String getThumbnailId() {
		return thumbnailId;
	}

	public void setThumbnailId(String thumbnailId) {
		this.thumbnailId = thumbnailId;
	}

	public String getUnitID() {
		return unitID;
	}

	public void setUnitID(String unitID) {
		this.unitID = unitID;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Here 1 means enabled and 0 disabled, unlike ColumnBean, where 2 means disabled; do not reuse
	 * the column codes for this field.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderType() {
		return orderType;
	}

	/**
	 * "1" subscribes by department and "2" by person; either list may arrive empty or null, and
	 * this class does not enforce a match with orderType.
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderPermission() {
		return orderPermission;
	}

	public void setOrderPermission(String orderPermission) {
		this.orderPermission = orderPermission;
	}

	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * Epoch milliseconds in a nullable Long; null means the value was absent.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public List<JxServiceNoDepBean> getPamsDeptQueryRetList() {
		return pamsDeptQueryRetList;
	}

	/**
	 * The departments subscribed to this account. The list is stored as given.
	 */
	public void setPamsDeptQueryRetList(List<JxServiceNoDepBean> pamsDeptQueryRetList) {
		this.pamsDeptQueryRetList = pamsDeptQueryRetList;
	}

	public List<JxServiceNoPersonBean> getPamsUserBeanList() {
		return pamsUserBeanList;
	}

	/**
	 * The persons subscribed to this account. The list is stored as given.
	 */
	public void setPamsUserBeanList(List<JxServiceNoPersonBean> pamsUserBeanList) {
		this.pamsUserBeanList = pamsUserBeanList;
	}
}
