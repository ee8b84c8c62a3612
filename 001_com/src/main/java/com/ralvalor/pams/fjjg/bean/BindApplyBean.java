/*
 * Extends the BindApply entity with data for display, filtering and paging of binding
 * applications. It adds names, department names, codes and a mobile number for both the
 * additional-code side and the management-code side, plus an update-time range and apply content
 * used as query filters. Page and rows are carried as strings. It also defines the STATE_
 * constants for application state. The constructors forward to BindApply, and every added member
 * is a plain getter or setter.
 */
package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.BindApply;

/**
 * 绑定发放申请业务层相关bean
 */
public class BindApplyBean extends BindApply {
    /**初始状态*/
    public static final String STATE_INIT = "0";
    /**申请通过*/
    public static final String STATE_PASS = "1";
    /**申请拒绝*/
    public static final String STATE_REJECT = "2";
    /**
     * 附加码名称
     */
    private String fjName;
    /**
     * 附加码单位名称
     */
    private String fjDepName;
    /**
     * 附加码工号
     */
    private String fjCode;

    /**
     * 附加码联系方式
     */
    private String fjMobile;
    /**
     * 管理码工号
     */
    private String mjCode;
    /**
     * 管理码名称
     */
    private String mjName;
    /**
     * 管理码单位名称
     */
    private String mjDepName;
    /**
     * 申请开始时间
     */
    private String beginUpdateTime;
    /**
     * 申请结束时间
     */
    private String endUpdateTime;
    /**
     * 申请内容
     */
    private String applyContent;

    /**
     * 页数
     */
    private String page;
    /**
     * 每页条数
     */
    private String rows;
    
    /**
     * Leaves every added field null, so no filter or paging value is set until the setters are
     * called.
     */
    public BindApplyBean() {
        super();
    }

    /**
     * Passes both values to BindApply. The state is meant to pair with the constants above, for
     * example new BindApplyBean(fjId, STATE_PASS) for an approved application.
     */
    public BindApplyBean(String fjId, String state) {
        super(fjId, state);
    }

    /**
     * The fj and mj name, department and code fields are display data held here, not columns of
     * BindApply.
     */
    public String getFjName() {
        return fjName;
    }

    public void setFjName(String fjName) {
        this.fjName = fjName;
    }

    public String getFjDepName() {
        return fjDepName;
    }

    public void setFjDepName(String fjDepName) {
        this.fjDepName = fjDepName;
    }

    public String getFjCode() {
        return fjCode;
    }

    public void setFjCode(String fjCode) {
        this.fjCode = fjCode;
    }

    public String getFjMobile() {
        return fjMobile;
    }

    public void setFjMobile(String fjMobile) {
        this.fjMobile = fjMobile;
    }

    public String getMjCode() {
        return mjCode;
    }

    public void setMjCode(String mjCode) {
        this.mjCode = mjCode;
    }

    public String getMjName() {
        return mjName;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public String getMjDepName() {
        return mjDepName;
    }

    public void setMjDepName(String mjDepName) {
        this.mjDepName = mjDepName;
    }

    /**
     * The time range bounds are kept as raw strings; no date parsing or ordering check happens in
     * this class.
     */
    public String getBeginUpdateTime() {
        return beginUpdateTime;
    }

    public void setBeginUpdateTime(String beginUpdateTime) {
        this.beginUpdateTime = beginUpdateTime;
    }

    public String getEndUpdateTime() {
        return endUpdateTime;
    }

    public void setEndUpdateTime(String endUpdateTime) {
        this.endUpdateTime = endUpdateTime;
    }

    /**
     * Holds free-text application content used alongside the time range when filtering.
     */
    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    /**
     * Paging values are strings and are not validated here, so empty or non-numeric text passes
     * through unchanged.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
