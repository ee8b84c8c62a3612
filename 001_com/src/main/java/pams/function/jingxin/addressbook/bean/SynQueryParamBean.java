/*
 * Query parameters for address-book synchronization. The same bean serves persons and units: type
 * 0 means id and code refer to a person and a badge number, and type 1 means they refer to a unit
 * and a unit code. It also carries a timestamp window with an exclusive lower bound and page
 * controls, all as strings.
 */
package pams.function.jingxin.addressbook.bean;

/**
 * 通讯录同步查询参数
 */
public class SynQueryParamBean {

	/** 人员(单位)ID */
	private String id;

	/** 人员警号(单位编码) */
	private String code;

	/** 数据类型：0 人员，1 单位 */
	private String type;

	/** 更新时间戳起(不含)，0 表示首次同步 */
	private String startTime;

	/** 更新时间戳止(含) */
	private String endTime;

	/** 页码 */
	private String pageNo;

	/** 每页条数 */
	private String pageSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		// Changes how id and code are read: "0" for a person, "1" for a unit. No other value is
		// rejected here.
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

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		// Page number as text; this class does not parse it.
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
