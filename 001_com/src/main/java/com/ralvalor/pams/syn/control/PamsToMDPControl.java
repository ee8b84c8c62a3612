/*
 * Serves the web pages that query, create, update and delete development-platform users, change
 * their passwords and look up their roles. Each handler hands the bound request object to
 * PersonMDPService and writes the service's result straight into the response as UTF-8 JSON. Most
 * handlers follow one shape: start with an empty result, replace it with the service's return
 * value, and on any exception log it and mark the result as failed. A failed result has flag "1"
 * and a localized "operation failed" text followed by the exception message. Handlers return null
 * or void because the body is already written. The controller is session scoped, and its fields
 * hold only the logger and the two injected beans, so no request data is kept between calls.
 */
package com.ralvalor.pams.syn.control;

import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syn.bean.MDPPersonRoleBean;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class PamsToMDPControl {
    /**
     * Records query parameters, query results and every caught failure with its stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(PamsToMDPControl.class);
    
    /**
     * Business service that does all the reading and writing; the controller only adapts HTTP to
     * it and formats the outcome as JSON.
     */
    @Autowired
    private PersonMDPService personMDPService;
    
    /**
     * Message source used to look up the localized failure text under the key
     * common.message.operate.fail.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    /**
     * 查询开发平台用户和警员信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/queryMDPAndPolice.do")
    public String queryMDPAndPolice(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        // Created up front so that a JSON object can still be written when the service throws
        // before a result is assigned.
        SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();
        try {
            // Logs the bound query object as JSON so a failing search can be reproduced from the
            // log.
            log.info("查询参数" + Util.toJsonStr(param));
            synRst = this.personMDPService.queryMDPAndPolice(param);
        } catch (Exception e) {
            log.error("查询开发平台用户和警员信息失败", e);
            // Flag "1" marks failure; the client sees the localized failure text and the exception
            // message joined by a colon.
            synRst.setResult("1", MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String synRstJson = Util.toJsonStr(synRst);
        log.debug("查询成功" + synRstJson);
        // Writes the JSON body directly to the response; the null return below supplies no view
        // name.
        Util.writeUtf8Text(response, synRstJson);
        return null;
    }

    /**
     * 添加开发平台用户基础信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/addMDPPerson.do")
    public String addMDPPerson(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        // Kept as the response object when the service throws, so the failure flag and message can
        // be set on it.
        Result result = new Result();
        try {
            result = this.personMDPService.addMDPPerson(param);
        } catch (Exception e) {
            // Logs the string form of the submitted person object together with the stack trace.
            log.error("添加用户信息失败：" + param.getPerson(), e);
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String resultJson = Util.toJsonStr(result);
        Util.writeUtf8Text(response, resultJson);
        return null;
    }

    /**
     * 修改开发平台用户基础信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/updateMDPPerson.do")
    public String updateMDPPerson(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        Result result = new Result();
        try {
            result = this.personMDPService.updateMDPPerson(param);
        } catch (Exception e) {
            log.error("修改用户信息失败：", e);
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String resultJson = Util.toJsonStr(result);
        Util.writeUtf8Text(response, resultJson);
        return null;
    }

    /**
     * 删除开发平台用户基础信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/deleteMDPPerson.do")
    public String deletMDPPerson(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        Result result = new Result();
        try {
            result = this.personMDPService.deleteMDPPerson(param);
        } catch (Exception e) {
            // Logs the person id taken from the request together with the stack trace.
            log.error("删除用户信息失败：" + param.getPersonId(), e);
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String resultJson = Util.toJsonStr(result);
        Util.writeUtf8Text(response, resultJson);
        return null;
    }

    /**
     * 修改开发平台用户名密码(普通用户)
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/updatePassword.do")
    public String updatePassword(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        Result result = new Result();
        try {
            // param is passed on unchanged; the service decides which of its fields the password
            // change reads.
            result = this.personMDPService.updatePassword(param);
        } catch (Exception e) {
            log.error("修改用户密码失败：" + param.getPersonId(), e);
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String resultJson = Util.toJsonStr(result);
        Util.writeUtf8Text(response, resultJson);
        return null;
    }
    
    /**
     * 修改开发平台用户名密码(管理员)
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/updateMDPPasswordForAdmin.do")
    public String updateMDPPasswordForAdmin(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        Result result = new Result();
        try {
            // Differs from updatePassword only in which service method it calls.
            result = this.personMDPService.updateMDPPasswordForAdmin(param);
        } catch (Exception e) {
            log.error("修改用户密码失败：" + param.getPersonId(), e);
            result.setFlag("1");
            result.setMessage(MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String resultJson = Util.toJsonStr(result);
        Util.writeUtf8Text(response, resultJson);
        return null;
    }

    /**
     * 根据开发平台用户id获取开发平台用户和警员信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/queryPersonById.do")
    public String queryPersonById(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        // Kept as the response object if the query throws.
        SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();
        // 只取第一条记录
        String pageNo = "1";
        String pageSize = "1";
        // Forces page 1 with page size 1 onto the bound param, so the shared list query returns at
        // most the first matching record. Any paging the client sent is overwritten: pageNo=3 and
        // pageSize=20 still run as 1 and 1.
        param.setPageNo(pageNo);
        param.setPageSize(pageSize);
        try {
            synRst = this.personMDPService.queryMDPAndPolice(param);
        } catch (Exception e) {
            log.error("查询开发平台用户和警员信息失败", e);
            synRst.setResult("1", MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
        return null;
    }

    /**
     * 根据账号获取警员信息
     * 
     * @param request
     * @param page
     * @param response
     * @param map
     * @param param
     * @return
     */
    @RequestMapping("sso/pamstomdpcontrol/queryPersonByUserName.do")
    public String queryPersonByUserName(HttpServletRequest request, PageParam page,
            HttpServletResponse response, ModelMap map, QueryParamPoliceAndMDP param) {
        SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();
        try {
            // Looks up by account name through its own service method instead of the paged list
            // query.
            synRst = this.personMDPService.queryMDPAndPoliceByUserName(param);
        } catch (Exception e) {
            log.error("根据用户名查询用户信息失败", e);
            synRst.setResult("1", MessageManager.getProMessage(this.message,
                    "common.message.operate.fail") + ":" + e.getMessage());
        }
        String synRstJson = Util.toJsonStr(synRst);
        Util.writeUtf8Text(response, synRstJson);
        return null;
    }
    
    /**
     * 根据用户id查询用户角色，按用户id分组返回
     * 
     * @param request
     * @param response
     * @param personIds
     */
    @RequestMapping("sso/pamstomdpcontrol/queryMDPPersonRole.do")
    public void queryMDPPersonRole(HttpServletRequest request, HttpServletResponse response,String[] personIds) {
        // Keyed by person id; each value holds that person's role rows in the order the service
        // returned them.
        Map<String,List<MDPPersonRoleBean>> map = new HashMap<String,List<MDPPersonRoleBean>>();
        try {
            List<MDPPersonRoleBean> list = this.personMDPService.queryMDPPersonRole(personIds);
            // Groups the flat list: the first row for an id creates its list, and later rows for
            // the same id append to it. For example, rows (p1,r1), (p2,r1), (p1,r2) give p1 → [r1,
            // r2] and p2 → [r1].
            for (MDPPersonRoleBean r : list) {
                List<MDPPersonRoleBean> v = map.get(r.getPersonId());
                if (v == null) {
                    v = new ArrayList<MDPPersonRoleBean>();
                    map.put(r.getPersonId(), v);
                }
                v.add(r);
            }
        } catch (Exception e) {
            // No failure flag is added here; the client receives the map as far as it was built,
            // which is empty when the service call itself throws.
            log.error("查询用户角色失败", e);
        }
        String synRstJson = Util.toJsonStr(map);
        Util.writeUtf8Text(response, synRstJson);
    }
    
    /**
     * 根据用户id查询用户角色
     * 
     * @param request
     * @param response
     * @param personId
     */
    @RequestMapping("sso/pamstomdpcontrol/queryMDPAndPoliceRole.do")
    public void queryMDPAndPoliceRole(HttpServletRequest request, HttpServletResponse response,String personId) {
        List<MDPPersonRoleBean> list = null;
        try {
            list = this.personMDPService.queryMDPAndPoliceRole(personId);
            // A null from the service is replaced by an empty list, so the client gets an empty
            // JSON array instead of null.
            if(list == null ){
                list = new ArrayList<MDPPersonRoleBean>();
            }
        } catch (Exception e) {
            log.error("查询用户角色失败", e);
        }
        String synRstJson = Util.toJsonStr(list);
        Util.writeUtf8Text(response, synRstJson);
    }
}
