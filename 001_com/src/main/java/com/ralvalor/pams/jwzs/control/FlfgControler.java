/*
 * Handles the web requests for a tree of FLFG records, each linked to its parent by an integer
 * pid. Through FlfgService it offers a menu forward, a paged list, lazy tree nodes, form forwards,
 * save, update, delete and a parent lookup. getChildForTree loads the tree one level at a time: a
 * blank id gets a single root node with id 0, and any other id gets that node's children. The
 * list, save, update and delete handlers write their JSON reply and then an operation log entry,
 * with codes 1 to 4 in that order, using the person, operator and menu fields inherited from
 * BaseControler. Session scope gives each HTTP session its own instance.
 */
package com.ralvalor.pams.jwzs.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.jwzs.bean.FLFGBean;
import com.ralvalor.pams.jwzs.entity.FLFG;
import com.ralvalor.pams.jwzs.service.FlfgService;
import com.ralvalor.pams.logms.service.SystemLogService;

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
 * @Title: FlfgControler.java
 * @Description: 法律法规Controller
 * 
 */
@Controller
@Scope("session")
public class FlfgControler extends BaseControler {
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private FlfgService flfgService;
    @Autowired
    private ResourceBundleMessageSource message;

    private static final Logger log = LoggerFactory
            .getLogger(FlfgControler.class);

    /** 父 */
    private static final String STR_PID = "pid";
    /** 人员id */
    private static final String STR_PARENT_ID = "person_id";
    /** id */
    private static final String STR_ID = "id";
    /** title */
    private static final String STR_TITLE = "title";

    /**
     * @Description: 法律法规菜单跳转路径
     * @param request
     * @param response
     * @param map
     * @param page
     * @return String
     */
   
    @RequestMapping(value = "/jwzs/FlfgControler/index.do")
    public String index(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, PageParam page) {
        // The error view stays the default unless setMenuInfo completes without an exception.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // The view is switched before the model values are set, so an exception while adding
            // them still returns the menu page along with errMsg.
            sendUrl = menuLinkPage;
            map.put(STR_PARENT_ID, person.getId());
            // The root id 0 is given to the page as the starting parent.
            map.put(STR_PID, 0);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(
                    message, "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 
     * @Description: 页面展示数据
     * @param request
     * @param response
     * @param page
     * @param bean
     * @return void
     */
    @RequestMapping(value = "/jwzs/FlfgControler/list.do")
    public void list(HttpServletRequest request,
            HttpServletResponse response, PageParam page, FLFGBean bean) {
        int operateResult = 1;
        try {
            // The page number and size come from the request, and the total is read from p only
            // after queryList has used it.
            Page p = new Page(page.getPage(), page.getRows());
            List<FLFG> list = flfgService.queryList(bean, p);

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("total", p.getTotal());
            map.put("rows", list);
            // The reply is a {total, rows} map written as plain text.
            Util.writeUtf8Text(response, Util.toJsonStr(map));
        } catch (Exception e) {
            operateResult = 0;
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"), e);
        }
        // The log entry is written after both success and failure, with operation code 1 and
        // operateResult as the outcome.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                1, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 获取子级List集合
     * @param request
     * @param response
     * @param id
     * @return void
     */
    @RequestMapping(value = "/jwzs/FlfgControler/getChildForTree.do")
    public void getChildForTree(HttpServletRequest request,
            HttpServletResponse response, String id) {
        // A blank id means the tree is being opened. The reply is one closed root node with id "0"
        // and the localized flfg label, built by string concatenation without a query.
        if (StringUtils.isBlank(id)) {
            Util.writeUtf8Text(response, "[{\"text\":\""
                    + MessageManager.getProMessage(message, "jwzs.flfg.controller.flfg")
                    + "\",\"" + STR_ID + "\":\"0\",\"state"
                    + "\":\"closed\"}]");
            return;
        }
        // An empty node array is the reply if the id is not numeric or the query fails.
        String jsonlist = "[]";
        try {
            FLFGBean bean = new FLFGBean();
            // A non-numeric id throws NumberFormatException here, and the catch below turns it
            // into the [] reply.
            int i_id = Integer.parseInt(id);
            bean.setPid(i_id);
            // Passing null for the Page requests all children of this parent without paging.
            List<FLFG> list = flfgService.queryList(bean, null);
            List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

            for (FLFG flfg : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(STR_ID, flfg.getId());
                // The node text is the record's content field. Every child is marked closed
                // whether or not it has children of its own.
                map.put("text", flfg.getContent());
                map.put("state", "closed");

                Map<String, Object> attributes = new HashMap<String, Object>();
                attributes.put(STR_PID, flfg.getPid());
                map.put("attributes", attributes);
                listmap.add(map);
            }
            jsonlist = Util.toJsonStr(listmap);
        } catch (Exception e) {
            // Only the log records the failure, and the client still receives jsonlist.
            log.error("法律法规单位数获取出错：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 
     * @Description: 依照ID获得数据
     * @param id
     * @param response
     * @return void
     */
    @RequestMapping(value = "/jwzs/FlfgControler/getById.do")
    public void getById(int id, HttpServletResponse response) {
        // This local person hides the inherited field within this method. The record is serialized
        // as it is returned, with no error handling.
        FLFG person = flfgService.queryById(id);
        Util.writeUtf8JSON(response, Util.toJsonStr(person));
    }

    /**
     * 
     * @Description: 数据修改页面跳转
     * @param id
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/FlfgControler/forwardUpdatePage.do")
    public String forwardUpdatePage(int id, ModelMap map) {
        // The id is bound as an int here, unlike the string id in the update forward for BLLC
        // records.
        map.put("id", id);
        return "jwzs/flfg/default/update";
    }

    /**
     * 
     * @Description: 数据添加页面跳转
     * @param pid
     * @param map
     * @return String
     */
    @RequestMapping(value = "/jwzs/FlfgControler/forwardAddPage.do")
    public String forwardAddPage(int pid, ModelMap map) {
        // The parent id is bound as an int and passed to the add view.
        map.put("pid", pid);
        return "jwzs/flfg/default/add";
    }

    /**
     * 
     * @Description: 保存
     * @param bean
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/jwzs/FlfgControler/save.do")
    public void save(FLFG bean, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // save applies no limit on how many children a parent may have.
            flfgService.save(bean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            // Only the localized message is logged here, without the exception.
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"));
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 2 is used for save. The client's reply is already written when the log
        // call runs.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                2, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 更新
     * @param bean
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/jwzs/FlfgControler/update.do")
    public void update(FLFG bean, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        int operateResult = 1;
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The bound bean goes straight to the service.
            flfgService.update(bean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 3 is used for update.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                3, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * 
     * @Description: 数据删除
     * @param id
     * @param response
     * @param request
     */
    @RequestMapping(value = "/jwzs/FlfgControler/del.do")
    public void del(int id, HttpServletResponse response,
            HttpServletRequest request) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // The returned record is not used, so this call affects the reply only if it throws,
            // which sends the request to the failure branch.
            flfgService.queryById(id);
            // deleteAndChild takes the id as a string, so the bound int is converted.
            flfgService.deleteAndChild(Integer.toString(id));
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Operation code 4 is used for delete.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(),
                4, operateResult, StringUtils.EMPTY,
                StringUtils.EMPTY, StringUtils.EMPTY, menuCode, menuName);
    }

    /**
     * @Description: 根据id获取父id
     * @param id
     * @param response
     * @param request
     * @return void
     */
    @RequestMapping(value = "/jwzs/FlfgControler/queryPid.do")
    public void queryPid(int id, HttpServletResponse response,
            HttpServletRequest request) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // The whole record is returned as data, from which the caller can read its pid.
            FLFG bean = flfgService.queryById(id);
            rtnResult.setData(bean);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        // No operation log entry is written for this lookup.
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }
}
