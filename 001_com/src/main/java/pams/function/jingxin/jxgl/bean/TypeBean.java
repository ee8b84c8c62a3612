/*
 * Carries one category for both queries and edits, adding id, name, status, subscribed department
 * ids and operator id to whatever PageInfo holds; unknown JSON properties are ignored.
 */
package pams.function.jingxin.jxgl.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信分类(频道)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TypeBean extends PageInfo {

	/** 分类ID */
	private String id;

	/** 分类名称 */
	private String name;

	/** 状态：1 启用，2 停用；查询时 0 或空为全部 */
	private String status;

	/** 订阅部门ID，逗号分隔 */
	private String depIds;

	/** 操作人ID */
	private String personId;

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

	/**
	 * The status codes differ from JxServiceNoReqBean, where stopped is 0: here stopped is 2, and
	 * 0 means all in a query.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDepIds() {
		return depIds;
	}

	public void setDepIds(String depIds) {
		this.depIds = depIds;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}
}
