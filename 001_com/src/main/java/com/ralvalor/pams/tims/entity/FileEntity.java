/*
 * Maps one shared file record to the t_tims_file table through JPA annotations. Hibernate's uuid
 * generator fills the id with a 32-character key when a new record is saved. The other columns
 * carry the file name, description, server storage path, size, suffix, uploader ID and upload
 * time, exposed through plain getters and setters. QueryFileBean extends this class to reuse these
 * fields as search criteria.
 */
package com.ralvalor.pams.tims.entity;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

/**
 * 共享文件
 */
@Entity
@Table(name = "t_tims_file")
public class FileEntity implements Serializable {

	private static final long serialVersionUID = -1794305290846640281L;

	/** 文件ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 文件名称 */
	@Column(name = "wjmc", length = 200)
	private String wjmc;

	/** 文件描述 */
	@Column(name = "wjms", length = 1000)
	private String wjms;

	/** 服务器上的存储路径 */
	@Column(name = "filepath", length = 500)
	private String filepath;

	/** 文件大小(字节) */
	@Column(name = "filesize", length = 20)
	private String filesize;

	/** 文件后缀 */
	@Column(name = "postfix", length = 20)
	private String postfix;

	/** 上传人ID */
	@Column(name = "scr", length = 32)
	private String scr;

	/** 上传时间 */
	@Column(name = "scsj")
	private Date scsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWjmc() {
		return wjmc;
	}

	public void setWjmc(String wjmc) {
		this.wjmc = wjmc;
	}

	public String getWjms() {
		return wjms;
	}

	public void setWjms(String wjms) {
		this.wjms = wjms;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilesize() {
		return filesize;
	}

	/**
	 * Size is stored as text in a column of length 20, so callers turn the byte count into a
	 * String, and any arithmetic needs parsing first.
	 */
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public String getScr() {
		return scr;
	}

	/**
	 * Holds only the uploader's ID, sized to 32 characters like the uuid keys, rather than a
	 * mapped Person reference.
	 */
	public void setScr(String scr) {
		this.scr = scr;
	}

	public Date getScsj() {
		return scsj;
	}

	public void setScsj(Date scsj) {
		this.scsj = scsj;
	}
}
