/*
 * Forwards app-store comment and reply operations to a remote service over HTTP. Each method
 * builds a form-style query string that starts with type=json. It then reads the base URL from the
 * MDP_SERVER_URL config entry, posts to a fixed /faq/ path with a new HttpRequestUtil, and maps
 * the JSON reply onto a result bean with Util.readValue. String fields from the input beans pass
 * through encode, while page and rows are appended as they are. Any failure while building the
 * URL, posting or parsing is logged and rethrown as a RuntimeException.
 */
package com.ralvalor.pams.acms.service.impl;

import com.ralvalor.pams.acms.bean.AppCommentBean;
import com.ralvalor.pams.acms.bean.AppCommentQueryListRst;
import com.ralvalor.pams.acms.bean.AppCommentQueryRst;
import com.ralvalor.pams.acms.bean.AppCommentReplyBean;
import com.ralvalor.pams.acms.bean.AppCommentRst;
import com.ralvalor.pams.acms.bean.QueryBean;
import com.ralvalor.pams.acms.service.AppCommentService;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * As a Spring service this is a shared bean, so it keeps no per-call state; the only field is the
 * injected config service.
 */
@Service
public class AppCommentServiceImpl  implements AppCommentService{


	private static final Logger log = LoggerFactory.getLogger(AppCommentServiceImpl.class);
	
	

	/**
	 * Read on every call rather than cached, so the remote base URL is fetched again for each
	 * request.
	 */
	@Autowired
	private SystemConfigPbService systemConfigService;
	
	/**
	 * URL-encodes a value as UTF-8 after String.valueOf, so null becomes the text "null" and a
	 * space becomes '+' (for example "my app" gives "my+app"). UTF-8 is a charset every Java
	 * platform must support, so the catch exists only to satisfy the checked exception.
	 */
	private static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	

	@Override
	public AppCommentQueryListRst<AppCommentBean> queryAppCommentList(QueryBean param, PageParam pageParam) {
		// Builds the query, for example appId "A1" with page 2 and rows 10 gives
		// "type=json&resourceType=02&resourceId=A1&page=2&rows=10"; blank or null filters are left
		// out entirely.
		String paramReq = "type=json" + "&resourceType=02";
		if (null != param) {
			if (StringUtils.isNotBlank(param.getAppName())) {
				paramReq += "&resourceName=" + encode(param.getAppName());
			}
			if (StringUtils.isNotBlank(param.getAppId())) {
				paramReq += "&resourceId=" + encode(param.getAppId());
			}
			if (StringUtils.isNotBlank(param.getCreator())) {
				paramReq += "&creatorName=" + encode(param.getCreator());
			}
			if(StringUtils.isNotBlank(param.getCreateDateStart())){
				paramReq += "&createDateStart="+encode(param.getCreateDateStart());
			}
			if(StringUtils.isNotBlank(param.getCreateDateEnd())){
				paramReq += "&createDateEnd="+encode(param.getCreateDateEnd());
			}
			// This check sits inside the null check on param, so paging is only sent when param is
			// non-null as well.
			if (null != pageParam) {
				paramReq += "&page=" + pageParam.getPage();
				paramReq += "&rows=" + pageParam.getRows();
			}
		}
		AppCommentQueryListRst<AppCommentBean> rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/getNearestFaqList.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			// readValue receives both the wrapper class and the element class; the raw cast makes
			// the result assignable to the generic return type without a compile error, unchecked.
			rqr = (AppCommentQueryListRst) Util.readValue(rst,AppCommentQueryListRst.class, AppCommentBean.class);
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			// The new exception carries only the message text, not the original cause; the full
			// stack trace is only in the log line above.
			throw new RuntimeException(e.getMessage());
		}
		return rqr;
	}

	@Override
	public AppCommentBean queryAppCommentDetail(QueryBean param) {
		// Precondition: param must not be null, since getId is called before any check.
		String paramReq = "type=json" + "&faqId="+encode(param.getId());
		
		AppCommentQueryRst<AppCommentBean> rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/getFaqDetail.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = (AppCommentQueryRst) Util.readValue(rst,AppCommentQueryRst.class, AppCommentBean.class);
			
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		// Returns null both when parsing yields no wrapper and when the wrapper has no data, so
		// callers cannot tell these apart.
		if(null != rqr && rqr.getData() !=  null){
			return rqr.getData();
		}
		return null;
	}

	@Override
	public AppCommentQueryListRst<AppCommentReplyBean> queryAppCommentReplyList(QueryBean param, PageParam pageParam) {
		String paramReq = "type=json" + "&faqId=" + encode(param.getId());
		//查询回复列表，仅列出未删除的内容
		paramReq += "&ifEnable=1"; //是否有效0-无效，1-有效
		if (null != pageParam) {
			paramReq += "&page=" + pageParam.getPage();
			paramReq += "&rows=" + pageParam.getRows();
		}
		
		AppCommentQueryListRst<AppCommentReplyBean> rqr = null;
		Map<String,Object> result = new HashMap<String,Object>();
		
		try {
			
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/getFaqReplyList.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = (AppCommentQueryListRst) Util.readValue(rst,AppCommentQueryListRst.class, AppCommentReplyBean.class);
			
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}

		return rqr;
	}

	@Override
	public AppCommentRst addAppComentReply(AppCommentReplyBean appComentReplyBean) {
		// Precondition: the bean must not be null. The reply is always sent with ifRead=0 and
		// ifEnable=1; ifEnable=1 is the same enabled value queryAppCommentReplyList filters on, so
		// a new reply shows up in that list.
		String paramReq = "type=json" + "&faqId=" + encode(appComentReplyBean.getFaqId());
		paramReq += "&replyContent=" + encode(appComentReplyBean.getReplyContent());
		 paramReq += "&ifRead=0";
		 
		 paramReq += "&ifEnable=1";

        paramReq += "&creatorId="+encode(appComentReplyBean.getCreatorId());
		
		AppCommentRst rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/addFaqReply.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst,AppCommentRst.class);
			
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		
		return rqr;
	}

	@Override
	public AppCommentRst delAppComentReply(AppCommentReplyBean appComentReplyBean) {
		// Only replyId is sent; every other field of the bean is ignored.
		String paramReq = "type=json" + "&replyId=" + encode(appComentReplyBean.getReplyId());
		

		AppCommentRst rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/delFaqReply.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst,AppCommentRst.class);
			
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		
		return rqr;
	}
	
	@Override
	public AppCommentRst delAppComent(AppCommentBean appComentBean) {
		// Only faqId is sent; the comment is removed by posting to setFaqUnEnable.do below, not to
		// a delete path.
		String paramReq = "type=json" + "&faqId=" + encode(appComentBean.getFaqId());
		

		AppCommentRst rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String url = prsUrl + "/faq/setFaqUnEnable.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst,AppCommentRst.class);
			
		} catch (Exception e) {
			log.error("查询资源信息列表异常" + e.getMessage(), e);
			throw new RuntimeException(e.getMessage());
		}
		
		return rqr;
	}


	

	
	
}
