/*
 * Provides the portal content service on top of WebPortalDao. Save, update and delete run inside
 * transactions. Update reads the stored record and copies only selected fields onto it. getImg
 * scans a record's HTML for the first image source and returns it, or an empty string.
 */
package com.ralvalor.pams.wzmh.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.wzmh.bean.QueryWebPortalBean;
import com.ralvalor.pams.wzmh.dao.WebPortalDao;
import com.ralvalor.pams.wzmh.entity.WebPortal;
import com.ralvalor.pams.wzmh.service.WebPortalService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WebPortalServiceImpl implements WebPortalService {

	@Autowired
	private WebPortalDao webPortalDao;
	
	@Autowired
	private CommonCodePbService commonCodePbService;
	
	@Override
	@Transactional
	public WebPortal saveWebPortal(WebPortal webPortal) {
		return webPortalDao.saveWebPortal(webPortal);
	}

	@Override
	@Transactional
	public void updateWebPortal(WebPortal webPortal) {
		
		WebPortal getWebPortal = webPortalDao.getWebPortal(webPortal.getId());
		getWebPortal.setContent(webPortal.getContent());
		getWebPortal.setContentState(webPortal.getContentState());
		getWebPortal.setContentType(webPortal.getContentType());
		getWebPortal.setDescribe(webPortal.getDescribe());
		getWebPortal.setSubject(webPortal.getSubject());
		webPortalDao.updateWebPortal(getWebPortal);
	}

	@Override
	@Transactional
	public void deleteWebPortal(WebPortal webPortal) {
		webPortalDao.deleteWebPortal(webPortal);
	}

	@Override
	public WebPortal getWebPortal(Serializable id) {
		return webPortalDao.getWebPortal(id);
	}

	@Override
	public List<WebPortal> query(QueryWebPortalBean queryBean, Page page) {
		return webPortalDao.query(queryBean, page);
	}

	@Override
	public String getImg(WebPortal webPortal) {
		String imgPath="";
		// Only content type "01" is searched for an image; any other type yields the empty string.
		if(!webPortal.getContentType().equals("01"))
			return imgPath;
		String content=webPortal.getContent();
		int intImg=0;
		int intEnd=0;
		intImg=content.indexOf("<img src=\"");
		if(intImg>-1){
			// The marker `<img src="` is 10 characters long, so skipping it lands on the first
			// path character; for content `<p><img src="a.png"/>` the marker is at 3, the path
			// starts at 13, the next quote is at 18, and "a.png" is returned.
			intImg+=10;
			intEnd=content.indexOf("\"",intImg);
			imgPath=content.substring(intImg,intEnd);
		}
		return imgPath;
		
	}

}
