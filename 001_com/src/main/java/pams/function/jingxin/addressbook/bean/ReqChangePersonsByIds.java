/*
 * Request body for fetching the IDs of persons within a given ID list whose records changed inside
 * a timestamp window. Both bounds are inclusive. A startTime of 0 means a first full sync.
 */
package pams.function.jingxin.addressbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 接口参数：按人员ID范围获取增量变化的人员ID
 */
public class ReqChangePersonsByIds implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -8874620140393377812L;

	/** 人员ID范围 */
	private List<String> list;

	/** 更新时间戳起(含)，0 表示首次同步 */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
		this.list = list;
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
