/*
 * Query filter that limits a paged QueryBean search to the replies of one feedback identifier.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.common.bean.QueryBean;

public class AppFeedBackReplyQueryBean extends QueryBean {
    
	/** 反馈id */
	protected String feedbackId;

	public String getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(String feedbackId) {
		this.feedbackId = feedbackId;
	}
	
	

}
