/*
 * Holds one page of AppBean results together with paging state and a response envelope made of
 * type, state, two URLs and optional JSON text. The constructors clamp the page index and size.
 * setTotal must run after rows is final, because it derives pageCount from total and rows and
 * pulls page back into range. getFirstResult, isLastPage and isEmpty then read that state.
 */
package com.ralvalor.pams.app.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PageAppBeanList {
	public static int DEFAULT_PAGE_INDEX = 1;// Default page index
	public static int DEFAULT_PAGE_SIZE = 10;// Default page size

	public static String RESPOSE_TYPE_JSON = "json";// 反馈JSON格式
	public static String RESPOSE_TYPE_HTML = "html";// 反馈HTML格式
	public static String RESPOSE_TYPE_TEXT = "text";// 反馈TEXT格式
	public static String RESPOSE_TYPE_JSONP = "jsonp";// 反馈JSONP格式
	public static String RESPOSE_TYPE_DEFAULT = RESPOSE_TYPE_HTML;// 反馈类型默认格式

	public static String RESPOSE_URL_DEFAULT = "index";

	public static String RESPOSE_STATE_SUCCESS = "1";
	public static String RESPOSE_STATE_ERROR = "0";
	public static String RESPOSE_STATE_DEFAULT = RESPOSE_STATE_ERROR;// 反馈状态默认状态

	private String type;// 反馈类型
	private String qUrl;
	private String pUrl;

	/**
	 * Starts as the error value "0", so a response counts as failed until a caller sets the state
	 * to success.
	 */
	private String state = RESPOSE_STATE_DEFAULT;// 默认ERROR
	private int page;// Default page index
	private int rows;// Default page size

	private int total;
	private int pageCount;
	private List<AppBean> data;
	
	private String resultJson;
	
	
	public String getResultJson() {
		return resultJson;
	}
	
	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public PageAppBeanList() {
		this(DEFAULT_PAGE_INDEX);
	}

	public PageAppBeanList(int pageIndex) {
		this(pageIndex, DEFAULT_PAGE_SIZE);
	}

	public PageAppBeanList(int page, int rows) {
		// Page indices below 1 become 1 and non-positive sizes become 10; for example (0, -5)
		// gives page 1 and rows 10, while (3, 20) is kept as given.
		this.page = page > DEFAULT_PAGE_INDEX ? page : DEFAULT_PAGE_INDEX;
		this.rows = rows > 0 ? rows : DEFAULT_PAGE_SIZE;
	}

	public PageAppBeanList(String pageIndexStr, String pageSizeStr) {
		int pageIndex = DEFAULT_PAGE_INDEX;
		try {
			// Any parse failure, including a null or non-numeric string, falls back to the default
			// before the same clamping runs; for example ("abc", "0") gives page 1 and rows 10.
			pageIndex = Integer.parseInt(pageIndexStr);
		} catch (Exception e) {
			pageIndex = DEFAULT_PAGE_INDEX;
		}
		this.page = pageIndex > DEFAULT_PAGE_INDEX ? pageIndex
				: DEFAULT_PAGE_INDEX;

		int pageSize = DEFAULT_PAGE_SIZE;
		try {
			pageSize = Integer.parseInt(pageSizeStr);
		} catch (Exception e) {
			pageSize = DEFAULT_PAGE_SIZE;
		}
		this.rows = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
	}

	public String getType() {
		// Replaces a null or empty type with "html" and stores it, so the first read changes the
		// field.
		if (type == null || "".equals(type)) {
			type = RESPOSE_TYPE_DEFAULT;
		}
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getqUrl() {
		return qUrl;
	}

	public void setqUrl(String qUrl) {
		this.qUrl = qUrl;
	}

	public String getpUrl() {
		return pUrl;
	}

	public void setpUrl(String pUrl) {
		this.pUrl = pUrl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Unlike the constructors, this setter does no clamping, so it can leave page at 0 or below.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	/**
	 * No clamping here; setting rows to 0 makes a later setTotal throw ArithmeticException from
	 * the division.
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}

	public List<AppBean> getData() {
		return data;
	}

	public void setData(List<AppBean> data) {
		this.data = data;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		// Negative totals count as zero. pageCount is a ceiling division: total 25 with rows 10
		// gives 2 + 1 = 3, and total 20 gives exactly 2.
		this.total = (total > 0 ? total : 0);
		this.pageCount = this.total / rows + (this.total % rows == 0 ? 0 : 1);
		// An empty result resets page to 1, and a page past the end is pulled back to the last
		// page; for example page 5 with 3 pages becomes 3.
		if (this.total == 0) {
			this.page = DEFAULT_PAGE_INDEX;
		} else if (this.page > pageCount) {
			this.page = pageCount;
		}
	}

	public boolean isEmpty() {
		return total == 0;
	}

	public int getFirstResult() {
		// Zero-based offset of the page's first row: page 3 with rows 10 gives 20, and page 1
		// gives 0.
		return (page - 1) * rows;
	}

	public boolean isLastPage() {
		// With no pages, either because the total is 0 or because setTotal was never called, the
		// current page counts as the last.
		if (getPageCount() == 0)
			return true;
		return (this.page == getPageCount());
	}

	public boolean isFirstPage() {
		// Page values of 0 or below, which only setPage can produce, also count as the first page.
		return (this.page <= 1);
	}
}
