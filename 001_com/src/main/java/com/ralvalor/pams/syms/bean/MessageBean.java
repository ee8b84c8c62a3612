/*
 * Pairs one resource message key with its value as two plain strings, neither checked nor
 * converted.
 */
package com.ralvalor.pams.syms.bean;

/**
 * 资源文件中的一条消息：键与值
 */
public class MessageBean {

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
