/*
 * Query filter that narrows a paged QueryBean search to a single arId, left null when unset.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.common.bean.QueryBean;

public class AppCommentReplyQueryBean  extends QueryBean {
    protected String arId;

	public String getArId() {
		return arId;
	}

	public void setArId(String arId) {
		this.arId = arId;
	}
    
}
