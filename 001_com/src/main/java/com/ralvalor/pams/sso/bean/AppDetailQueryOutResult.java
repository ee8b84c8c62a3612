/*
 * Holds the result of an application detail query: a status string paired with a single content
 * object rather than a list.
 */
package com.ralvalor.pams.sso.bean;

/**
 * Function:应用详情查询结果实体<br>
*/
public class AppDetailQueryOutResult {
	private String resultStatus;//结果状态
	private AppDetailQueryOutResultContent content;//应用详情查询结果内容
	
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public AppDetailQueryOutResultContent getContent() {
		return content;
	}
	public void setContent(AppDetailQueryOutResultContent content) {
		this.content = content;
	}
	
}
