/*
 * Sends system configuration lookups and changes to a remote platform over HTTP rather than to the
 * local store. Each method builds a form body that starts with "type=json", reads the remote base
 * URL from the local config code MDP_SERVER_URL through the injected SystemConfigPbService, posts
 * to a fixed path under that URL, and converts the reply into MdpJsonRst. Transport and parse
 * failures are logged and rethrown as RuntimeException. The write methods and getByType also treat
 * a reply state of "0" as a remote error. The lookup methods then map the reply's data payload
 * into local beans.
 */
package com.ralvalor.pams.syms.service.impl;

import com.google.common.collect.Lists;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.bean.MdpJsonRst;
import com.ralvalor.pams.syms.bean.MdpSysConfigType;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.MdpSystemConfigService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 开发平台系统配置远程调用
 */
@Service
public class MdpSystemConfigServiceImpl implements MdpSystemConfigService {

    private static final Logger log = LoggerFactory.getLogger(MdpSystemConfigServiceImpl.class);

    /**
     * URL-encodes a value as UTF-8 so that characters such as & or = in user text stay inside one
     * form parameter; for example "a&b" becomes "a%26b". Java platforms must support UTF-8, so the
     * checked exception is only wrapped as IllegalStateException.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Local configuration service; here it is only read for the remote base URL, once per call, so
     * a changed MDP_SERVER_URL takes effect on the next request.
     */
    @Autowired
    private SystemConfigPbService systemConfigService;

    @Override
    public List<MdpSysConfigType> getByType(String type) {
        String paramReq = "type=json";
        // A null or blank type sends only type=json, which leaves it to the remote side to decide
        // which types to return.
        if(StringUtils.hasText(type)){
            paramReq += "&configType=" + type;
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/getType.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            // The cause's stack trace is logged only here, because the RuntimeException thrown
            // next carries just the message text.
            log.error("查询开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        // State "0" means the remote side failed, and data then holds its error text; appending ""
        // turns a null data into the message "null" rather than a null message.
        if ("0".equals(rqr.getState())) {
            log.error("查询开发平台系统参数异常" + rqr.getData());
            throw new RuntimeException(rqr.getData() + "");
        }
        // On success, data must be a list of maps that each carry non-null id and name values;
        // another payload shape fails on the cast or on toString.
        List<Map<String,Object>> rst = (List<Map<String,Object>>)rqr.getData();
        if(rst != null && !rst.isEmpty()){
            List<MdpSysConfigType> rtn =  Lists.newArrayList();
            for (Map<String,Object> one : rst) {
                MdpSysConfigType tmp = new MdpSysConfigType();
                tmp.setId(one.get("id").toString());
                tmp.setName(one.get("name").toString());
                rtn.add(tmp);
            }
            return rtn;
        }
        // Null or empty data yields an empty list, so callers never receive null.
        return Collections.emptyList();
    }

    @Override
    public void update(SystemConfig systemConfig) {
        // Only non-blank fields are sent, under the remote names config_id and config_name for id
        // and name; for example, id "7" and value "a b" give "type=json&config_id=7&value=a+b".
        String paramReq = "type=json";
        if(systemConfig != null){
            if(StringUtils.hasText(systemConfig.getId())){
                paramReq += "&config_id=" + enc(systemConfig.getId());
            }
            if(StringUtils.hasText(systemConfig.getCode())){
                paramReq += "&code=" + enc(systemConfig.getCode());
            }
            if(StringUtils.hasText(systemConfig.getName())){
                paramReq += "&config_name=" + enc(systemConfig.getName());
            }
            if(StringUtils.hasText(systemConfig.getValue())){
                paramReq += "&value=" + enc(systemConfig.getValue());
            }
            if(StringUtils.hasText(systemConfig.getNote())){
                paramReq += "&note=" + enc(systemConfig.getNote());
            }
            // The parent is sent by its id under the nested parameter name
            // pSystemConfig.config_id.
            if(systemConfig.getpSystemConfig() != null){
                paramReq += "&pSystemConfig.config_id=" + systemConfig.getpSystemConfig().getId();
            }
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/update.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            log.error("更新开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        // Nothing is returned; success means that neither the transport step nor the state check
        // threw.
        if ("0".equals(rqr.getState())) {
            log.error("更新开发平台系统参数异常" + rqr.getData());
            throw new RuntimeException(rqr.getData() + "");
        }
    }

    @Override
    public void update(String id, String value) {
        String paramReq = "type=json";
        if(StringUtils.hasText(id)){
            paramReq += "&id=" + id;
        }
        if(StringUtils.hasText(value)){
            paramReq += "&value=" + enc(value);
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/updateValue.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            log.error("更新开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        if ("0".equals(rqr.getState())) {
            log.error("更新开发平台系统参数异常" + rqr.getData());
            throw new RuntimeException(rqr.getData() + "");
        }
    }

    @Override
    public void save(SystemConfig systemConfig) {
        // Builds the same body as update(SystemConfig) but posts it to save.do; a null argument
        // sends only type=json.
        String paramReq = "type=json";
        if(systemConfig != null){
            if(StringUtils.hasText(systemConfig.getId())){
                paramReq += "&config_id=" + enc(systemConfig.getId());
            }
            if(StringUtils.hasText(systemConfig.getCode())){
                paramReq += "&code=" + enc(systemConfig.getCode());
            }
            if(StringUtils.hasText(systemConfig.getName())){
                paramReq += "&config_name=" + enc(systemConfig.getName());
            }
            if(StringUtils.hasText(systemConfig.getValue())){
                paramReq += "&value=" + enc(systemConfig.getValue());
            }
            if(StringUtils.hasText(systemConfig.getNote())){
                paramReq += "&note=" + enc(systemConfig.getNote());
            }
            if(systemConfig.getpSystemConfig() != null){
                paramReq += "&pSystemConfig.config_id=" + systemConfig.getpSystemConfig().getId();
            }
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/save.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            log.error("新增开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        if ("0".equals(rqr.getState())) {
            log.error("新增开发平台系统参数异常" + rqr.getData());
            throw new RuntimeException(rqr.getData() + "");
        }
    }

    @Override
    public MdpJsonRst getByName(String name) {
        String paramReq = "type=json";
        if(StringUtils.hasText(name)){
            paramReq += "&name=" + name;
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/query.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
            return rqr;
        } catch (Exception e) {
            log.error("查询开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public SystemConfig getByCode(String code) {
        String paramReq = "type=json";
        if(StringUtils.hasText(code)){
            paramReq += "&code=" + code;
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/getByCode.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            log.error("查询开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        Map<String,Object> data = (Map<String,Object>) rqr.getData();
        if(data != null && data.get("config_id") != null && StringUtils.hasText(data.get("config_id").toString())){
            SystemConfig config = new SystemConfig();
            config.setId(data.get("config_id").toString());
            // config_name, code and value must all be present in data, because each is converted
            // with toString; only note may be missing and then stays null.
            config.setName(data.get("config_name").toString());
            config.setCode(data.get("code").toString());
            config.setNote(data.get("note") != null?data.get("note").toString():null);
            config.setValue(data.get("value").toString());
            return config;
        }
        return null;
    }

    @Override
    public SystemConfig getById(String id) {
        String paramReq = "type=json";
        if(StringUtils.hasText(id)){
            paramReq += "&id=" + id;
        }
        MdpJsonRst rqr = null;
        try {
            String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
            String url = mdpUrl + "/syms/sysconfig/getById.do";
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String rst = httpclient.post(url, paramReq);
            rqr = Util.readValue(rst, MdpJsonRst.class);
        } catch (Exception e) {
            log.error("查询开发平台系统参数异常" + e.getMessage(), e);
            throw new RuntimeException(e.getMessage());
        }
        Map<String,Object> data = (Map<String,Object>) rqr.getData();
        Object config_id = data != null ? data.get("config_id") : null;
        if(data != null && config_id != null && StringUtils.hasText(config_id.toString())){
            SystemConfig config = new SystemConfig();
            config.setId(config_id.toString());
            if(data.get("config_name") != null) {
                config.setName(data.get("config_name").toString());
            }
            if(data.get("code") != null) {
                config.setCode(data.get("code").toString());
            }
            if(data.get("note") != null) {
                config.setNote(data.get("note").toString());
            }
            if(data.get("value") != null) {
                config.setValue(data.get("value").toString());
            }
            return config;
        }
        return null;
    }
}
