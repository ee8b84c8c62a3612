/*
 * Pairs an app identifier with its download count for JSON binding, ignoring unknown properties;
 * downloadCount is an Integer that stays null until set.
 */
package com.ralvalor.pams.app.bean;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppCount {
	
	private String appId;
	
	private Integer downloadCount;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public Integer getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(Integer downloadCount) {
		this.downloadCount = downloadCount;
	}
	
	
}
