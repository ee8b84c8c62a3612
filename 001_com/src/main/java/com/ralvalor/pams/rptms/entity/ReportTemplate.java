/*
 * JPA entity for an uploaded JasperReports template: a jrxml file and a preview image, with their
 * paths stored relative to the web root. getFileAllPath and getPictureAllPath build disk paths by
 * joining the static QueryReportTemplateBean.ROOT_PATH with the stored path, so ROOT_PATH must be
 * set before they are called. reportList is read-only from this side: it eagerly loads every
 * report whose report_file_id equals this template's id, and it is left out of JSON.
 */
package com.ralvalor.pams.rptms.entity;

import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.hibernate.annotations.GenericGenerator;

/**
 * 报表模板(JasperReports 的 jrxml 文件及其预览图)
 */
@Entity
@Table(name = "t_rptms_report_template")
public class ReportTemplate implements Serializable {

	private static final long serialVersionUID = -7731630418250862143L;

	/**
	 * 模板 ID
	 */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/**
	 * 模板名称
	 */
	@Column(name = "name", length = 64)
	private String name;

	/**
	 * jrxml 文件路径(相对 web 根目录)
	 */
	@Column(name = "file_path", length = 256)
	private String filePath;

	/**
	 * 预览图路径(相对 web 根目录)
	 */
	@Column(name = "picture_path", length = 256)
	private String picturePath;

	/**
	 * 说明
	 */
	@Column(name = "note", length = 1200)
	private String note;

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

	/**
	 * 使用该模板的报表(报表的 report_file_id)
	 */
	@JsonIgnore
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "report_file_id", insertable = false, updatable = false)
	private List<Report> reportList;

	/**
	 * jrxml 文件在磁盘上的全路径
	 */
	public String getFileAllPath() {
		// Plain concatenation with no separator: ROOT_PATH "/srv/app" and filePath "/tpl/a.jrxml"
		// give "/srv/app/tpl/a.jrxml", so one of the two must supply the slash. A null filePath
		// gives a path ending in the text null.
		return QueryReportTemplateBean.ROOT_PATH + filePath;
	}

	/**
	 * 预览图在磁盘上的全路径
	 */
	public String getPictureAllPath() {
		// Joins the picture path the same way getFileAllPath joins the file path.
		return QueryReportTemplateBean.ROOT_PATH + picturePath;
	}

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

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Stored relative to the web root, because getFileAllPath puts ROOT_PATH in front.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Loaded eagerly, so fetching any template also fetches its reports.
	 */
	public List<Report> getReportList() {
		return reportList;
	}

	/**
	 * The join column is neither insertable nor updatable, so changing this list does not change
	 * any report's report_file_id.
	 */
	public void setReportList(List<Report> reportList) {
		this.reportList = reportList;
	}
}
