/*
 * Holds the result of an application ranking query as a status string and a ranking list; the list
 * reference is stored and returned without copying.
 */
package com.ralvalor.pams.sso.bean;

import java.util.List;

/**
 * Function：应用排行查询结果实体<br>
*/
public class AppRankingQueryOutResult {
	private String resultStatus;//结果状态
	private List<AppRankingQueryOutResultContent> rankingList;//应用排行结果内容
	
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public List<AppRankingQueryOutResultContent> getRankingList() {
		return rankingList;
	}
	public void setRankingList(List<AppRankingQueryOutResultContent> rankingList) {
		this.rankingList = rankingList;
	}
	
}
