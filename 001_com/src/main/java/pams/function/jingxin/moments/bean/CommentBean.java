/*
 * Binds one comment on a topic from JSON; by extending UserBean it also carries the poster's id,
 * name and department name.
 */
package pams.function.jingxin.moments.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 话题评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBean extends UserBean {

	/** 评论ID */
	private String commentId;

	/** 话题ID */
	private String topicId;

	/** 评论内容 */
	private String content;

	/** 评论时间(毫秒) */
	private Long createTime;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * createTime is a boxed Long of milliseconds, so a missing value stays null rather than 0; for
	 * example, 1000 is one second after the epoch.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
