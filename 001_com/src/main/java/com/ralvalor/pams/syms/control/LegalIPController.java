/*
 * Manages legal IP records through a menu page, a paged JSON list, an add/edit form view, save,
 * update, delete, a single-record lookup and an IP check. The list and write handlers read the
 * logged-in Operator from the HTTP session. After their own try/catch they record an operate log
 * with an action code (1 query, 2 save, 3 update, 4 delete) and a result of 1 on success or 0 on
 * failure. Data goes from request binding into LegalIPService and comes back as JSON maps built
 * field by field.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.LegalIP;
import com.ralvalor.pams.syms.service.LegalIPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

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
 * 合法IP地址配置Controller
 */
@Controller
@Scope("session")
public class LegalIPController extends BaseControler{

    private static final Logger log = LoggerFactory.getLogger(LegalIPController.class);

    /**
     * Records one operate log for each query, save, update and delete call.
     */
    @Autowired
    private SystemLogService systemLogService;

    @Autowired
    private LegalIPService legalIPService;

    @Autowired
    private ResourceBundleMessageSource message;

    /**
     * Looks up department names for the list, with one call for each row that has a department id.
     */
    @Autowired
    private DepManageService depService;
     
    
    /**
     * 页面跳转Controller
     */
    @RequestMapping("syms/ipconfigcontroller/index.do")
    public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,ModelMap map) {

        // sendUrl leaves the error view only when setMenuInfo completes; menuLinkPage is a
        // BaseControler field that is read after that call.
        String sendUrl = "error/error";
        try{
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // 转向列表页面
            sendUrl = menuLinkPage;
        }catch(Exception e){
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }
    
    
    
    /**
     * 数据库查询
     */
    @RequestMapping("syms/ipconfigcontroller/query.do")
    public void query(LegalIP legalIP, PageParam pageParam, HttpServletResponse response, HttpServletRequest request) {

        // Stays 0 unless the whole query and mapping succeed; it feeds the result argument of the
        // operate log.
        int operateResult = 0;

        Operator operator = null;

        Person person = null;

        HttpSession session = request.getSession();

        // An Operator must be stored under "operator" in the session. The operator and its
        // person's department are dereferenced outside the try block with no null checks, so if
        // either is missing the request ends in an exception.
        operator = (Operator) session.getAttribute("operator");
        person = operator.getPerson();

        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

        Page page = new Page();// 用作子页面的 查询
        try {

            // rows and page arrive as strings. A missing or non-numeric value throws here, which
            // leaves the list empty and gives the log a result of 0.
            page.setRp(Integer.parseInt(pageParam.getRows()));
            page.setPage(Integer.parseInt(pageParam.getPage()));

            // The same Page object is passed in here, and its total is read later for the
            // response.
            List<LegalIP> list = legalIPService.query(legalIP, page);

            for (LegalIP ip : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", ip.getId());
                map.put("areaname", ip.getAreaname());
                map.put("loginip", ip.getLoginip());
                map.put("name", ip.getName());
                map.put("code", ip.getCode());
                map.put("identifier", ip.getIdentifier());
                map.put("note", ip.getNote());
                map.put("mobile", ip.getMobile());
                // A blank department id and a lookup that returns null both give an empty depname,
                // so that column never shows null.
                if (StringUtils.isNotBlank(ip.getDepid())) {
                    Department dep = depService.queryDepById(ip.getDepid());//根据部门id，获取部门
                    map.put("depname", dep != null ? dep.getName() : "");
                } else {
                    map.put("depname", "");
                }
                listmap.add(map);
            }

            operateResult = 1;
        } catch (Exception e) {
            log.error("查询IP信息出错", e);
        }

        // Logged after the try so that failed queries are recorded too; action code 1 marks a
        // query.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);

        // 构造返回页面对象
        Map<String, Object> map = new HashMap<String, Object>();
        // On failure rows is empty and total is whatever the page held when the exception was
        // thrown.
        map.put("total", page.getTotal());
        map.put("rows", listmap);

        // 将返回对象转化为JSON格式返回
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    @RequestMapping("syms/ipconfigcontroller/add.do")
    public String add(String id, ModelMap map) {
        // The form gets an id only when one is given, so the same view serves new and existing
        // records; a blank id leaves the model without it.
        if(StringUtils.isNotBlank(id)) {
            map.put("id", id);
        }
        return "syms/ipconfig/default/add";
    }

    /**
     * 保存
     */
    @RequestMapping("syms/ipconfigcontroller/save.do")
    public void save(LegalIP legalIP, HttpServletResponse response, HttpServletRequest request) {

        int operateResult = 0;

        Operator operator = null;
        Person person = null;
        HttpSession session = request.getSession();

        operator = (Operator) session.getAttribute("operator");
        person = operator.getPerson();

        // 构造页面返回对象
        Map<String, Object> map = new HashMap<String, Object>();

        try {

            // Any exception from the service becomes flag "0" with the generic fail message; the
            // client sees no detail.
            legalIPService.save(legalIP);

            map.put("flag", "1");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));

            operateResult = 1;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("flag", "0");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
        }

        // Action code 2 marks a save; the log is written whether or not the save worked.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "", menuCode, menuName);

        // 将返回对象转化为JSON格式返回
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    /**
     * 更新
     */
    @RequestMapping("syms/ipconfigcontroller/update.do")
    public void update(LegalIP legalIP, HttpServletResponse response, HttpServletRequest request) {

        int operateResult = 0;

        Operator operator = null;

        Person person = null;

        HttpSession session = request.getSession();

        operator = (Operator) session.getAttribute("operator");
        person = operator.getPerson();

        // 构造页面返回对象
        Map<String, Object> map = new HashMap<String, Object>();

        try {

            // Same flag and message contract as save: "1" with the success text, or "0" with the
            // fail text.
            legalIPService.update(legalIP);

            map.put("flag", "1");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));

            operateResult = 1;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("flag", "0");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
        }

        // Action code 3 marks an update, logged with the outcome of the call above.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 3, operateResult, "", "", "", menuCode, menuName);

        // 将返回对象转化为JSON格式返回
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    /**
     * 删除
     */
    @RequestMapping("syms/ipconfigcontroller/del.do")
    public void del(String id, HttpServletResponse response, HttpServletRequest request) {

        int operateResult = 0;

        Operator operator = null;
        Person person = null;
        HttpSession session = request.getSession();

        operator = (Operator) session.getAttribute("operator");
        person = operator.getPerson();

        // 构造页面返回对象
        Map<String, Object> map = new HashMap<String, Object>();

        try {

            // The id is passed on as received; a failed delete is reported as flag "0".
            legalIPService.delete(id);

            map.put("flag", "1");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));

            operateResult = 1;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("flag", "0");
            map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
        }

        // Action code 4 marks a delete.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "", "", "", menuCode, menuName);

        // 将返回对象转化为JSON格式返回
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    @RequestMapping("syms/ipconfigcontroller/getById.do")
    public void get(String id, HttpServletResponse response) {
        try {
            // If the service throws or returns null, the exception is only logged and nothing is
            // written to the response.
            LegalIP legalIP = legalIPService.get(id);
            Map<String, Object> mapIP = new HashMap<String, Object>();
            Map<String, Object> map = new HashMap<String, Object>();
            mapIP.put("id", legalIP.getId());
            mapIP.put("areaname", legalIP.getAreaname());
            mapIP.put("loginip", legalIP.getLoginip());
            mapIP.put("name", legalIP.getName());
            mapIP.put("code", legalIP.getCode());
            mapIP.put("identifier", legalIP.getIdentifier());
            mapIP.put("note", legalIP.getNote());
            mapIP.put("mobile", legalIP.getMobile());
            // Unlike the list rows, this map carries the raw depid instead of a department name,
            // and no department lookup is made.
            mapIP.put("depid", legalIP.getDepid());

            String strLegalIP = Util.toJsonStr(mapIP);
            Util.writeUtf8JSON(response, Util.toJsonStr(mapIP));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 校验ip
     *
     * @param IP
     * @param id
     * @param response
     */
    @RequestMapping("syms/ipconfigcontroller/checkIP.do")
    public void checkIP(String IP, String id, HttpServletResponse response) {
        // The body is the negation of the service result, written as "true" or "false": a service
        // result of true gives a body of false. The id is passed to the service along with the IP.
        boolean flag = legalIPService.checkIP(IP, id);

        Util.writeUtf8JSON(response, Boolean.toString(!flag));
    }

    /**
     * Lets the autowired service be read or replaced outside Spring injection.
     */
    public LegalIPService getLegalIPService() {
        return legalIPService;
    }

    public void setLegalIPService(LegalIPService legalIPService) {
        this.legalIPService = legalIPService;
    }

}
