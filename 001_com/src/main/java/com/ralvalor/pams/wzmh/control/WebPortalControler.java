/*
 * Serves the web portal screens and their JSON endpoints: a menu-driven index page, a paged list,
 * add/edit, audit and view pages, and save, update, audit-save and delete actions. Page handlers
 * return a view name and put the loaded record, together with the inherited person, into the
 * model. Action handlers build a ReturnResult and write one operation-log entry, whose result is 1
 * on success and 0 on failure. They then answer with UTF-8 JSON. The index handler calls the
 * inherited setMenuInfo and then uses the inherited menuLinkPage as its view.
 */
package com.ralvalor.pams.wzmh.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.wzmh.bean.QueryWebPortalBean;
import com.ralvalor.pams.wzmh.entity.WebPortal;
import com.ralvalor.pams.wzmh.service.WebPortalService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance, so the inherited instance
 * fields read here (person, operator, menuCode, menuName) hold that session's values.
 */
@Controller
@Scope("session")
public class WebPortalControler extends BaseControler {

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private SystemLogService systemLogService;

    @Autowired
    private CommonCodePbService commonCodePbService;

    @Autowired
    private SystemConfigPbService scps;

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    WebPortalService webPortalService;

    private static final Logger log = LoggerFactory
            .getLogger(WebPortalControler.class);

    /**
     * 首页初始化
     */
    @RequestMapping(value = "/webPortal/WebPortalControler/index.do")
    public String index(HttpServletRequest request, PageParam page,
                        HttpServletResponse response, ModelMap map) {
        // The error view stays the default, and sendUrl is replaced only when setMenuInfo returns
        // normally.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
        } catch (Exception e) {
            // The same resolved message text is both logged and handed to the view as errMsg.
            log.error(MessageManager.getProMessage(message,
                    "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message,
                    "common.error.exception"));
        }

        // This runs on both paths, so the error view also receives rootDep.
        map.put("rootDep", getRootId(request));

        return sendUrl;
    }

    /**
     * 查询发布信息列表
     */
    @RequestMapping("/webPortal/WebPortalControler/queryWebPortalList.do")
    public void queryWebPortalList(QueryWebPortalBean queryWebPortalBean,
                                   PageParam pageParam, HttpServletResponse response, HttpServletRequest request) {
        Map<String, Object> map = new HashMap<String, Object>();
        Page page = new Page();
        // The row count and page number arrive as strings and are parsed before the try, so a
        // non-numeric value ends the request before any log entry or JSON is written.
        page.setRp(Integer.parseInt(pageParam.getRows()));
        page.setPage(Integer.parseInt(pageParam.getPage()));
        HttpSession session = request.getSession();
        // The operator is read from the session attribute "operator", and its person supplies the
        // identity for the operation log.
        Operator operator = (Operator) session.getAttribute("operator");
        Person person = operator.getPerson();
        int operateResult = 0;
        try {
            // The same Page object is passed to the query and read back afterwards for the total.
            List<WebPortal> list = webPortalService.query(queryWebPortalBean,page);
            List<WebPortal> listNew = new ArrayList<WebPortal>();
            // A null or empty result leaves listNew empty, so the response carries an empty rows
            // array.
            if (null != list && list.size() > 0) {
                for (WebPortal webPortal : list) {
                    QueryWebPortalBean queryWebPortalBeanNew = new QueryWebPortalBean();
                    // Properties with matching names are copied onto the display bean, and then
                    // the two codes are turned into names by looking each one up in its code
                    // category, "contentType" or "contentState".
                    BeanUtils.copyProperties(webPortal, queryWebPortalBeanNew);
                    queryWebPortalBeanNew.setContentTypeName(commonCodePbService.getCodeNameByCode(webPortal.getContentType(),"contentType"));
                    queryWebPortalBeanNew.setContentStateName(commonCodePbService.getCodeNameByCode(webPortal.getContentState(),"contentState"));
                    listNew.add(queryWebPortalBeanNew);
                }
            }
            // The response shape is {"total": n, "rows": [...]}; for example, with 10 rows per
            // page and 23 matches, the response has total 23 and at most 10 rows. If anything in
            // the loop throws, neither key is set and the body is just {}.
            map.put("total", page.getTotal());
            map.put("rows", listNew);
            operateResult = 1;
        } catch (Exception e) {
            log.error("查询发布信息异常", e);
        }
        // Log type 1 is used for this query. The entry is written whether or not the try
        // succeeded, with operateResult still 0 after an exception.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", this.menuCode, this.menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(map));
    }

    /**
     * 新增或编辑页面
     */
    @RequestMapping("/webPortal/WebPortalControler/toEditOrAddWebPortal.do")
    public String toEditOrAddEdifice(HttpServletRequest request,
                                     HttpServletResponse response, ModelMap map, String id) {
        WebPortal webPortal = null;
        // The literal id "noID" selects add mode; any other value, including null, is treated as
        // an existing record id.
        if (!"noID".equals(id)) {
            try {
                webPortal = webPortalService.getWebPortal(id);
                // Every double quote in the stored content becomes a single quote before the page
                // receives it, for example a "b" becomes a 'b'. Null content is left as is.
                if(null != webPortal.getContent()){
                    webPortal.setContent(webPortal.getContent().replaceAll("\"", "'"));
                }
            } catch (Exception e) {
                // After a load failure the model gets whatever webPortal holds, which is null when
                // getWebPortal threw.
                log.error("根据楼宇编号获取楼宇信息异常", e);
            }
        } else {    //新增
            // Add mode hands the form an empty entity instead of loading one.
            webPortal = new WebPortal();
        }
        map.put("webPortal", webPortal);
        // person is inherited from the base controller, not read from the request.
        map.put("person", person);
        return "jwmh/default/addOrEdit";
    }

    /**
     * 审核页面
     */
    @RequestMapping("/webPortal/WebPortalControler/auditWeb.do")
    public String auditWeb(HttpServletRequest request,
                           HttpServletResponse response, ModelMap map, String id) {
        WebPortal webPortal = null;
        try {
            // Unlike the edit page, there is no add branch here, so the id is always looked up as
            // an existing record.
            webPortal = webPortalService.getWebPortal(id);
            if(null != webPortal.getContent()){
                webPortal.setContent(webPortal.getContent().replaceAll("\"", "'"));
            }
        } catch (Exception e) {
            log.error("根据楼宇编号获取楼宇信息异常", e);
        }
        map.put("webPortal", webPortal);
        map.put("person", person);
        return "jwmh/default/auditWeb";
    }

    /**
     * 查看门户页面
     */
    @RequestMapping("/webPortal/WebPortalControler/view.do")
    public String view(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id) {
        WebPortal webPortal = null;
        try {
            // The view page loads and quote-converts the record the same way as the audit page and
            // returns a different view.
            webPortal = webPortalService.getWebPortal(id);
            if(null != webPortal.getContent()){
                webPortal.setContent(webPortal.getContent().replaceAll("\"", "'"));
            }
        } catch (Exception e) {
            log.error("根据楼宇编号获取楼宇信息异常", e);
        }
        map.put("webPortal", webPortal);
        map.put("person", person);
        return "jwmh/default/viewWeb";
    }

    @RequestMapping("/webPortal/WebPortalControler/save.do")
    public void save(HttpServletRequest request, HttpServletResponse response, ModelMap map, WebPortal webPortal) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try {
            // The owner and creation time are set on the server, overriding any values bound from
            // the request.
            webPortal.setPersonId(person.getId());
            webPortal.setCreateDate(new Date());
            // The image path is derived from the entity before saving, so it is stored in the same
            // save call.
            String imgPath = webPortalService.getImg(webPortal);
            webPortal.setImgPath(imgPath);
            webPortalService.saveWebPortal(webPortal);
            // rtnCode "0" signals success and "1" signals failure to the caller.
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            operateResult = 1;
        } catch (Exception e) {
            log.error("保存信息异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        // Log type 2 is used for changing actions, here and in update, saveAudit and delete.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", this.menuCode, this.menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/webPortal/WebPortalControler/update.do")
    public void update(HttpServletRequest request, HttpServletResponse response, ModelMap map, WebPortal webPortal) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try {
            webPortal.setPersonId(person.getId());
            // Update also resets createDate to the current time, so after an edit the field holds
            // the edit time.
            webPortal.setCreateDate(new Date());
            // getImg is not called here, so imgPath keeps whatever value the request bound.
            webPortalService.updateWebPortal(webPortal);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            operateResult = 1;
        } catch (Exception e) {
            log.error("修改信息异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", this.menuCode, this.menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/webPortal/WebPortalControler/saveAudit.do")
    public void saveAudit(HttpServletRequest request, HttpServletResponse response, ModelMap map, WebPortal webPortal) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try {
            // The audit result is saved exactly as bound from the request, without setting
            // personId or createDate.
            webPortalService.updateWebPortal(webPortal);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            operateResult = 1;
        } catch (Exception e) {
            log.error("审核信息异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", this.menuCode, this.menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/webPortal/WebPortalControler/delete.do")
    public void delete(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        WebPortal webPortal = null;
        try {
            // Only the id is set on the entity handed to the delete call.
            webPortal = new WebPortal();
            webPortal.setId(id);
            webPortalService.deleteWebPortal(webPortal);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            operateResult = 1;
        } catch (Exception e) {
            log.error("删除发布信息异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        // The log entry is written even when deletion failed, and it records operateResult 0 in
        // that case.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 2,
                operateResult, "", "", "", this.menuCode, this.menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }


}
