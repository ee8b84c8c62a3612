/*
 * Request body for listing organizations of one type, or all types when the type is empty, changed
 * inside a timestamp window. The lower bound is exclusive, so a client can pass its previous
 * endTime as the next startTime. For example, a last endTime of 100 sent as startTime 100 returns
 * stamps above 100, and no boundary row comes back twice.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：根据方案(类型)查询部门组织
 */
public class ReqDepsByType implements Serializable {

	private static final long serialVersionUID = -2349180612277461510L;

	/** 组织类型：1 部门，2 单位，为空时全部 */
	private String type;

	/** 更新时间戳起(不含)，0 表示首次同步 */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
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
