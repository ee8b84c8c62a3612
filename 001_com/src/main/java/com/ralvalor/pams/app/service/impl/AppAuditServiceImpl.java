/*
 * Implements the app audit operations by forwarding each call as an HTTP POST with a form-style
 * parameter string. The target is a base URL plus an endpoint path, both read from system
 * configuration codes. Each method URL-encodes its values, posts through a fresh HttpRequestUtil,
 * URL-decodes the whole response, then parses it into PageBean types or returns it as text. getApp
 * also replaces the creator id with a person name looked up through PersonMDPService.
 */
package com.ralvalor.pams.app.service.impl;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.AppPackageBean;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.bean.PageBeanList;
import com.ralvalor.pams.app.dao.AppManagerDao;
import com.ralvalor.pams.app.service.AppAuditService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * app审核实现类
 */
@Service
public class AppAuditServiceImpl implements AppAuditService {

    @Autowired
    private AppManagerDao appManagerDao;
    @Autowired
    SystemConfigService systemConfigService;
    @Autowired
    UserManageService userManageService;
    @Autowired
    PersonMDPService personMDPService;

    @Override
    public PageBeanList queryAppUpgradeList(AppBean app, PageParam page) throws Exception {
        String result = "";
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String url = pamsUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE_LIST");
        // Starting with "1=1" lets every optional filter be appended with a leading "&". For
        // example, name "a b", rows 10 and page 2 give "1=1&appNameLike=a+b&rows=10&page=2".
        String param = "1=1";
        if(!Util.varCheckEmp(app.getAppName())){
            param += "&appNameLike="+encodeParam(app.getAppName());
        }
        if(!Util.varCheckEmp(page.getRows())){
            param += "&rows=" + page.getRows();
        }
        if(!Util.varCheckEmp(page.getPage())){
            param += "&page=" + page.getPage();
        }
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        //返回Json格式字符串
        result = URLDecoder.decode(httpRequestUtil.post(url,param), "utf-8");
        // The response has already been URL-decoded as a whole, and is parsed here into a
        // PageBeanList that is then serialized back to JSON for the page.
        PageBeanList pageBean = Util.readValue(result,PageBeanList.class);
        result = Util.toJsonStr(pageBean);
        // Replaces every "data" substring, in keys and values alike, so the list key reaches the
        // caller as "rows".
        result = result.replace("data","rows");
        // The renamed JSON is stored on the same bean it came from, so the caller gets both the
        // parsed object and the string.
        pageBean.setResultJson(result);
        return pageBean;
    }

    @Override
    public AppPackageBean getApp(AppBean appBean) throws Exception {
        String result = "";
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String url = pamsUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE");
        // A null appId makes encodeParam return null, which string concatenation turns into the
        // text "null".
        String param = "appId=" + encodeParam(appBean.getAppId())+"";
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        //返回Json格式字符串
        result = URLDecoder.decode(httpRequestUtil.post(url,param), "utf-8");
        // Parses with AppPackageBean as the generic data type; the cast from the raw PageBean is
        // unchecked.
        PageBean<AppPackageBean> pageBean = (PageBean) Util.readValue(result,PageBean.class,AppPackageBean.class);
        AppPackageBean getAppBean = pageBean.getData();
        // The returned bean's creatorId now holds a person's name instead of an id. A
        // NullPointerException results if the response carries no data or if the lookup returns
        // null.
        getAppBean.setCreatorId(personMDPService.getMDPAndPoliceById(getAppBean.getCreatorId()).getName());
        return getAppBean;
    }

    @Override
    public PageBean appUpgradeAduit(String auditUserId,String appId, String result, String notThrough, String packageId) throws Exception {
        String resultStr = "";
        String pamsUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        String url = pamsUrl + systemConfigService.getValueByCode("MDP_APP_UPGRADE_ADUIT");
        // All five values are encoded, and any null one appears as the literal "null" in the
        // parameter string.
        String param = "appId=" + encodeParam(appId) + "&result=" + encodeParam(result) + "&notThrough=" +
                encodeParam(notThrough) + "&packageId="+encodeParam(packageId) + "&auditUserId="+encodeParam(auditUserId);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        //返回Json格式字符串
        resultStr = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        // Parsed with Object as the data type and handed back to the caller unchanged.
        PageBean<Object> pageBean = (PageBean) Util.readValue(resultStr,PageBean.class,Object.class);
        return pageBean;
    }

    @Override
    public String queryAppBingResList(AppBean appBean, PageParam page) throws Exception {
        String result = "";
        // Unlike the other three calls, this one uses the prs_url base instead of MDP_SERVER_URL.
        String prsUrl = systemConfigService.getValueByCode("prs_url");
        String url = prsUrl + systemConfigService.getValueByCode("MDP_APP_RES_LIST");
        // rows and page are appended without encoding; a null applyId is sent as an empty
        // resApplyId rather than as "null".
        String param = "rows="+page.getRows()+"&page="+page.getPage()+"&resApplyId="
                + (appBean.getApplyId() == null ? "" : encodeParam(appBean.getApplyId()));
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        //返回Json格式字符串
        result = URLDecoder.decode(httpRequestUtil.post(url,param), "utf-8");
        // Applies the same "data" to "rows" substring replacement as the upgrade list, but returns
        // the JSON without parsing it.
        result = result.replace("data", "rows");
        return result;
    }

    /**
     * Applies UTF-8 URL encoding after String.valueOf, so "a&b" becomes "a%26b" and cannot split
     * the parameter string. A null value is returned as null rather than encoded.
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return value == null ? null : URLEncoder.encode(String.valueOf(value), "utf-8");
    }
}
