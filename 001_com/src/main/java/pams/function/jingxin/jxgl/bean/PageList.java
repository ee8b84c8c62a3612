/*
 * Binds one page of a list from JSON: total counts all matching rows, rows holds only this page,
 * and an absent total reads as 0.
 */
package pams.function.jingxin.jxgl.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 警信接口的分页结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageList<T> {

	/** 总条数 */
	private int total;

	/** 本页数据 */
	private List<T> rows;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<T> getRows() {
		return rows;
	}

	public void setRows(List<T> rows) {
		this.rows = rows;
	}
}
