/*
 * Session-scoped controller for the resource-type menu. The index request resolves the menu's
 * target view through the base controller, exposes the current person and the configured prs_url
 * to that view, and then writes an operation log entry whether or not this worked. The second
 * handler only forwards the node id and parent id to the add-type page.
 */
package com.ralvalor.pams.rsms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rsms.service.ResourceAPIService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.service.PersonMDPService;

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

/**
 * 项目名称：pams Controller控制类 类名称：ResTypeController
 *
 */
@Controller
@Scope(value = "session")
public class ResTypeController extends BaseControler {

    /**
     * Class-level logger, shared by every session instance of this controller.
     */
    private static final Logger log = LoggerFactory.getLogger(ResTypeController.class);

    @Autowired
    private SystemConfigPbService systemConfigService;

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private PersonMDPService personMDPService;

    @Autowired
    private SystemLogService systemLogService;
    
    @Autowired
    private ResourceAPIService resourceAPIService;

    /**
     * 方法说明：资源菜单的初始化页面
     */
    @RequestMapping("/rsms/restypecontroller/index.do")
    public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
        // 1 marks success; the catch block lowers it to 0, and that flag is what the operation log
        // records.
        int operateResult = 1;
        // Fallback view, returned only if an exception stops the menu lookup below.
        String sendUrl = "error/error";
        try {
            String prsUrl = systemConfigService.getValueByCode("prs_url");
            // Must run before menuLinkPage is read: it fills the inherited menu fields, including
            // the link page and the menu code and name used by the log call.
            super.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
            map.put("person", super.person);
            map.put("prsUrl", prsUrl);
        } catch (Exception e) {
            operateResult = 0;
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }

        // Runs after the try block, so every index request is logged with the result flag. It
        // reads the inherited person and operator, so those must be set on this session's
        // controller.
        systemLogService.saveOperateLog(super.person.getCode(), super.person.getName(), super.person.getDepartment()
                .getCode(), super.person.getDepartment().getName(), super.operator.getLoginIp(),
                1, operateResult, "", "", "", super.menuCode, super.menuName);

        return sendUrl;
    }
    
    /**
     * 跳转到资源类型添加页
     *
     * @param request
     * @param response
     * @param map
     * @param id
     * @param pId
     * @return
     */
    @RequestMapping("rsms/resourcemanagecontroller/toResTypeAddPage.do")
    public String toResTypeAddPage(HttpServletRequest request, HttpServletResponse response, ModelMap map, String id, String pId){
        // Only the two request parameters go into the model; nothing here looks them up, and null
        // values are passed on unchanged.
        try {
            map.put("id", id);
            map.put("pId", pId);
            return "rsms/typemg/default/addType";
        } catch (Exception e) {
            log.error("查询资源信息异常：" + e.getMessage(), e);
            return "error/error";
        }
    }
    

}
