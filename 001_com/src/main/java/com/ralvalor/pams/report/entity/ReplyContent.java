/*
 * Models the reply to a report request: a type, rows of string arrays, related-query entries,
 * paging info, a result flag with an error reason, and login info. The constructor fills every
 * list and nested object, so a fresh reply already has one placeholder row, one blank related
 * query, and blank paging and login objects. The flag defaults to success, so a caller reporting
 * failure must set the flag and the reason.
 */
package com.ralvalor.pams.report.entity;

import java.util.ArrayList;
import java.util.List;

public class ReplyContent {
    private String type;
    private List<String[]> dataList;
    private List<RelatedQuery> relatedQuery; // 相关查询
    private PageInfo pageInfo; // 页面信息
    private String resultFlag = "success"; // 结果标志,success:成功
    private String errorReason; // 错误原因
    private LoginInfo loginInfo;

    /**
     * The placeholder row is a one-element array holding null. Both lists are mutable ArrayLists
     * that callers may extend or replace through the setters.
     */
    public ReplyContent() {
        dataList = new ArrayList<String[]>();
        String[] emptyRow = new String[1];
        dataList.add(emptyRow);
        relatedQuery = new ArrayList<RelatedQuery>();
        relatedQuery.add(new RelatedQuery());
        pageInfo = new PageInfo();
        loginInfo = new LoginInfo();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String[]> getDataList() {
        return dataList;
    }

    public void setDataList(List<String[]> dataList) {
        this.dataList = dataList;
    }

    public List<RelatedQuery> getRelatedQuery() {
        return relatedQuery;
    }

    public void setRelatedQuery(List<RelatedQuery> relatedQuery) {
        this.relatedQuery = relatedQuery;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getResultFlag() {
        return resultFlag;
    }

    public void setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
