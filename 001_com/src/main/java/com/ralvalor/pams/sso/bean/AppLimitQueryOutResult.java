/*
 * Holds the result of an application limit query: a status string and a list of content entries,
 * stored and returned as the same reference that was set.
 */
package com.ralvalor.pams.sso.bean;

import java.util.List;

/**
 * Function:应用限制查询结果实体<br>
*/
public class AppLimitQueryOutResult {
	private String resultStatus;//结果状态
	private List<AppLimitQueryOutResultContent> content;//应用限制查询结果内容
	
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public List<AppLimitQueryOutResultContent> getContent() {
		return content;
	}
	public void setContent(List<AppLimitQueryOutResultContent> content) {
		this.content = content;
	}
	
}
