/*
 * Request body naming an inclusive timestamp window. Persons whose records became invalid inside
 * that window are what the request asks for.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;

/**
 * 接口参数：获取时间段内失效的人员
 */
public class ReqDeletedPersons implements Serializable {

	private static final long serialVersionUID = -608244593372811064L;

	/** 更新时间戳起(含) */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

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
