/*
 * Common response envelope for the address-book interfaces: a status object, a payload of any
 * type, and a string map of extras such as paging values, organization-change markers or
 * timestamps.
 */
package pams.function.jingxin.addressbook.bean;

import java.util.Map;

/**
 * 通讯录接口返回结果
 */
public class ResBean {

	/** 结果状态 */
	private ResBeanStatus result;

	/** 返回数据 */
	private Object data;

	/** 附加信息(分页、是否组织变化、时间戳等) */
	private Map<String, String> appendDetail;

	public ResBeanStatus getResult() {
		return result;
	}

	public void setResult(ResBeanStatus result) {
		this.result = result;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Map<String, String> getAppendDetail() {
		return appendDetail;
	}

	/**
	 * Every value in the map is a String, so numeric extras such as page counts must be converted
	 * to text first.
	 */
	public void setAppendDetail(Map<String, String> appendDetail) {
		this.appendDetail = appendDetail;
	}
}
