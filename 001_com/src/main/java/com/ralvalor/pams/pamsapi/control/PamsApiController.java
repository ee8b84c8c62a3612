/*
 * Spring MVC controller that lets pages reach the service whose base URL is the PAMS_API_URL
 * config value. index resolves the menu page for the current user. callApi and callApiData read
 * _param, page and rows, post them as JSON through RequestApi, and write back either the whole
 * reply or only its rows. nextPage can make the same call and renders a caller-chosen view with
 * the rows in the model.
 */
package com.ralvalor.pams.pamsapi.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.data.ResponseBean;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.http.RequestApi;
import com.ralvalor.pams.http.ResponseApi;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigService;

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
 * Session scope gives each HTTP session its own controller instance, so inherited state read in
 * index, such as person and menuLinkPage, is not shared across sessions.
 */
@Scope("session")
@Controller
public class PamsApiController extends BaseControler {
	
	private static final Logger LOG = LoggerFactory.getLogger(PamsApiController.class);
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private ResourceBundleMessageSource message;

    @Autowired
    private SystemConfigService systemConfigService;

    @RequestMapping("pamsapi/PamsApiController/index.do")
    public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,
                        ModelMap map){
        LOG.info("pamsapi/PamsApiController/index.do");
        String sendUrl = "error/error";
        try {
            // setMenuInfo has to run first, because menuLinkPage and person are read only after
            // it; any exception leaves sendUrl at the error view and sets errMsg.
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = menuLinkPage;
            map.put("personId", person.getId());
        } catch (Exception e) {
            LOG.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    @RequestMapping("pamsapi/PamsApiController/api.do")
    public void callApi( HttpServletRequest request, HttpServletResponse response){
        LOG.info("pamsapi/PamsApiController/api.do");
        // A new RequestApi is built on each request, using the URL looked up from configuration at
        // that moment.
        RequestApi api = new RequestApi(getApiUrl());
        try {
            String param = request.getParameter("_param");
            String page = request.getParameter("page");
            String pageSize = request.getParameter("rows");
            // The three raw request strings, including a null from any missing parameter, are
            // combined by toJsonPage into the JSON body.
            String jsonPage = RequestApi.toJsonPage(param, page, pageSize);
            LOG.info("param:   " + jsonPage);
            String result = api.post(jsonPage);
            LOG.info("result:   " + result);
            ResponseApi.writeJson(response, result);
        }catch (Exception e){
            // Failures are only logged, so the client gets no body from this method.
            LOG.error("请求api出错", e);
        }

    }

    @RequestMapping("pamsapi/PamsApiController/apiData.do")
    public void callApiData(HttpServletRequest request, HttpServletResponse response){
        LOG.info("pamsapi/PamsApiController/apiData.do");
        RequestApi api = new RequestApi(getApiUrl());
        try {
            String param = request.getParameter("_param");
            String page = request.getParameter("page");
            String pageSize = request.getParameter("rows");
            String jsonPage = RequestApi.toJsonPage(param, page, pageSize);
            LOG.info("param:   " + jsonPage);
            String result = api.post(jsonPage);
            LOG.info("result:   " + result);
            // Unlike callApi, only the rows part of the parsed reply is sent back, not the whole
            // reply.
            ResponseBean responseBean = ResponseApi.toResponseBean(result);
            String rows = responseBean.getRows();
            LOG.info("rows:   " + rows);
            ResponseApi.writeJson(response, rows);
        }catch (Exception e) {
            LOG.error("请求apiData出错", e);
        }
    }

    @RequestMapping("pamsapi/PamsApiController/nextPage.do")
    public String nextPage(HttpServletRequest request, HttpServletResponse response,ModelMap model){
        LOG.info("pamsapi/PamsApiController/apiPage.do");
        String nextPage = request.getParameter("nextPage");
        LOG.info("nextPage: " + nextPage);
        // Names containing a colon or ".." are rejected, so the parameter cannot pick a prefixed
        // view such as "redirect:/x" or climb out with "../x"; a plain name like "lsbk/list"
        // passes.
        if (!isViewName(nextPage)) {
            return "error/error";
        }
        try {
            String param = request.getParameter("_param");
            // The API is called only when _param is non-blank; otherwise the view renders without
            // rows.
            if(StringUtils.isNotBlank(param)) {
                RequestApi api = new RequestApi(getApiUrl());
                String page = request.getParameter("page");
                String pageSize = request.getParameter("rows");
                String jsonPage = RequestApi.toJsonPage(param, page, pageSize);
                LOG.info("param:   " + jsonPage);
                String result = api.post(jsonPage);
                LOG.info("result:   " + result);
                ResponseBean responseBean = ResponseApi.toResponseBean(result);
                String rows = responseBean.getRows();
                LOG.info("rows:   " + rows);

                // If any step above throws, the view is still returned, just without this entry.
                model.put("rows", rows);
            }
        }catch (Exception e) {
            LOG.error("请求nextPage出错", e);
        }
        return nextPage;
    }

    /**
     * 获取pams-api的url
     * @return
     */
    private String getApiUrl(){
        // Read from system configuration on every call; this class keeps no copy.
        String pamsUrl = systemConfigService.getValueByCode("PAMS_API_URL");
        return pamsUrl;
    }

    /**
     * 判断是否为普通视图名（不含前缀指令及上级目录）
     * @param name
     * @return
     */
    private static boolean isViewName(String name) {
        // A missing nextPage counts as acceptable and is returned unchanged as the view name.
        if (name == null) {
            return true;
        }
        return !name.contains(":") && !name.contains("..");
    }
}
