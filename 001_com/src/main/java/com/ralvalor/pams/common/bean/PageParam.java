/*
 * Holds what a list page submits: page number, page size, menu and parent menu IDs, all kept as
 * unparsed strings, plus a view name checked on read.
 */
package com.ralvalor.pams.common.bean;

import java.io.Serializable;

/**
 * 分页及菜单参数(列表页面提交的 page、rows 及所在菜单)
 */
public class PageParam implements Serializable {

	private static final long serialVersionUID = 4749585224297740878L;

	/** 页码 */
	private String page;

	/** 每页条数 */
	private String rows;

	/** 菜单ID */
	private String menuId;

	/** 上级菜单ID */
	private String parentId;

	/** 跳转的页面(视图名) */
	private String sendUrl;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Returns sendUrl only when it is null or made of word characters and hyphens, optionally in
	 * slash-separated segments such as person/list. Anything else, including an empty string, a
	 * leading slash or dots, yields error/error.
	 */
	public String getSendUrl() {
		return sendUrl == null || sendUrl.matches("[\\w\\-]+(/[\\w\\-]+)*") ? sendUrl : "error/error";
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}
}
