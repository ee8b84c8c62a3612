/*
 * Collects the fields of a template upload form. A set id marks a replacement rather than a new
 * template, and the uploaded parts arrive as Spring MultipartFile objects.
 */
package com.ralvalor.pams.rptms.bean;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public class UploadItemsBean {

	/**
	 * 模板 ID(替换模板时)
	 */
	private String id;

	/**
	 * 模板名称
	 */
	private String name;

	/**
	 * 模板说明
	 */
	private String note;

	/**
	 * 上传的文件(jrxml 文件及预览图)
	 */
	private List<MultipartFile> fileData;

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

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<MultipartFile> getFileData() {
		return fileData;
	}

	/**
	 * The field has no initial value, so it stays null unless a list is set here.
	 */
	public void setFileData(List<MultipartFile> fileData) {
		this.fileData = fileData;
	}
}
