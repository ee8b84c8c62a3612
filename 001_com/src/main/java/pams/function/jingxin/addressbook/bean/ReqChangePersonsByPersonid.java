/*
 * Request body for fetching the IDs of persons in the organization of a given person that changed
 * inside an inclusive timestamp window. A startTime of 0 requests a first full sync.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：按人员所在组织获取增量变化的人员ID
 */
public class ReqChangePersonsByPersonid implements Serializable {

	private static final long serialVersionUID = 1286907452170043528L;

	/** 人员ID */
	private String personId;

	/** 规则：仅支持 13(人员所在单位) */
	private String rule;

	/** 更新时间戳起(含)，0 表示首次同步 */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRule() {
		return rule;
	}

	/**
	 * Stores any value without checking it. The field comment limits the accepted rule to 13, so
	 * other codes reach the receiver unchanged.
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
