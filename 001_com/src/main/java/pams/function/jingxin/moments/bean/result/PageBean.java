/*
 * Binds one page of results from JSON: total counts all items across pages, items holds only this
 * page, and an absent total reads as 0.
 */
package pams.function.jingxin.moments.bean.result;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 工作圈接口的分页结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBean<T> {

	/** 总条数 */
	private int total;

	/** 本页数据 */
	private List<T> items;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}
}
