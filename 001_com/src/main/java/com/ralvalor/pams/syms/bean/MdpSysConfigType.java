/*
 * Holds one configuration group as an id and a name, with plain getters and setters.
 */
package com.ralvalor.pams.syms.bean;

/**
 * 开发平台系统配置分组
 */
public class MdpSysConfigType {

	private String id;

	private String name;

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
}
