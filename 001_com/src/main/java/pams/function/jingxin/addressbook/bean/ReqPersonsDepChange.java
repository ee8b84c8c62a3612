/*
 * Request body for persons whose department or unit assignment changed after an exclusive
 * startTime and up to an inclusive endTime. The rule chooses whether the change is judged by
 * department (1 or 11) or by unit (2).
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：获取更新过部门(单位)的人员
 */
public class ReqPersonsDepChange implements Serializable {

	private static final long serialVersionUID = 7782411020835513286L;

	/** 规则：1/11 按部门，2 按单位 */
	private String rule;

	/** 更新时间戳起(不含) */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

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
