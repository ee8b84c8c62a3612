/*
 * Holds the criteria for an address-book person query: the searching person, a department, an
 * explicit list of IDs, a free-text term, whether mobile numbers are wanted, and an
 * update-timestamp window. Every field is optional at this level, and none is validated here.
 */
package pams.function.jingxin.addressbook.bean;

import java.util.List;

/**
 * 通讯录人员查询条件
 */
public class PersonBean {

	/** 人员ID(搜索时为搜索人，排除其本人) */
	private String personId;

	/** 部门ID */
	private String depId;

	/** 人员ID列表 */
	private List<String> ids;

	/** 搜索内容：字母按简拼，数字按号码/警号，其他按姓名 */
	private String searchContent;

	/** 是否返回手机号 */
	private boolean showMobile = true;

	/** 更新时间戳起 */
	private String startTime;

	/** 更新时间戳止 */
	private String endTime;

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	/**
	 * Returns true unless setShowMobile(false) was called, because the field starts as true.
	 */
	public boolean getShowMobile() {
		return showMobile;
	}

	/**
	 * Pass false to ask for person records without mobile numbers. A bean that never calls this
	 * setter keeps the default of true.
	 */
	public void setShowMobile(boolean showMobile) {
		this.showMobile = showMobile;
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
