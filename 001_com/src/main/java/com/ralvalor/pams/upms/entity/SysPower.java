/*
 * Maps one function or menu entry to t_upms_syspower, where each entry points to its parent
 * through parent_id to form the menu tree. Only the persisted columns come from the database. The
 * children map is transient, null after loading, and keyed by function ID; whoever builds a user's
 * menu must fill it. getChildrenList turns that map into a new list ordered by FuncComparator, so
 * page code can walk the tree level by level without relying on the map's own order.
 */
package com.ralvalor.pams.upms.entity;

import com.ralvalor.pams.login.util.FuncComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 系统功能（菜单）：按 parent_id 组成菜单树，顶级菜单的 parent_id 为 "0"
 */
@Entity
@Table(name = "t_upms_syspower")
public class SysPower implements Serializable {

	private static final long serialVersionUID = -6125318052770418338L;

	/**
	 * 功能 ID（菜单 ID，也是操作日志的模块代码）
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 功能代码
	 */
	@Column(name = "code", length = 64)
	private String code;

	/**
	 * 图标
	 */
	@Column(name = "icon", length = 128)
	private String icon;

	/**
	 * 功能的两级请求路径，如 /syms/commoncodecontroller/，用于权限拦截
	 */
	@Column(name = "link", length = 256)
	private String link;

	/**
	 * 菜单入口地址
	 */
	@Column(name = "link_do", length = 256)
	private String link_do;

	/**
	 * 菜单页面（视图名）
	 */
	@Column(name = "link_page", length = 256)
	private String link_page;

	/**
	 * 名称
	 */
	@Column(name = "name", length = 128)
	private String name;

	/**
	 * 备注
	 */
	@Column(name = "note", length = 256)
	private String note;

	/**
	 * 对象名
	 */
	@Column(name = "obj_name", length = 128)
	private String obj_name;

	/**
	 * 排序号（数字）
	 */
	@Column(name = "ordernum", length = 8)
	private String ordernum;

	/**
	 * 上级功能 ID
	 */
	@Column(name = "parent_id", length = 32)
	private String parent_id;

	/**
	 * 权限标识
	 */
	@Column(name = "permission", length = 128)
	private String permission;

	/**
	 * 功能类别
	 */
	@Column(name = "power_type", length = 8)
	private String power_type;

	/**
	 * 状态.1: 启用;0: 停用
	 */
	@Column(name = "status", length = 1)
	private String status;

	/**
	 * 类型.0: 菜单;1: 按钮
	 */
	@Column(name = "type", length = 8)
	private String type;

	/**
	 * 登录者可用的下级功能，key: 功能 ID（由 Operator 组装）
	 */
	@Transient
	private Map<String, SysPower> children;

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

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink_do() {
		return link_do;
	}

	public void setLink_do(String link_do) {
		this.link_do = link_do;
	}

	public String getLink_page() {
		return link_page;
	}

	public void setLink_page(String link_page) {
		this.link_page = link_page;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getObj_name() {
		return obj_name;
	}

	public void setObj_name(String obj_name) {
		this.obj_name = obj_name;
	}

	/**
	 * The sort number is a String in an 8-character column. Plain string comparison would put "10"
	 * before "9", so ordering must not rely on String order.
	 */
	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public String getPower_type() {
		return power_type;
	}

	public void setPower_type(String power_type) {
		this.power_type = power_type;
	}

	/**
	 * Status and type are text codes, so compare them as strings such as "1" and "0".
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the map itself, so entries added through it show up in later getChildrenList calls.
	 * It stays null until setChildren is called.
	 */
	public Map<String, SysPower> getChildren() {
		return children;
	}

	public void setChildren(Map<String, SysPower> children) {
		this.children = children;
	}

	/**
	 * 下级功能，按排序号排列；没有时为空列表
	 */
	public List<SysPower> getChildrenList() {
		// A new list on each call, so callers may reorder it or remove from it without touching
		// children. The elements themselves are shared.
		List<SysPower> list = new ArrayList<SysPower>();
		// A leaf, or an entry whose children were never assembled, gives an empty list here
		// instead of null.
		if (children != null) {
			list.addAll(children.values());
			// Collections.sort is stable, so entries that FuncComparator treats as equal keep the
			// order in which the map's values were iterated.
			Collections.sort(list, new FuncComparator());
		}
		return list;
	}

}
