/*
 * Carries a reply to an app feedback item: the feedback ID it answers, the reply text, a source
 * type code and the replying user's ID and name. All five are Strings with plain accessors.
 */
package com.ralvalor.pams.app.bean;

/**
 * 应用反馈的回复
 */
public class AppFeedBackReplyBean {

	/** 反馈ID */
	private String feedbackId;

	/** 回复内容 */
	private String replyContent;

	/** 回复来源:4 PAMS管理端 */
	private String replySourceType;

	/** 回复人ID */
	private String replyUserId;

	/** 回复人姓名 */
	private String replyUserName;

	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplySourceType() {
		return replySourceType;
	}

	/**
	 * Stored as text; nothing here limits it to the code named in the field comment or fills it
	 * in, so callers must set it.
	 */
	public void setReplySourceType(String replySourceType) {
		this.replySourceType = replySourceType;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}
}
