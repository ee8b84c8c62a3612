/*
 * Authorization service that delegates each call to a remote server over HTTP. Each method reads
 * the server base URL from system config under "UAS_SERVER_URL", appends a fixed endpoint path and
 * posts form-style text through HttpRequestUtil. It then URL-decodes the reply as UTF-8. Some
 * methods return that text unchanged, two map the JSON into Person objects, and two join a string
 * array into comma text. Saving a grant also calls SmcsService, which deletes the local records
 * before the post and saves them again after it.
 */
package com.ralvalor.pams.accredit.service.impl;

import com.ralvalor.pams.accredit.bean.AppUseArea;
import com.ralvalor.pams.accredit.bean.AppUseAreaAccredit;
import com.ralvalor.pams.accredit.bean.AppUserAreaBean;
import com.ralvalor.pams.accredit.bean.PersonLimitsBean;
import com.ralvalor.pams.accredit.dao.AccreditDao;
import com.ralvalor.pams.accredit.service.AccreditService;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccreditServiceImpl implements AccreditService {
    @Autowired
    private AccreditDao accreditDao;
    @Autowired
    private CommonCodePbService commonCodePbService;
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private SmcsService smcsService;

    /**
     * Posts an empty parameter string and returns the decoded reply as it is.
     */
    @Override
    public String getAppTreeChildJson() throws Exception {
        String result = null;
        String param = "";
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/app/appcontroller/queryAppTree.do";
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        // URLDecoder turns '+' into a space and throws IllegalArgumentException on a malformed '%'
        // sequence, so the reply must be URL-encoded text.
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        return result;
    }

    /**
     * Parses the reply as AppUserAreaBean and copies the id, code, name and type of each entry
     * into a new Person. If the parse yields null or no entries, the result is an empty list
     * rather than null. For example, two entries give two Persons in the same order.
     */
    @Override
    public List<Person> getUseApp(String appId) throws Exception {
        String result = null;
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/queryAppEmpower.do";
        String param = "appId=" + appId;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        List<AppUseArea> list = new ArrayList<AppUseArea>();
        List<Person> pers = new ArrayList<Person>();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        AppUserAreaBean appUserAreaBean = Util.readValue(result, AppUserAreaBean.class);
        if (appUserAreaBean != null) {
            if (appUserAreaBean.getAppUseArea().size() > 0) {
                list = appUserAreaBean.getAppUseArea();
                for (AppUseArea d : list) {
                    Person p = new Person();
                    p.setId(d.getId());
                    p.setCode(d.getCode());
                    p.setName(d.getName());
                    // 人员类型
                    p.setFlag(d.getType());
                    pers.add(p);
                }
            }
        }
        return pers;
    }

    /**
     * Same mapping as getUseApp, but it queries the trial endpoint, so it lists the trial bindings
     * for the app.
     */
    @Override
    public List<Person> getUseAppTmp(String appId) throws Exception {
        String result = null;
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/queryAppEmpowerTmp.do";
        String param = "appId=" + appId;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        List<AppUseArea> list = new ArrayList<AppUseArea>();
        List<Person> pers = new ArrayList<Person>();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        AppUserAreaBean appUserAreaBean = Util.readValue(result, AppUserAreaBean.class);
        if (appUserAreaBean != null) {
            if (appUserAreaBean.getAppUseArea().size() > 0) {
                list = appUserAreaBean.getAppUseArea();
                for (AppUseArea d : list) {
                    Person p = new Person();
                    p.setId(d.getId());
                    p.setCode(d.getCode());
                    p.setName(d.getName());
                    // 人员类型
                    p.setFlag(d.getType());
                    pers.add(p);
                }
            }
        }
        return pers;
    }

    /**
     * Works in four steps: pick the endpoint, clear the local records, post the grant, then
     * re-save the local records. The records are keyed by personId when the type is "person" and
     * by appId for any other type.
     */
    @Override
    public String addUseApp(AppUseAreaAccredit appUseAreaAccredit) throws Exception {
        String result = null;
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/saveAppEmpower.do";
        // 判断是否为试用授权，1为试用
        if ("1".equals(appUseAreaAccredit.getIsTmp())) {
            url = pamsUrl + "/empower/empowercontroller/saveAppEmpowerTmp.do";
        }
        //授权之前，先删除授权，再授权
        if ("person".equals(appUseAreaAccredit.getType())) {
            smcsService.appAuthDeletePersonId(appUseAreaAccredit.getPersonId());
        } else {
            smcsService.appAuthDeleteAppId(appUseAreaAccredit.getAppId());
        }
        // The accredit parameter is appended right after the type value with no separator, so it
        // must begin with "&". For example, appId=A1, personId=P1, type=person and "&x=1" give
        // "appId=A1&personId=P1&type=person&x=1".
        String param = "appId=" + appUseAreaAccredit.getAppId() + "&personId=" + appUseAreaAccredit.getPersonId()
                + "&type=" + appUseAreaAccredit.getType() + appUseAreaAccredit.getAccreditParam();
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        // The reply text is not inspected before this step. If the post throws, the delete above
        // has already run and this save is not reached.
        if ("person".equals(appUseAreaAccredit.getType())) {
            smcsService.appAuthSavePersonIdAsyn(appUseAreaAccredit.getPersonId());
        } else {
            smcsService.appAuthSaveAppIdAsyn(appUseAreaAccredit.getAppId());
        }
        return result;
    }

    /**
     * Forwards type, paging and the name and id filters to the remote list endpoint. For example,
     * rows=10 and page=2 yield "type=…&rows=10&page=2&name=…&id=…".
     */
    @Override
    public String queryAppList(String type, String rows, String page, String code, String name, String id)
            throws Exception {
        String result = null;
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/app/appcontroller/queryAppList.do";
        String param = "type=" + type + "&rows=" + rows + "&page=" + page + "&name=" + name + "&id=" + id;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        return result;
    }

    /**
     * Parses the reply as PersonLimitsBean and joins its limits, ending each entry with a comma.
     * For example, ["a","b"] gives "a,b," and an empty array gives "".
     */
    @Override
    public String getPersonUnEditLimits(String personId) throws Exception {
        String result = null;
        String resultStr = "";
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/getPersonUnEditLimits.do";
        String param = "id=" + personId;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        PersonLimitsBean personLimitsBean = Util.readValue(result, PersonLimitsBean.class);
        String[] Limits = personLimitsBean.getLimits();
        for (int i = 0; i < Limits.length; i++) {
            resultStr += Limits[i] + ",";
        }
        return resultStr;
    }

    /**
     * Same parsing and joining as getPersonUnEditLimits, but it reads the getPersonLimits
     * endpoint.
     */
    @Override
    public String getPersonLimits(String personId) throws Exception {
        String result = null;
        String resultStr = "";
        String pamsUrl = systemConfigService.getValueByCode("UAS_SERVER_URL");
        String url = pamsUrl + "/empower/empowercontroller/getPersonLimits.do";
        String param = "id=" + personId;
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        result = URLDecoder.decode(httpRequestUtil.post(url, param), "utf-8");
        PersonLimitsBean personLimitsBean = Util.readValue(result, PersonLimitsBean.class);
        String[] Limits = personLimitsBean.getLimits();
        for (int i = 0; i < Limits.length; i++) {
            resultStr += Limits[i] + ",";
        }
        return resultStr;
    }
}
