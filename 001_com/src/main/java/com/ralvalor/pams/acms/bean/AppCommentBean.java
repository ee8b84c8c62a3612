package com.ralvalor.pams.acms.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 应用评论(开发平台的留言)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCommentBean {

	/** 评论ID */
	private String faqId;

	/** 被评论的资源(应用)ID */
	private String resourceId;

	/** 被评论的资源(应用)名称 */
	private String resourceName;

	/** 资源类型:02应用 */
	private String resourceType;

	/** 评论内容 */
	private String faqContent;

	/** 评论人ID */
	private String creatorId;

	/** 评论人姓名 */
	private String creatorName;

	/** 评论时间 */
	private String createDate;

	/** 是否有效:1有效,0已删除 */
	private String ifEnable;

	/** 回复数 */
	private Integer replyCount;

	public String getFaqId() {
		return faqId;
	}

	public void setFaqId(String faqId) {
		this.faqId = faqId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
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

	public String getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(String ifEnable) {
		this.ifEnable = ifEnable;
	}

	public Integer getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}
}
