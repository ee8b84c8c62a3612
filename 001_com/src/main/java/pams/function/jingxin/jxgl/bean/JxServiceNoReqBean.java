/*
 * Gathers the parameters of every service-number call in one mutable object, from paging and
 * search filters to the fields of a single service number and its subscribers. A caller sets only
 * the subset its call needs, and the rest stay null. Every field is a String, numbers and flags
 * included, and unlike the response beans the class carries no Jackson annotation.
 */
package pams.function.jingxin.jxgl.bean;

/**
 * 服务号接口请求参数
 */
public class JxServiceNoReqBean {

	/** 页码 */
	private String page;

	/** 每页条数 */
	private String count;

	/** 查询的服务号名称 */
	private String providerName;

	/** 单位ID */
	private String unitID;

	/** 单位名称 */
	private String unitName;

	/** 状态：1 启用，0 停用 */
	private String status;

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

	/** 管理员人员ID */
	private String managerId;

	/** 订阅方式：1 按部门，2 按人员 */
	private String orderType;

	/** 订阅权限：1 全部人员 */
	private String orderPermission;

	/** 订阅部门ID，逗号分隔 */
	private String depIds;

	/** 订阅人员ID，逗号分隔 */
	private String personIds;

	/**
	 * The page number is held as text, for example "1"; nothing here parses or checks it, so a
	 * non-numeric value reaches the receiver unchanged.
	 */
	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * The capitalised ID is part of the property name unitID, so renaming these accessors changes
	 * the property that bean-based mappers see.
	 */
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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

	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}

	/**
	 * Nothing here ties orderType to depIds or personIds, so keeping the matching id string filled
	 * is left to the caller.
	 */
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderPermission() {
		return orderPermission;
	}

	public void setOrderPermission(String orderPermission) {
		this.orderPermission = orderPermission;
	}

	/**
	 * Several ids travel in one string rather than a list; for example, departments d1 and d2 are
	 * sent as "d1,d2".
	 */
	public String getDepIds() {
		return depIds;
	}

	public void setDepIds(String depIds) {
		this.depIds = depIds;
	}

	public String getPersonIds() {
		return personIds;
	}

	public void setPersonIds(String personIds) {
		this.personIds = personIds;
	}
}
