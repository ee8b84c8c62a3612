/*
 * Carries the filters for an address-book department query: a department, or a person whose
 * enclosing organization is used instead, plus an organization type, a rule code that chooses how
 * far below that organization to look, and an update-timestamp window for incremental fetches.
 * Every value, including the codes and timestamps, is held as a string.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 通讯录部门查询条件
 */
public class DepBean {

	/** 部门ID */
	private String id;

	/** 组织类型：1 部门，2 单位 */
	private String type;

	/** 人员ID(取其所在部门的上层组织) */
	private String personId;

	/** 规则：1 本部门，2 下一级，3/13 所有下级，11 本部门 */
	private String rule;

	/** 更新时间戳起 */
	private String startTime;

	/** 更新时间戳止 */
	private String endTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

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
}
