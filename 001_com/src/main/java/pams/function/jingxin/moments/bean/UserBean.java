/*
 * Carries the poster of a topic or comment as an id, a name and a department name; CommentBean and
 * PersonDepBean extend it to inherit these fields, and unknown JSON properties are ignored.
 */
package pams.function.jingxin.moments.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 工作圈中的人员(话题、评论的发布人)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBean {

	/** 发布人ID */
	private String userId;

	/** 发布人姓名 */
	private String userName;

	/** 发布人部门名称 */
	private String depName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}
}
