/*
 * Holds paging details for a report reply. It stores requested and returned row counts, totals,
 * the start page, the query condition and a data source id, all as plain strings. It has no logic.
 * A new instance leaves every field null until its setter is called.
 */
package com.ralvalor.pams.report.entity;

public class PageInfo {
    /**
     * Counts and page numbers are Strings, so readers must parse them and treat null as unset.
     */
    private String pageCounts;// 请求页面行数
    private String allCounts; // 总行数
    private String returnCounts; // 返回行数
    private String allPages;// 总页数
    private String beginNumber;// 起始页码
    private String queryContion;// 查询条件
    /**
     * Data source identifier kept alongside the query condition; no format is checked.
     */
    private String dataSourceId;

    public String getPageCounts() {
        return pageCounts;
    }

    public void setPageCounts(String pageCounts) {
        this.pageCounts = pageCounts;
    }

    public String getAllCounts() {
        return allCounts;
    }

    public void setAllCounts(String allCounts) {
        this.allCounts = allCounts;
    }

    public String getReturnCounts() {
        return returnCounts;
    }

    public void setReturnCounts(String returnCounts) {
        this.returnCounts = returnCounts;
    }

    public String getAllPages() {
        return allPages;
    }

    public void setAllPages(String allPages) {
        this.allPages = allPages;
    }

    public String getBeginNumber() {
        return beginNumber;
    }

    public void setBeginNumber(String beginNumber) {
        this.beginNumber = beginNumber;
    }

    public String getQueryContion() {
        return queryContion;
    }

    public void setQueryContion(String queryContion) {
        this.queryContion = queryContion;
    }

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

}
