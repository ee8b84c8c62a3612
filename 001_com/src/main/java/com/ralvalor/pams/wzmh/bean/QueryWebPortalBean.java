/*
 * Extends the portal entity with three display-only text fields (a content type name, a content
 * state name and a logo), so that list rows can carry readable labels next to the stored codes.
 */
package com.ralvalor.pams.wzmh.bean;

import com.ralvalor.pams.wzmh.entity.WebPortal;

/**
 * 查询网站门户
 */
public class QueryWebPortalBean extends WebPortal {

    private String contentTypeName;

    private String logo;

    private String contentStateName;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContentTypeName() {
        return contentTypeName;
    }

    public void setContentTypeName(String contentTypeName) {
        this.contentTypeName = contentTypeName;
    }

    public String getContentStateName() {
        return contentStateName;
    }

    public void setContentStateName(String contentStateName) {
        this.contentStateName = contentStateName;
    }
}
