/*
 * Defines the service-level operations on portal content that callers use. It mirrors the
 * persistence operations and adds a helper that extracts an image path from a record's HTML
 * content.
 */
package com.ralvalor.pams.wzmh.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.wzmh.bean.QueryWebPortalBean;
import com.ralvalor.pams.wzmh.entity.WebPortal;

import java.io.Serializable;
import java.util.List;

public interface WebPortalService {

	public WebPortal saveWebPortal(WebPortal webPortal);
	
	public void updateWebPortal(WebPortal webPortal);
	
	public void deleteWebPortal(WebPortal webPortal);
	
	public WebPortal getWebPortal(Serializable id);
	
	public List<WebPortal> query(QueryWebPortalBean queryBean, Page page);
	
	public String getImg(WebPortal webPortal);
}
