/*
 * Runs the power management screen. Its handlers list powers as a paged grid, toggle a power's
 * status, load one power for editing, save edits, and return the children of a tree node. Each
 * handler reads or writes SysPower records through SysPowerService and builds plain maps that are
 * serialized to JSON. querySysPower, updateStatus and saveSysPower also record an operation log
 * entry. They read the inherited person, operator, menuCode and menuName fields, which belong to
 * this session-scoped controller.
 */
package com.ralvalor.pams.upms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.upms.bean.QuerySysPowerBean;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.SysPowerService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 
 * @Description:权限控制
 * @ClassName: SysPowerController
 * 
 */
@Controller
@Scope("session")
public class SysPowerController extends BaseControler {
    @Autowired
    private SysPowerService sysPowerService;
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private ResourceBundleMessageSource message;

    private static final Logger log = LoggerFactory
            .getLogger(SysPowerController.class);

    // 权限列表
    @RequestMapping("/upms/sysPowerController/listSysPower.do")
    public String listSysPower(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, PageParam page) {

        // Returned if setMenuInfo throws before sendUrl is reassigned.
        String sendUrl = "error/error";
        try {
            // Unlike ControlAreaController, setMenuInfo runs inside the try here, so its failure
            // produces the error view with errMsg.
            setMenuInfo(request,page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    // 查询权限列表
    @RequestMapping("/upms/sysPowerController/querySysPower.do")
    public void querySysPower(HttpServletRequest request,
            HttpServletResponse response, PageParam page,
            QuerySysPowerBean querysyspowerbean,String parent_id) {
        int operateResult = 1;
        String json = "";
        try {
            // The same Page object is passed to the query and read afterwards for the total.
            Page p = new Page(page.getPage(), page.getRows());
            List<SysPower> sysPowerList = sysPowerService.querySysPowerList(
                    querysyspowerbean, p);

            // One map variable is reused: a new HashMap is made for each row, and then one more
            // for the {total, rows} envelope.
            Map<String, Object> map = null;
            List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
            // Only six fields go into each row, so any other SysPower field is left out of the
            // grid JSON.
            for (SysPower sysPower : sysPowerList) {
                map = new HashMap<String, Object>();
                map.put("id", sysPower.getId());
                map.put("name", sysPower.getName());
                map.put("link_page", sysPower.getLink_page());
                map.put("link_do", sysPower.getLink_do());
                map.put("status", sysPower.getStatus());
                map.put("ordernum", sysPower.getOrdernum());

                codelist.add(map);
            }

            map = new HashMap<String, Object>();
            map.put("total", p.getTotal());
            map.put("rows", codelist);
            json = Util.toJsonStr(map);
        } catch (Exception e) {
            operateResult = 0;
            log.error(e.getMessage(),e);
            // On failure the response body is an empty string, not a JSON object.
            json = "";
        }
        // Logged whether or not the query succeeded, with operateResult recording which.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                1,
                operateResult, "", "",
                "", menuCode, menuName);
        Util.writeUtf8Text(response, json);
    }

    // 修改状态
    @RequestMapping("/upms/sysPowerController/updateStatus.do")
    public void updateStatus(String id, String status,
            HttpServletResponse response, HttpServletRequest request) {
        int operateResult = 1;
        try {
            // Loads the stored record, changes only its status, and writes the whole record back,
            // so the other fields keep their stored values.
            SysPower sys = sysPowerService.queryById(id);
            sys.setStatus(status);
            sysPowerService.updateModule(sys);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("flag", "1");
            // The success reply is written inside the try, so a failure writes nothing to the
            // response and only logs.
            Util.writeUtf8JSON(response, Util.toJsonStr(map));
        } catch (Exception e) {
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        // Log entry written on both paths, with operateResult 0 after a failure.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(),
                3,
                operateResult, "", "",
                "", menuCode, menuName);
    }

    // 打开修改页面
    @RequestMapping("/upms/sysPowerController/forwardUpdatePage.do")
    public String forwardUpdatePage(String id, ModelMap map) {
        try {
            // If the lookup throws, the catch swallows it and the view is still returned, without
            // the id and link_do values.
            SysPower syspower = sysPowerService.queryById(id);
            map.put("id", id);
            map.put("link_do", syspower.getLink_do());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return "upms/default/updateSysPower";
    }

    // 查询权限
    @RequestMapping("/upms/sysPowerController/getById.do")
    public void getById(String id, HttpServletResponse response) {
        // The map stays empty, or partly filled, if the lookup fails, and it is serialized either
        // way.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            SysPower syspower = sysPowerService.queryById(id);
            map.put("id", syspower.getId());
            map.put("name", syspower.getName());
            map.put("code", syspower.getCode());
            map.put("link_do", syspower.getLink_do());
            map.put("ordernum", syspower.getOrdernum());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    // 保存权限信息
    @RequestMapping("/upms/sysPowerController/saveSysPower.do")
    public void saveSysPower(SysPower sysPower, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        Map<String, String> rst = new HashMap<String, String>();
        int operateResult = 1;
        try {
            // Only name, ordernum and link_do come from the submitted form. Every other field
            // keeps the value stored under the submitted id.
            SysPower sys = sysPowerService.queryById(sysPower.getId());
            sys.setName(sysPower.getName());
            sys.setOrdernum(sysPower.getOrdernum());
            sys.setLink_do(sysPower.getLink_do());
            sysPowerService.updateModule(sys);
            rst.put("flag", "1");
            rst.put("message", "");
        } catch (Exception e) {
            operateResult = 0;
            rst.put("flag", "0");
            rst.put("message", "");
            log.error(e.getMessage());
        }
        // The reply is written before the log entry is saved, so the client's answer does not wait
        // on the log call.
        Util.writeUtf8JSON(response, Util.toJsonStr(rst));
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 3,
                operateResult, "", "",
                "", menuCode, menuName);
    }

    // 获得树的子节点
    @RequestMapping("/upms/sysPowerController/getTreeChild.do")
    public void getTreeChild(String id, HttpServletResponse response)
            throws IOException {
        SysPower sys = new SysPower();
        String jsonlist = "";
        try {
            // A blank or missing id uses the fixed parent id "-111" instead of querying with an
            // empty value.
            if (StringUtils.isBlank(id)) {
                sys.setParent_id("-111");
            } else {
                sys.setParent_id(id);
            }

            // Passes null as the Page here, unlike querySysPower, which passes a real Page.
            List<SysPower> list = sysPowerService.querySysPowerList(sys, null);

            List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
            // Every child becomes a node with id and text, whether or not it gets the extra fields
            // below.
            for (SysPower code : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", code.getId());
                map.put("text", code.getName());
                // Only nodes with a non-blank power_type are marked "closed" and given attributes,
                // including selectAble and the parent id. Other nodes have only id and text.
                if (StringUtils.isNotBlank(code.getPower_type())) {
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    map.put("state", "closed");
                    attributes.put("selectAble", "true");
                    attributes.put("pid", code.getParent_id());
                    attributes.put("power_type", code.getPower_type());
                    attributes.put("type", code.getType());
                    attributes.put("name", code.getName());
                    map.put("attributes", attributes);
                }
                treelist.add(map);
            }
            jsonlist = Util.toJsonStr(treelist);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        // After an exception, jsonlist is still "", so an empty body is written.
        Util.writeUtf8Text(response, jsonlist);
    }
}
