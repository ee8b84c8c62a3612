/*
 * Holds one page of a paged query: the page number, page size, total record count and derived page
 * count, with one result of type T, a response type, query and paging URLs, a success or failure
 * state and optional JSON text. Constructors clamp page and size. setTotal then derives pageCount
 * from the current rows and pulls page back into range. The first-result and first/last/empty
 * checks are computed from those fields on each call.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * @ClassName: PageBean
 * @Description: 分页Bean类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageBean<T> {

    // 默认页码
    public static int DEFAULT_PAGE_INDEX = 1;

    // 默认页大小
    public static int DEFAULT_PAGE_SIZE = 10;

    // 响应类型-json
    public static String RESPOSE_TYPE_JSON = "json";

    // 响应类型-html
    public static String RESPOSE_TYPE_HTML = "html";

    // 响应类型-Text
    public static String RESPOSE_TYPE_TEXT = "text";
    
    // 默认响应类型-html
    public static String RESPOSE_TYPE_DEFAULT = RESPOSE_TYPE_HTML;
    
    // 默认响应URL
    public static String RESPOSE_URL_DEFAULT = "index";

    // 响应状态-成功
    public static String RESPOSE_STATE_SUCCESS = "1";

    // 响应状态-失败
    public static String RESPOSE_STATE_ERROR = "0";

    // 默认响应状态
    public static String RESPOSE_STATE_DEFAULT = RESPOSE_STATE_ERROR;
    
    // 数据返回类型
    private String type;

    // 查询URL
    private String qUrl;
    
    // 分页URL
    private String pUrl;
    
    // 数据返回状态: 1.成功 0.失败
    private String state = RESPOSE_STATE_DEFAULT;

    // 页码
    private int page;

    // 页大小
    private int rows;

    // 记录条数
    private int total;

    // 页总数
    private int pageCount;

    // 查询结果
    private T data;

    private String resultJson;

    private boolean empty;

    private int firstResult;

    private boolean lastPage;

    private boolean firstPage;

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public PageBean() {
        this(DEFAULT_PAGE_INDEX);
    }

    public PageBean(int pageIndex) {
        this(pageIndex, DEFAULT_PAGE_SIZE);
    }

    public PageBean(int page, int rows) {
        // Any page at or below 1 becomes 1, so 0 or -3 gives page 1; a size of zero or less
        // becomes 10.
        this.page = page > DEFAULT_PAGE_INDEX ? page : DEFAULT_PAGE_INDEX;
        this.rows = rows > 0 ? rows : DEFAULT_PAGE_SIZE;
    }

    public PageBean(String pageIndexStr, String pageSizeStr) {
        int pageIndex = DEFAULT_PAGE_INDEX;
        try {
            // Null, blank, non-numeric or out-of-int-range text makes parseInt throw, and the
            // catch falls back to page 1; for example ("abc", "20") yields page 1 and rows 20.
            pageIndex = Integer.parseInt(pageIndexStr);
        } catch (Exception e) {
            pageIndex = DEFAULT_PAGE_INDEX;
        }
        // Parsed values still pass through the same clamps as the int constructor.
        this.page = pageIndex > DEFAULT_PAGE_INDEX ? pageIndex : DEFAULT_PAGE_INDEX;
        int pageSize = DEFAULT_PAGE_SIZE;
        try {
            pageSize = Integer.parseInt(pageSizeStr);
        } catch (Exception e) {
            pageSize = DEFAULT_PAGE_SIZE;
        }
        this.rows = pageSize>0 ? pageSize : DEFAULT_PAGE_SIZE;
    }

    public String getType() {
        // A null or empty type is replaced by the html default and written back to the field, so
        // later reads see it stored.
        if(type == null || "".equals(type)){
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
     * Unlike the constructors, the setters store values as given, with no clamping.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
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
        // Negative totals count as zero. With rows 10 and total 25, pageCount is 25/10 = 2 plus 1
        // for the remainder, so 3, and a current page of 5 is lowered to 3. A total of 0 gives
        // pageCount 0 and resets page to 1.
        int totalCount = total > 0? total : 0;
        this.total = totalCount;
        // Reads the current rows, so the size must be set before this call for the count to match
        // it.
        this.pageCount = totalCount / rows + (totalCount % rows == 0 ? 0 : 1);
        if(totalCount == 0){
            this.page = DEFAULT_PAGE_INDEX;
        } else if(page > pageCount){
            this.page = pageCount;
        }
    }

    public boolean isEmpty(){
        return total == 0;
    }

    public int getFirstResult() {
        // Zero-based row offset of the current page: page 3 with rows 10 gives 20.
        return (page - 1) * rows;
    }

    public boolean isLastPage() {
        // Before setTotal runs, or when the total is 0, pageCount is 0 and the page counts as
        // last.
        if (getPageCount() == 0) {
            return true;
        }
        return page == getPageCount();
    }

    public boolean isFirstPage() {
        // Any page of 1 or less counts as first, including values stored through setPage.
        return page <= 1;
    }
}
