/*
 * Extends the BindInfo entity with state constants for a binding record (unbound, awaiting
 * approval, bound), a department id filter, an isContain flag and string paging fields. Both
 * constructors forward to BindInfo.
 */
package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.BindInfo;

/**
 * 绑定信息业务层相关bean
 */
public class BindInfoBean extends BindInfo {
    /** 解绑状态*/
    public static final String STATE_UNBIND = "0";
    /** 未审批状态*/
    public static final String STATE_UNAPPROVAL = "1";
    /** 绑定状态*/
    public static final String STATE_BIND = "2";

    public BindInfoBean() {
        super();
    }

    /**
     * Forwards the additional-code id and management-code id to BindInfo.
     */
    public BindInfoBean(String fjId, String mjId) {
        super(fjId, mjId);
    }

    /**
     * 管理码单位id
     */
    private String depId;

    /**
     * Stored as the text "true" rather than a boolean. It stays "true" unless setIsContain
     * replaces it, so callers compare strings.
     */
    private String isContain = "true";

    /**
     * 页数
     */
    private String page;
    /**
     * 每页条数
     */
    private String rows;

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getIsContain() {
        return isContain;
    }

    public void setIsContain(String isContain) {
        this.isContain = isContain;
    }

    /**
     * Page and rows are unvalidated strings passed through as given.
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
