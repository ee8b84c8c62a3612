/*
 * JPA entity for the FTP target that timed reports upload to, stored in t_rptms_ftp_info with a
 * Hibernate-generated 32-character UUID key. The port is kept as text rather than a number, and
 * the password is stored exactly as given, with nothing in this class encoding it.
 */
package com.ralvalor.pams.rptms.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 定时报表上传的 FTP 信息
 */
@Entity
@Table(name = "t_rptms_ftp_info")
public class FtpInfo implements Serializable {

	private static final long serialVersionUID = -4603305846180411207L;

	/**
	 * ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * FTP 服务器地址
	 */
	@Column(name = "url", length = 200)
	private String url;

	/**
	 * FTP 端口
	 */
	@Column(name = "port", length = 10)
	private String port;

	/**
	 * 用户名
	 */
	@Column(name = "username", length = 64)
	private String username;

	/**
	 * 密码
	 */
	@Column(name = "password", length = 64)
	private String password;

	/**
	 * 上传目录
	 */
	@Column(name = "path", length = 200)
	private String path;

	/**
	 * 创建人ID
	 */
	@Column(name = "creator_id", length = 32)
	private String creatorId;

	/**
	 * 创建时间
	 */
	@Column(name = "create_date")
	private Date createDate = new Date();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPort() {
		return port;
	}

	/**
	 * The port is a string of up to 10 characters, so anything that reads it must convert it to a
	 * number.
	 */
	public void setPort(String port) {
		this.port = port;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stored and returned unchanged.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Up to 200 characters.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Unlike in Condition and Datasource this column allows null, though it still defaults to the
	 * time of construction.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
