/*
 * Carries the filter for a comment query, adding an app identifier and an optional text filter to
 * the paging fields inherited from QueryBean; both are protected Strings left null when not
 * supplied.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.common.bean.QueryBean;

public class AppCommentQueryBean extends QueryBean {
	 /**
     * 应用id
     */
    protected String appId;
    /**
     * 如果内容不为空则进行模糊查询
     */
    protected String queryContent;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getQueryContent() {
		return queryContent;
	}

	public void setQueryContent(String queryContent) {
		this.queryContent = queryContent;
	}
    
}
