/*
 * Holds the result of an application usage query: a status string and two separately grouped
 * lists, one of applications and one of counts. Each list is kept as the reference passed to its
 * setter, so the caller's later changes to it stay visible.
 */
package com.ralvalor.pams.sso.bean;

import java.util.List;

/**
 * Function:应用用量查询结果实体<br>
*/
public class AppUsageQueryOutResult {
	private String resultStatus;//结果状态
	private List<AppUsageQueryOutResultContentApplist> appList;//appList分组
	private List<AppUsageQueryOutResultContentCountList> countList;//countList分组
	
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public List<AppUsageQueryOutResultContentApplist> getAppList() {
		return appList;
	}
	public void setAppList(List<AppUsageQueryOutResultContentApplist> appList) {
		this.appList = appList;
	}
	public List<AppUsageQueryOutResultContentCountList> getCountList() {
		return countList;
	}
	public void setCountList(List<AppUsageQueryOutResultContentCountList> countList) {
		this.countList = countList;
	}
	
}
