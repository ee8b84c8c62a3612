/*
 * Holds the query parameters for topics and comments: a topic or poster id, page and rows as text,
 * and session fields preset for the admin side.
 */
package pams.function.jingxin.moments.bean;

/**
 * 工作圈话题、评论查询参数
 */
public class ParamBean {

	/** 话题ID(查询评论时) */
	private String topicId;

	/** 发布人ID(按人员查询话题时) */
	private String userId;

	/** 页码 */
	private String page;

	/** 每页条数 */
	private String rows;

	/** 会话ID(管理端为 0) */
	private String sessionId = "0";

	/** 是否不校验会话(管理端为 true) */
	private boolean ignoreCheckSession = true;

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	/**
	 * The default is "0", so callers that never set it send the admin-side session id.
	 */
	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * The boolean getter starts with get, not is; bean introspection still exposes it as
	 * ignoreCheckSession, which defaults to true.
	 */
	public boolean getIgnoreCheckSession() {
		return ignoreCheckSession;
	}

	public void setIgnoreCheckSession(boolean ignoreCheckSession) {
		this.ignoreCheckSession = ignoreCheckSession;
	}
}
