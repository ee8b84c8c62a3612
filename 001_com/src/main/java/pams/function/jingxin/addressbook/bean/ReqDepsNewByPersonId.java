/*
 * Request body for paging through the organizations visible to a person under a rule, limited to
 * those changed after an exclusive startTime and up to an inclusive endTime. A startTime of 0
 * means a first full sync, and the rule picks the current department, the next level, or all
 * levels below.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：根据时间、人员及规则分页获取部门组织
 */
public class ReqDepsNewByPersonId implements Serializable {

	private static final long serialVersionUID = -5371029436702135119L;

	/** 人员ID */
	private String personId;

	/** 规则：1 本部门，2 下一级部门，3/13 所有下级 */
	private String rule;

	/** 更新时间戳起(不含)，0 表示首次同步 */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

	/** 页码 */
	private String pageNo;

	/** 每页条数 */
	private String pageSize;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getRule() {
		return rule;
	}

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

	public String getPageNo() {
		return pageNo;
	}

	/**
	 * Held as text; this class neither parses nor range-checks the page number, so non-numeric
	 * input passes through unchanged.
	 */
	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	/**
	 * Also text. With pageNo 2 and pageSize 50, the receiver is asked for rows 51 to 100.
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
