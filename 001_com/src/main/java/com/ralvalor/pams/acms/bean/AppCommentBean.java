/*
 * Binds one app comment from JSON into six String fields with a getter and setter each; properties
 * the bean lacks are ignored rather than raising a mapping error. The commenter is held both as an
 * ID and as a display name, set separately. The create date stays a raw string, with no parsing or
 * format check here.
 */
package com.ralvalor.pams.acms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用评论(开发平台的留言)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentBean {

	/** 评论ID */
	private String faqId;

	/** 被评论的资源(应用)名称 */
	private String resourceName;

	/** 评论内容 */
	private String faqContent;

	/** 评论人ID */
	private String creatorId;

	/** 评论人姓名 */
	private String creatorName;

	/** 评论时间 */
	private String createDate;

	public String getFaqId() {
		return faqId;
	}

	public void setFaqId(String faqId) {
		this.faqId = faqId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getFaqContent() {
		return faqContent;
	}

	public void setFaqContent(String faqContent) {
		this.faqContent = faqContent;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
