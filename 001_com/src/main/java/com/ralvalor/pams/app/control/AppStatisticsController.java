/*
 * Serves the app statistics page and three data endpoints that forward AppStatisticsService output
 * to the response. index resolves the menu view the same way other controllers do. The list, app
 * dropdown and app type handlers write service strings. On any exception they only log the message
 * at info level and write nothing further.
 */
package com.ralvalor.pams.app.control;

import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.app.bean.AppStatisticsQueryBean;
import com.ralvalor.pams.app.service.AppStatisticsService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;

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
public class AppStatisticsController extends BaseControler{

    private static Logger logger = LoggerFactory.getLogger(AppStatisticsController.class);

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private AppStatisticsService appStatisticsService;


    @RequestMapping("/app/AppStatisticsController/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap modelMap,PageParam page) {
        String sendUrl = "error/error";
        try {
            // If setMenuInfo throws, the view stays error/error with errMsg set. Otherwise the
            // inherited menuLinkPage names it.
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl=menuLinkPage;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            modelMap.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    @RequestMapping(value = "/app/AppStatisticsController/getList.do")
    public void getStatisticsList(HttpServletResponse response,AppStatisticsQueryBean queryBean){
        try{
            // The query bean is bound from request parameters, and the service's string is written
            // unchanged.
            String ret = appStatisticsService.getStatisticsList(queryBean);
            Util.writeUtf8Text(response, ret);
        }catch(Exception e){
            logger.info(e.getMessage());
        }
    }

    @RequestMapping(value = "/app/AppStatisticsController/getAppListDropDown.do")
    public void getAppList(HttpServletResponse response) {
        try{
            String ret = appStatisticsService.getAllAppList();
            // Only the data array of the service's JSON reply is sent, so {"data":[...]} becomes
            // [...]. A reply without data leads to an exception that is caught and logged.
            JSONObject retJson = JSONObject.parseObject(ret);
            String appList = retJson.getJSONArray("data").toJSONString();
            Util.writeUtf8JSON(response, appList);
        }catch(Exception e){
            logger.info(e.getMessage());
        }
    }

    @RequestMapping(value = "/app/AppStatisticsController/getAppType.do")
    public void getAppType(HttpServletResponse response) {
        try{
            // The type list is forwarded as the service returns it, without parsing.
            String appTypeList = appStatisticsService.getAppTypeList();
            Util.writeUtf8JSON(response, appTypeList);
        }catch(Exception e){
            logger.info(e.getMessage());
        }
    }
}
