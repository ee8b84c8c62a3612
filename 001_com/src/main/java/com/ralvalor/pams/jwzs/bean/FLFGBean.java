/*
 * Filter for law text queries; a new bean has no content filter and pid -1, so neither condition
 * applies until set.
 */
package com.ralvalor.pams.jwzs.bean;

/**
 * 法律法规查询条件
 */
public class FLFGBean {

	/**
	 * 内容(模糊匹配)
	 */
	private String content;

	/**
	 * 上级 ID,小于 0 时不按上级查询
	 */
	private int pid = -1;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}
}
