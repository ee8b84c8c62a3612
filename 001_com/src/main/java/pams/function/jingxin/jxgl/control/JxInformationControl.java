/*
 * Spring MVC controller for managing information items (the 警信资讯 named in its log messages):
 * listing, add, edit, delete, publish, detail and preview. Each JSON endpoint follows the same
 * pattern. It stamps the request bean with the current person's id and delegates to
 * JxInformationService. It unwraps resBean.getResult().getInfo() as the reply and writes an
 * operate log, with operateResult 1 or 0, whether or not the call failed. The page endpoints
 * instead fill the ModelMap and return a view name; getPreview renders the stored item's fields
 * into the preview template.
 */
package pams.function.jingxin.jxgl.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;

import java.util.ArrayList;
import java.util.HashMap;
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

import pams.function.jingxin.jxgl.bean.InformationBean;
import pams.function.jingxin.jxgl.bean.InformationListBean;
import pams.function.jingxin.jxgl.bean.ResBean;
import pams.function.jingxin.jxgl.bean.ResponseInformationBean;
import pams.function.jingxin.jxgl.service.JxInformationService;

/**
 * Session scope gives each HTTP session its own instance, so the inherited person, operator,
 * menuCode and menuName fields read here belong to that session.
 */
@Controller
@Scope("session")
public class JxInformationControl extends BaseControler {

    /**
     * Looked up by MessageManager to produce the localized error text shown when the index page
     * fails.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private JxInformationService jxInformationService;

    private static final Logger log = LoggerFactory.getLogger(JxInformationControl.class);

    /**
     * Entry page: the view stays "error/error" unless setMenuInfo completes, and only then is it
     * switched to the base class's menuLinkPage.
     */
    @RequestMapping("/jxgl/JxInformation/index.do")
    public String index(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, PageParam page) {
        String sendUrl = "error/error";
        try {
            // 面包屑
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
            map.put("person", person);
        } catch (Exception e) {
            // 出现异常写日志
            log.error(e.getMessage(), e);
            // The error view gets a message key lookup rather than the exception text, while the
            // full stack trace goes only to the log.
            map.put("errMsg",
                    MessageManager.getProMessage(message,
                            "common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * Grid data endpoint: startDate and endDate arrive as separate request strings and are
     * converted into the bean's publish-time bounds before the service query.
     */
    @RequestMapping("/jxgl/JxInformation/queryList.do")
    public void queryList(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, PageParam page,
            InformationListBean informationListBean, String startDate,
            String endDate) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;
        try {
            if (null == informationListBean) {
                informationListBean = new InformationListBean();
            }

            // Missing filters are normalized to 0 rather than left null, so the service always
            // receives concrete channel, column and status values.
            if (null == informationListBean.getChannelId()) {
                informationListBean.setChannelId(0l);
            }
            if (null == informationListBean.getColumnId()) {
                informationListBean.setColumnId(0l);
            }
            if (null == informationListBean.getStatus()) {
                informationListBean.setStatus(0);
            }

            // Blank or absent dates leave the corresponding bound unset, so a request with neither
            // date filters on nothing but channel, column and status.
            if (StringUtils.isNotBlank(startDate)) {
                informationListBean.setPublishTimeStart(Util.parseDate(startDate).getTime());
            }

            if (StringUtils.isNotBlank(endDate)) {
                // The end bound is not the parsed endDate itself but that date passed through
                // Util.relationDate with offset 1, so it differs from the start-bound conversion.
                informationListBean.setPublishTimeEnd(Util.relationDate(Util.parseDate(endDate),1).getTime());
            }

            // The query is always scoped to the logged-in person; a personId sent by the client is
            // overwritten.
            informationListBean.setPersonId(person.getId());

            resBean = jxInformationService.queryList(informationListBean, page);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }

        } catch (Exception e) {
            // On any failure the client still receives a well-formed empty page,
            // {"total":0,"rows":[]}, so the grid renders no rows instead of breaking.
            Map<String, Object> rst = new HashMap<String, Object>();
            rst.put("total", 0);
            rst.put("rows", new ArrayList<Object>());
            returnJson = rst;
            operateResult = 0;
            log.error("获取警信分类列表出现异常", e);
        }
        // Runs after the try block, so every call is logged, with operateResult 0 marking a caught
        // failure.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(returnJson));
    }

    /**
     * Shared form page for both adding and editing; a null or empty id becomes "0", so the page
     * always receives a non-empty informationId.
     */
    @RequestMapping("/jxgl/JxInformation/toEditOrAddInformation.do")
    public String toEditOrAddEdifice(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, String id) {

        if (null == id || id.length() == 0) {
            id = "0";
        }
        map.put("informationId", id);
        map.put("person",person);

        return "jxgl/jxInformation/default/addOrEdit";
    }

    @RequestMapping("/jxgl/JxInformation/addInformation.do")
    public void addInformation(HttpServletRequest request,
            HttpServletResponse response, InformationBean informationBean) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;

        try {

            // Like the other write endpoints, this ties the bean to the session's person before
            // delegating; if the service throws or returns null, returnJson stays null and
            // Util.toJsonStr(null) is what gets written.
            informationBean.setPersonId(person.getId());

            resBean = jxInformationService.addInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("增加警信资讯出现异常", e);
        }

        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(returnJson));
    }

    @RequestMapping("/jxgl/JxInformation/viewInformation.do")
    public void viewInformation(HttpServletRequest request,
            HttpServletResponse response, InformationBean informationBean) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;

        try {

            informationBean.setPersonId(person.getId());

            // Detail lookup; unlike its siblings the result is written with toString() rather than
            // Util.toJsonStr, so the info object's own string form is sent unchanged.
            resBean = jxInformationService.viewInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("警信资讯明细出现异常", e);
        }

        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        // A null result (failure or no resBean) is replaced by an empty string so toString()
        // cannot throw and the response body is simply empty.
        if(returnJson == null)
            returnJson = "";
        Util.writeUtf8Text(response, returnJson.toString());
    }

    @RequestMapping("/jxgl/JxInformation/editInformation.do")
    public void editInformation(HttpServletRequest request,
            HttpServletResponse response, InformationBean informationBean) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;

        try {

            informationBean.setPersonId(person.getId());

            // Edit, delete and publish differ only in the service method called; the person
            // stamping, logging and JSON reply are identical.
            resBean = jxInformationService.editInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("修改警信资讯出现异常", e);
        }

        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(returnJson));
    }

    @RequestMapping("/jxgl/JxInformation/delInformation.do")
    public void delInformation(HttpServletRequest request,
            HttpServletResponse response, InformationBean informationBean) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;

        try {

            informationBean.setPersonId(person.getId());

            resBean = jxInformationService.delInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("删除警信资讯出现异常", e);
        }

        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(returnJson));
    }

    @RequestMapping("/jxgl/JxInformation/publishInformation.do")
    public void publishInformation(HttpServletRequest request,
            HttpServletResponse response, InformationBean informationBean) {
        int operateResult = 1;
        ResBean resBean = null;
        Object returnJson = null;

        try {

            informationBean.setPersonId(person.getId());

            resBean = jxInformationService.publishInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("发布警信资讯出现异常", e);
        }

        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(returnJson));
    }

    /**
     * Renders a read-only preview page from the same service call as viewInformation, reusing its
     * string result.
     */
    @RequestMapping("/jxgl/JxInformation/getPreView.do")
    public String getPreview(String id, ModelMap map, HttpServletRequest request, HttpServletResponse response) {

        int operateResult = 1;
        InformationBean informationBean = new InformationBean();
        // id must parse as a long; this runs before the try block, so a missing or non-numeric id
        // throws out of the method before any operate log is saved.
        informationBean.setId(Long.parseLong(id));
        informationBean.setPersonId(person.getId());
        ResBean resBean = null;
        Object returnJson = null;
        try {
            resBean = jxInformationService.viewInformation(informationBean);
            if (null != resBean) {
                returnJson = resBean.getResult().getInfo();
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("警信资讯预览出现异常", e);
        }

        // With no result every template field is set to an empty string, so the preview page
        // renders blank rather than failing on missing model keys.
        if(returnJson == null) {
            map.put("title", "");
            map.put("publishTime", "");
            map.put("author", "");
            map.put("content", "");
        } else {
            // The info string is parsed back into ResponseInformationBean to read individual
            // fields; publishTime is taken from createTime formatted by Util.getStrDate, not from
            // a publish timestamp.
            String resStr = returnJson.toString();
            ResponseInformationBean rib = Util.readValue(resStr, ResponseInformationBean.class);
            map.put("title", rib.getResult().getTitle());
            map.put("publishTime", Util.getStrDate(rib.getResult().getCreateTime()));
            map.put("author", rib.getResult().getAuthor());
            map.put("content", rib.getResult().getContent());
        }

        // Logged after the model is filled, so the entry reflects whether the service call
        // succeeded, though not whether parsing the result did.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1,
                operateResult, "", "", "", menuCode, menuName);

        // The preview view is returned whether or not the lookup succeeded; only the field
        // contents differ.
        return "jxgl/jxInformation/default/preView";
    }
}
