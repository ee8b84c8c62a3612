/*
 * Spring MVC controller for managing app comments and their replies. It delegates all data work to
 * AppCommentService and relies on the inherited person, operator, menuCode, menuName and
 * menuLinkPage fields. Spring creates one instance per HTTP session. The list handlers write JSON
 * with "total" and "rows". The reply and delete handlers write JSON with "rtnCode" and "rtnMsg",
 * where rtnCode is "0" only when the service state is "1". Every handler except the two read-only
 * ones records an operation log, each with its own type code, before writing the response.
 */
package com.ralvalor.pams.acms.control;

import com.ralvalor.pams.acms.bean.AppCommentBean;
import com.ralvalor.pams.acms.bean.AppCommentQueryListRst;
import com.ralvalor.pams.acms.bean.AppCommentReplyBean;
import com.ralvalor.pams.acms.bean.AppCommentRst;
import com.ralvalor.pams.acms.bean.QueryBean;
import com.ralvalor.pams.acms.service.AppCommentService;
import com.ralvalor.pams.app.service.AppAuditService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.tims.service.MsgPushService;

import java.util.ArrayList;
import java.util.HashMap;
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
public class AppCommentControler extends BaseControler {
    /**
     * 系统日志服务类
     */
    @Autowired
    private SystemLogService systemLogService;

    /**
     * 信息处理
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    AppAuditService appAuditService;
    @Autowired
    SystemConfigService systemConfigService;
    @Autowired
    MsgPushService sendAppNotice;
    @Autowired
    private AppCommentService acs;
    private static final Logger log = LoggerFactory.getLogger(AppCommentControler.class);

    /**
     * 跳转到应用评论管理页面
     */
    @RequestMapping("/acms/appCommentControler/index.do")
    public String index(HttpServletRequest req, HttpServletResponse res, ModelMap map, PageParam pageParam) {
        // This view is returned when setMenuInfo throws, because url is only replaced after that
        // call returns.
        String url = "error/error";
        String logoUrl = "";
        try {
            // 加载菜单信息
            this.setMenuInfo(req, pageParam.getMenuId(), pageParam.getParentId());
            // If only the following config lookup throws, url already points to the menu page, so
            // that page renders with errMsg and an empty logoUrl.
            url = menuLinkPage;
            logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // Put on every path, so the view always receives logoUrl, as empty text whenever the
        // lookup did not complete.
        map.put("logoUrl",logoUrl);
        return url;
    }

    @RequestMapping("/acms/appCommentControler/queryList.do")
    public void queryList(HttpServletRequest req, HttpServletResponse res, PageParam pageParam, QueryBean qb) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Becomes 0 when the query throws; the value is passed to the operation log as the
        // outcome.
        int operateResult = 1;
        try {

            AppCommentQueryListRst<AppCommentBean> rqr = acs.queryAppCommentList(qb, pageParam);

            map.put("total", rqr.getTotal());
            map.put("rows", rqr.getData());
        } catch (Exception e) {
            log.error("查询应用评论信息异常" + e.getMessage(), e);
            operateResult = 0;
            // On failure the client still gets a well-formed reply with an empty row list and
            // total "0".
            map.put("total", "0");
            map.put("rows", new ArrayList<AppCommentBean>());
        }
        // 记录操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "",
                "", "", menuCode, menuName);
        // The operation log is written first, so an exception from it or from the person's
        // department lookup stops any JSON from being sent.
        String json = Util.toJsonStr(map);
        log.debug("查询成功" + json);
        Util.writeUtf8Text(res, json);
    }

    /**
     * On a service exception the exception is only logged, and the same view renders without a
     * "comment" attribute.
     */
    @RequestMapping("/acms/appCommentControler/queryDetail.do")
    public String queryDetail(HttpServletRequest req, HttpServletResponse res, ModelMap map, PageParam pageParam, QueryBean qb) {
        try {

            AppCommentBean comment = acs.queryAppCommentDetail(qb);
            map.put("comment", comment);
        } catch (Exception e) {
            log.error("查询应用评论信息异常" + e.getMessage(), e);
        }
        return "acms/default/showDetail";
    }

    /**
     * Same JSON shape and fallback as queryList, but no operation log is recorded.
     */
    @RequestMapping("/acms/appCommentControler/queryCommentReply.do")
    public void queryCommentReply(HttpServletRequest req, HttpServletResponse res, PageParam pageParam, QueryBean qb) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {

            AppCommentQueryListRst<AppCommentReplyBean> rqr = acs.queryAppCommentReplyList(qb, pageParam);

            map.put("total", rqr.getTotal());
            map.put("rows", rqr.getData());
        } catch (Exception e) {
            log.error("查询应用评论信息异常" + e.getMessage(), e);
            map.put("total", "0");
            map.put("rows", new ArrayList<AppCommentReplyBean>());
        }
        String json = Util.toJsonStr(map);
        log.debug("查询成功" + json);
        Util.writeUtf8Text(res, json);
    }

    @RequestMapping("/acms/appCommentControler/reply.do")
    public void reply(HttpServletRequest req, HttpServletResponse res, AppCommentReplyBean reply) {
        Map<String, Object> map = new HashMap<String, Object>();
        int operateResult = 1;
        try {
            // The creator always comes from the session's person, replacing any creatorId bound
            // from the request.
            reply.setCreatorId(person.getId());
            AppCommentRst rst = acs.addAppComentReply(reply);
            // A service state of "1" maps to rtnCode "0" with the shared success text; any other
            // state gives rtnCode "1" with the service's data as the message.
            if ("1".equals(rst.getState())) {
                map.put("rtnCode", "0");
                map.put("rtnMsg", MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                map.put("rtnCode", "1");
                map.put("rtnMsg", rst.getData());
            }
        } catch (Exception e) {
            log.error("回复应用评论信息异常" + e.getMessage(), e);
            operateResult = 0;
            map.put("rtnCode", "1");
            // The exception's own message is sent back to the client as rtnMsg.
            map.put("rtnMsg", e.getMessage());
        }
        // 记录操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 3, operateResult, "",
                "", "", menuCode, menuName);
        String json = Util.toJsonStr(map);
        Util.writeUtf8Text(res, json);
    }

    /**
     * Passes the bound reply to the service for deletion and maps its state to rtnCode as reply
     * does. It logs with type code 4.
     */
    @RequestMapping("/acms/appCommentControler/delReply.do")
    public void delReply(HttpServletRequest req, HttpServletResponse res, PageParam pageParam, AppCommentReplyBean reply) {
        Map<String, Object> map = new HashMap<String, Object>();
        int operateResult = 1;
        try {
            AppCommentRst rst = acs.delAppComentReply(reply);
            if ("1".equals(rst.getState())) {
                map.put("rtnCode", "0");
                map.put("rtnMsg", MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                map.put("rtnCode", "1");
                map.put("rtnMsg", rst.getData());
            }
        } catch (Exception e) {
            log.error("删除应用评论回复信息异常" + e.getMessage(), e);
            operateResult = 0;
            map.put("rtnCode", "1");
            map.put("rtnMsg", e.getMessage());
        }
        // 记录操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 4, operateResult, "",
                "", "", menuCode, menuName);
        String json = Util.toJsonStr(map);
        Util.writeUtf8Text(res, json);
    }

    /**
     * Same state-to-rtnCode mapping and logging as delReply, but it deletes a whole comment bound
     * as AppCommentBean.
     */
    @RequestMapping("/acms/appCommentControler/delComment.do")
    public void delComment(HttpServletRequest req, HttpServletResponse res, PageParam pageParam, AppCommentBean reply) {
        int operateResult = 1;
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            AppCommentRst rst = acs.delAppComent(reply);
            if ("1".equals(rst.getState())) {
                map.put("rtnCode", "0");
                map.put("rtnMsg", MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                map.put("rtnCode", "1");
                map.put("rtnMsg", rst.getData());
            }
        } catch (Exception e) {
            log.error("删除问题异常" + e.getMessage(), e);
            operateResult = 0;
            map.put("rtnCode", "1");
            map.put("rtnMsg", e.getMessage());
        }
        // 记录操作日志
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 4, operateResult, "",
                "", "", menuCode, menuName);
        String json = Util.toJsonStr(map);
        Util.writeUtf8Text(res, json);
    }

}
