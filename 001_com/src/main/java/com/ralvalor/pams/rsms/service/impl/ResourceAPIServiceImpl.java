/*
 * Wraps a remote resource service reached over HTTP form posts, with its base address read from
 * system configuration under the code "prs_url". Each method builds a URL-encoded query string,
 * posts it to one endpoint path, and parses the JSON reply into a result bean through
 * Util.readValue. Several methods then replace person IDs in the parsed rows with names and
 * department names from PersonMDPService. Any failure is logged with its stack trace and rethrown
 * as a RuntimeException that carries only the message. The methods share no mutable state, so they
 * can be called in any order.
 */
package com.ralvalor.pams.rsms.service.impl;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rsms.bean.QueryBean;
import com.ralvalor.pams.rsms.bean.ResApplyBean;
import com.ralvalor.pams.rsms.bean.ResApplyBeanList;
import com.ralvalor.pams.rsms.bean.ResApplyQueryRst;
import com.ralvalor.pams.rsms.bean.ResDataSourceTabRst;
import com.ralvalor.pams.rsms.bean.ResQueryRst;
import com.ralvalor.pams.rsms.bean.ResSaveRst;
import com.ralvalor.pams.rsms.bean.ResourceBean;
import com.ralvalor.pams.rsms.service.ResourceAPIService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResourceAPIServiceImpl implements ResourceAPIService {

	private final static Logger log = LoggerFactory.getLogger(ResourceAPIServiceImpl.class);
	
	@Autowired
	private SystemConfigPbService systemConfigService;
	
	@Autowired
	private PersonMDPService personMDPService;
	
	/**
	 * URL-encodes one form value as UTF-8, so a space becomes "+" and "&" becomes "%26", keeping
	 * user text from splitting the query string. String.valueOf turns a null value into the text
	 * "null", which is then sent as that literal. UTF-8 is always supported, so the catch should
	 * not be reached in practice.
	 */
	private static String formValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	@Override
	public ResQueryRst queryResList(QueryBean param,PageParam pageParam) {
		// Adds each filter only when it is not blank, and each one starts with "&". With a keyWord
		// of "a b", page 1 and 10 rows, the string becomes "&keyWord=a+b&page=1&rows=10". Paging
		// is nested inside the param check, so it is sent only when param is non-null.
		String paramReq = "";
		if(param!=null){
			if(StringUtils.isNotBlank(param.getResRatify())){
				paramReq+="&auditStatus="+formValue(param.getResRatify());
			}
			if(StringUtils.isNotBlank(param.getKeyWord())){
				paramReq+="&keyWord="+formValue(param.getKeyWord());
			}
			if(StringUtils.isNotBlank(param.getCreateDateStart())){
				paramReq+="&startDate="+formValue(param.getCreateDateStart());
			}
			if(StringUtils.isNotBlank(param.getCreateDateEnd())){
				paramReq+="&endDate="+formValue(param.getCreateDateEnd());
			}
			if(pageParam!=null){
				paramReq+="&page="+pageParam.getPage();
				paramReq+="&rows="+pageParam.getRows();
			}
		}
		ResQueryRst rqr=null;
		Map<String,Object> nvl = new HashMap<String,Object>();
		try {
			// The configuration lookup sits inside the try, so a failure here is logged and
			// wrapped like a failed post.
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			String url = prsUrl + "/resource/queryResPkgList.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			
			//取得返回结果信息，并解析为对象
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst, ResQueryRst.class);
			
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u5217\u8868\u5f02\u5e38"+e.getMessage(),e);
			// Only the message is passed on, so callers lose the original exception type and
			// cause. The full trace exists only in the log.
			throw new RuntimeException(e.getMessage());
		}
		return rqr;
	}

	@Override
	public ResourceBean getResById(String id,String auditStatus) {
		String prsUrl = systemConfigService.getValueByCode("prs_url");
		String url = prsUrl + "/resource/queryResPkgList.do";
		// Uses the same list endpoint as queryResList, filtered by id and auditStatus, then takes
		// the first row as the match.
		String paramReq = "id="+formValue(id);
		paramReq+="&auditStatus="+formValue(auditStatus);
		HttpRequestUtil httpclient = new HttpRequestUtil();
		ResourceBean resb = null;
		
		
		try {
			// If the reply parses to null, the getData call throws, and that is wrapped like any
			// other failure.
			String rst = httpclient.post(url, paramReq);
			ResQueryRst rqr = Util.readValue(rst, ResQueryRst.class);
			if(rqr.getData()!=null && rqr.getData().size()>0){
				resb = rqr.getData().get(0);
				//补充结果信息
				String creatorId = resb.getCreator();
				// The creator field arrives as an ID and is overwritten with the person's name. If
				// no person is found, the ID is left in place.
				MDPAndPolice mp = personMDPService.getMDPAndPoliceById(creatorId);
				if(mp!=null){
					resb.setCreator(mp.getName());
				}
			}
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u8be6\u60c5\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
		// Returns null when the reply has no rows.
		return resb;
	}

	@Override
	public ResQueryRst queryApplyInfo(QueryBean param,PageParam pageParam) {
		// Builds the same parameters and posts to the same endpoint as queryResList, so the two
		// methods currently return the same result.
		String paramReq = "";
		if(param!=null){
			if(StringUtils.isNotBlank(param.getResRatify())){
				paramReq+="&auditStatus="+formValue(param.getResRatify());
			}
			if(StringUtils.isNotBlank(param.getKeyWord())){
				paramReq+="&keyWord="+formValue(param.getKeyWord());
			}
			if(StringUtils.isNotBlank(param.getCreateDateStart())){
				paramReq+="&startDate="+formValue(param.getCreateDateStart());
			}
			if(StringUtils.isNotBlank(param.getCreateDateEnd())){
				paramReq+="&endDate="+formValue(param.getCreateDateEnd());
			}
			if(pageParam!=null){
				paramReq+="&page="+pageParam.getPage();
				paramReq+="&rows="+pageParam.getRows();
			}
		}
		ResQueryRst rqr = null;
		Map<String,Object> nvl = new HashMap<String,Object>();
		try {
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			String url = prsUrl + "/resource/queryResPkgList.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst, ResQueryRst.class);
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u5217\u8868\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
		return rqr;
	}

	@Override
	public ResSaveRst saveResEmpowerInfo(ResApplyBeanList resApplyBeanList) {
		String prsUrl = systemConfigService.getValueByCode("prs_url");
		String url = prsUrl + "/resapply/batchAddApplyInfo.do";
		// The whole list is serialized to JSON and sent as a single applyInfoJson form field, so
		// the JSON has to be URL-encoded as well.
		String json = Util.toJsonStr(resApplyBeanList);
		HttpRequestUtil httpclient = new HttpRequestUtil();
		ResourceBean resb = null;
		try {

			String paramReq = "type=json&applyInfoJson="+formValue(json);
			String rst = httpclient.post(url, paramReq);
			ResSaveRst rqr = Util.readValue(rst, ResSaveRst.class);
			
			return rqr;
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u8be6\u60c5\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
	}
	
	@Override
	public ResApplyQueryRst queryResApplyList(QueryBean param,
			PageParam pageParam) {
		String paramReq = "";
		if(param!=null){
			if(StringUtils.isNotBlank(param.getResRatify())){
				// This endpoint uses different parameter names: resRatify is sent as applyStatus
				// and keyWord as resName.
				paramReq+="&applyStatus="+formValue(param.getResRatify());
			}
			if(StringUtils.isNotBlank(param.getKeyWord())){
				paramReq+="&resName="+formValue(param.getKeyWord());
			}
			if(StringUtils.isNotBlank(param.getCreateDateStart())){
				paramReq+="&startDate="+formValue(param.getCreateDateStart());
			}
			if(StringUtils.isNotBlank(param.getCreateDateEnd())){
				paramReq+="&endDate="+formValue(param.getCreateDateEnd());
			}
		}
		// Unlike the resource queries, paging is added even when param is null, and type=json is
		// always appended. For example, with param null, page 2 and 20 rows, the string is
		// "&page=2&rows=20&type=json".
		if(pageParam!=null){
			paramReq+="&page="+pageParam.getPage();
			paramReq+="&rows="+pageParam.getRows();
		}
		paramReq+="&type=json";
		ResApplyQueryRst rqr=null;
		Map<String,Object> nvl = new HashMap<String,Object>();
		try {
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			String url = prsUrl + "/resapply/queryResApplyList.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			
			//取得返回结果信息，并解析为对象
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst, ResApplyQueryRst.class);
			
			//补充姓名和部门信息
			if(rqr!=null){
				// Makes one person lookup per row, so the number of lookups grows with the page
				// size. A null data list throws here, and that is wrapped by the catch.
				for(ResApplyBean resb : rqr.getData()){
					String creatorId = resb.getApplyPersonId();
					MDPAndPolice mp = personMDPService.getMDPAndPoliceById(creatorId);
					if(mp!=null){
						resb.setApplyPersonName(mp.getName());
						// Sets both the applicant name and the company from the lookup. When
						// nothing is found, both fields keep whatever the reply held.
						resb.setApplyCompany(mp.getDepName());
					}
				}
			}
			
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u7533\u8bf7\u4fe1\u606f\u5217\u8868\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
		return rqr;
	}

	@Override
	public ResApplyBean queryResApplyInfo(String id) {
		
		// Sends the ID as applyId. The detail reply is parsed as a list result, and only its first
		// row is used.
		String paramReq = "type=json&applyId="+formValue(id);
		ResApplyBean resb = null;
		
		try {
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			String url = prsUrl + "/resapply/toResApplyDetail.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			ResApplyQueryRst rqr = Util.readValue(rst, ResApplyQueryRst.class);
			if(rqr.getData()!=null && rqr.getData().size()>0){
				resb = rqr.getData().get(0);
				String pId = resb.getApplyPersonId();
				MDPAndPolice mp = personMDPService.getMDPAndPoliceById(pId);
				if(mp!=null){
					resb.setApplyPersonName(mp.getName());
					resb.setApplyCompany(mp.getDepName());
				}
			}
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u5217\u8868\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
		// Returns null when the detail reply has no rows.
		return resb;
	}

	@Override
	public ResDataSourceTabRst queryDataResTab(String redId) {
		
		// The argument is sent under the parameter name resId. The parsed tab result is returned
		// unchanged, with no person lookup.
		String paramReq = "type=json&resId="+formValue(redId);
		ResDataSourceTabRst rqr = null;
		try {
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			String url = prsUrl + "/drs/getDataSourceInfo.do";
			HttpRequestUtil httpclient = new HttpRequestUtil();
			String rst = httpclient.post(url, paramReq);
			rqr = Util.readValue(rst, ResDataSourceTabRst.class);
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u6570\u636e\u5305\u4fe1\u606f\u5f02\u5e38"+e.getMessage(),e);
			throw new RuntimeException(e.getMessage());
		}
		return rqr;
	}

}
