/*
 * Persists one piece of portal content in t_pams_content: subject, summary, HTML body, category
 * and review-state codes, an image path, and the publisher with the publish time. The id is
 * produced by Hibernate's uuid generator, which yields a 32-character hex string that fits the
 * 32-length id column. A new instance can therefore be saved with a null id.
 */
package com.ralvalor.pams.wzmh.entity;

import java.io.Serializable;
import java.util.Date;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import org.hibernate.annotations.GenericGenerator;

/**
 * 警务门户发布的信息(新闻、规范、通知、文档等)
 */
@Entity
@Table(name = "t_pams_content")
public class WebPortal implements Serializable {

	private static final long serialVersionUID = 3466391287610418325L;

	/** 信息ID */
	@Id
	@GeneratedValue(generator = "system-uuid")
	@GenericGenerator(name = "system-uuid", strategy = "uuid")
	@Column(name = "id", length = 32)
	private String id;

	/** 主题 */
	@Column(name = "subject", length = 200)
	private String subject;

	/** 摘要 */
	@Column(name = "describe", length = 500)
	private String describe;

	/** 内容(HTML) */
	@Lob
	@Column(name = "content")
	private String content;

	/** 信息分类(字典contentType):01新闻,02规范,03通知,05文档,06接口,07工具 */
	@Column(name = "content_type", length = 2)
	private String contentType;

	/** 状态(字典contentState):0待审核,1已发布,2审核不通过 */
	@Column(name = "content_state", length = 2)
	private String contentState;

	/** 内容中第一张图片的地址(新闻才有) */
	@Column(name = "img_path", length = 500)
	private String imgPath;

	/** 发布人ID */
	@Column(name = "person_id", length = 32)
	private String personId;

	/** 发布时间 */
	@Column(name = "create_date")
	private Date createDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * The column holds at most 2 characters, so pass the two-digit dictionary code itself, for
	 * example 03, and not a label.
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentState() {
		return contentState;
	}

	/**
	 * Stores the review-state code as given; this class does not check transitions between the
	 * states.
	 */
	public void setContentState(String contentState) {
		this.contentState = contentState;
	}

	public String getImgPath() {
		return imgPath;
	}

	/**
	 * Limited to 500 characters by the column definition, which sets the upper bound for stored
	 * image addresses.
	 */
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Nothing in this class fills the publish time, so the caller must set it before saving or the
	 * column stays null.
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
