/*
 * Serves the message push pages: the index view, a paged JSON list of past pushes, the send form
 * with its settings, and the send action itself. The controller is session-scoped, so the
 * inherited person, operator and menu fields belong to one user's session. queryMsgList fills a
 * Page from the request, queries through MsgPushService, writes an operation log entry and returns
 * total and rows as JSON. sendMsg decodes the payload, stores it, builds the push request and
 * posts it to the configured URL, then writes either the remote reply or a failure PnResult back
 * as text.
 */
package com.ralvalor.pams.tims.control;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.bean.PnResult;
import com.ralvalor.pams.tims.bean.QueryForm;
import com.ralvalor.pams.tims.entity.MsgPush;
import com.ralvalor.pams.tims.service.MsgPushService;

import java.net.URLDecoder;
import java.net.URLEncoder;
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

/**
 * 消息推送管理
 */
@Controller
@Scope("session")
public class MessagePushController extends BaseControler {

    //异常处理
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private SystemConfigPbService systemConfigService;

    @Autowired
    private MsgPushService msgPushService;

    @Autowired
    private SystemLogService systemLogService;

    private static final Logger log = LoggerFactory.getLogger(MessagePushController.class);

    /**
     * 页面初始化
     * @param request
     * @param page
     * @param response
     * @param map
     * @return
     */
    @RequestMapping(value = "tims/messagepushcontroller/index.do")
    public String index(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map){
        // Default view returned when setMenuInfo throws; in that case errMsg is also put in the
        // model for the error page.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request,page.getMenuId(),page.getParentId());
            // menuLinkPage is read only after setMenuInfo returns normally, so the view name is
            // whatever the inherited field holds at that point.
            sendUrl = this.menuLinkPage;
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,"common.error.exception"),e);
            map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
        }
        return sendUrl;
    }

    /**
     * 查询消息推送记录
     * @param request
     * @param response
     * @param form
     * @param pageParam
     */
    @RequestMapping(value = "tims/messagepushcontroller/queryMsgList.do")
    public void queryMsgList(HttpServletRequest request, HttpServletResponse response,QueryForm form,PageParam pageParam){
        //初始化一个空的分页
        Page page = new Page();
        // Rows and page arrive as strings, e.g. rows "20" and page "3" give 20 records per page on
        // page 3. A missing or non-numeric value makes parseInt throw here, outside the try, so no
        // query, log entry or JSON follows.
        page.setRp(Integer.parseInt(pageParam.getRows()));
        page.setPage(Integer.parseInt(pageParam.getPage()));
        //调用日志开关标识
        int operateResult = 1;

        List<MsgPush> list = null;
        try {
            list = msgPushService.query(form,page);
        } catch (Exception e) {
            //打印异常日志信息
            log.error("查询异常:"+e.getMessage(),e);
            // A failed query is logged with result 0 rather than 1; list stays null, so the JSON
            // still goes out with "rows" set to null.
            operateResult = 0;
        }
        //查询日志记录
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult
                , "", "", "", menuCode, menuName);
        //查询结果封装返回到前台
        Map<String, Object> map = new HashMap<String, Object>();
        // Total is read from the page after the query, so it holds whatever the service set while
        // paging.
        map.put("total", page.getTotal());
        map.put("rows", list);
        Util.toJsonStr(map);
        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    /**
     * 跳转到消息发送页面
     * @param request
     * @param page
     * @param response
     * @param map
     * @return
     */
    @RequestMapping(value = "tims/messagepushcontroller/toSendPage.do")
    public String toSendPage(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map){
        try {
            // All four settings are fetched before any is put in the model, so if one lookup
            // throws none of them (nor person) reach the view, yet the send page is still returned
            // with errMsg set.
            String maxcount = systemConfigService.getValueByCode("msgpush_selectpersoncount_max");
            String appid = systemConfigService.getValueByCode("msgpush_appid");
            String cache = systemConfigService.getValueByCode("msgpush_cache");
            String single = systemConfigService.getValueByCode("msgpush_single");
            map.put("maxcount",maxcount);
            map.put("appid",appid);
            map.put("cache",cache);
            map.put("single", single);
            map.put("person",person);
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
        }
        return "tims/messagePush/default/messagePush";
    }

    /**
     * 调用推送接口，推送消息
     *
     * @param param
     */
    @RequestMapping(value = "tims/messagepushcontroller/sendMsg.do")
    public void sendMsg(HttpServletRequest request,HttpServletResponse response,String param){
        String rst = null;
        try {
            //解码
            String str = URLDecoder.decode(param, "utf-8");
            //保存数据库
            msgPushService.saveMsgPushFormBean(str, person);
            log.debug("消息推送内容：" + str);
            //调用消息推送
            String pnRequest = msgPushService.getPnRequestJson(str);
            // The push body is URL-encoded again in UTF-8 before being posted to the address held
            // under msgpush_url.
            pnRequest = URLEncoder.encode(pnRequest,"utf-8");
            HttpRequestUtil httpclient = new HttpRequestUtil();
            String urlStr = systemConfigService.getValueByCode("msgpush_url");
            // On success the reply body from the push service is sent to the client as it came
            // back.
            rst = httpclient.post(urlStr, pnRequest);
        } catch (Exception e) {
            log.error("消息推送接口调用失败："+e.getMessage(),e);
            // Any exception on the way is turned into a PnResult with state 1 and the failure
            // message followed by the exception text, serialized to JSON.
            PnResult pr = new PnResult();
            pr.setState(Integer.parseInt("1"));
            pr.setMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + ":" + e.getMessage());
            rst = Util.toJsonStr(pr);
        }
        // Written as plain text rather than JSON, whichever path set rst.
        Util.writeUtf8Text(response, rst);
    }

    /**
     * Accessor pair that lets the injected message source be read or replaced.
     */
    public ResourceBundleMessageSource getMessage() {
        return message;
    }

    public void setMessage(ResourceBundleMessageSource message) {
        this.message = message;
    }
}
