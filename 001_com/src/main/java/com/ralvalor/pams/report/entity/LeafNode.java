/*
 * Carries one leaf element of a parsed request: its slash-joined path, its text and, once the
 * content has been saved as an attachment, the name of the saved file.
 */
package com.ralvalor.pams.report.entity;

/**
 * 请求报文中的一个叶子节点
 */
public class LeafNode {

	/**
	 * 节点路径(上级节点名/节点名)
	 */
	private String name;

	/**
	 * 节点文本
	 */
	private String value;

	/**
	 * 节点内容为附件(Base64)时,保存到下载目录的文件名
	 */
	private String fileName;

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

	public String getFileName() {
		return fileName;
	}

	/**
	 * Set only after an attachment has been written; RequestXmlReader then puts the same file name
	 * into value as well.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
