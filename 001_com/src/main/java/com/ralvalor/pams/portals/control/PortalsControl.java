/*
 * Serves the public portal pages and their JSON endpoints. Page handlers return view names and put
 * the CAS address from system configuration into the model. index also loads two app rankings from
 * the app platform service and four short lists of published portal content. Content lists go
 * through getPortTalList or getPortTalListJson, which query published entries, copy each one into
 * a QueryWebPortalBean, and replace code values and publisher ids with display names. Report data
 * is served either as JSON or as an Excel download built from the same usage statistics.
 */
package com.ralvalor.pams.portals.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sso.bean.AppDetailQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppRankingQueryOutResultContent;
import com.ralvalor.pams.sso.bean.AppUsageQueryOutResult;
import com.ralvalor.pams.sso.service.AppPlatformService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.wzmh.bean.PageBean;
import com.ralvalor.pams.wzmh.bean.QueryWebPortalBean;
import com.ralvalor.pams.wzmh.entity.WebPortal;
import com.ralvalor.pams.wzmh.service.WebPortalService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class PortalsControl {
    private static Logger log = LoggerFactory.getLogger(PortalsControl.class);
    @Autowired
    AppPlatformService appPlatformService;
    @Autowired
    private SystemConfigPbService systemConfigService;
    /**
     * Used only to look up the error text written when the Excel export fails.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private SystemLogService systemLogService;
    @Autowired
    private CommonCodePbService commonCodePbService;
    @Autowired
    private SystemConfigPbService scps;
    @Autowired
    WebPortalService webPortalService;
    @Autowired
    UserManageService userManageService;

    @RequestMapping("/portals/first.do")
    public String first(ModelMap map) {
        return "protals/index/default/first";
    }

    @RequestMapping("/portals/index.do")
    public String index(ModelMap map, HttpServletRequest request) {
        try {
            // The parameter may be absent. Under the Servlet API, setting an attribute to null is
            // the same as removing it, so a request without isSuccessLogin clears the flag.
            String isSuccessLogin = request.getParameter("isSuccessLogin");
            HttpSession session = request.getSession();
            session.setAttribute("isSuccessLogin",isSuccessLogin);
            //获取返回标识
            String isLogOut=request.getParameter("isLogOut");
            // This check runs after the store above, so a request with isLogOut=1 ends with no
            // flag even if it also sent isSuccessLogin.
            if("1".equals(isLogOut)){
                session.removeAttribute("isSuccessLogin");
            }

            String appLogoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL")+"/";
            String casUrl = systemConfigService.getValueByCode("portals_cas_url")+"/";
            // The list starts empty so that a failed ranking call still leaves an empty list for
            // the model and the rest of the page keeps loading. rmyy below works the same way.
            List<AppRankingQueryOutResultContent> xyy = new ArrayList<AppRankingQueryOutResultContent>();
            try {
                xyy = appPlatformService.getAppRanking("3", "1");
            } catch (Exception e) {
                log.error("获取首页信息异常:查询新应用列表失败", e);
            }
            List<AppRankingQueryOutResultContent> rmyy = new ArrayList<AppRankingQueryOutResultContent>();
            try {
                rmyy = appPlatformService.getAppRanking("4", "2");
            } catch (Exception e) {
                log.error("获取首页信息异常:查询热门应用列表失败", e);
            }
            QueryWebPortalBean queryWebPortalBean = new QueryWebPortalBean();
            // One Page and one query bean are shared by all four content queries, each asking for
            // the first page of five rows. getPortTalList also sets contentState to "1" on the
            // shared bean every time.
            Page page = new Page();
            page.setRp(5);
            page.setPage(1);
            queryWebPortalBean.setContentType("01");
            List<WebPortal> listNew = this.getPortTalList(queryWebPortalBean, page);
            queryWebPortalBean.setContentType("02");
            List<WebPortal> gflistNew = this.getPortTalList(queryWebPortalBean, page);
            queryWebPortalBean.setContentType("03");
            List<WebPortal> tzlistNew = this.getPortTalList(queryWebPortalBean, page);
            // imgPath is set only before the last query. Because the bean is reused, setting it
            // earlier would also filter the "02" and "03" lists.
            queryWebPortalBean.setContentType("01");
            queryWebPortalBean.setImgPath("check");
            List<WebPortal> imglistNew = this.getPortTalList(queryWebPortalBean, page);
            // Nothing is added to the model until every query has finished. An exception in any
            // earlier step therefore leaves the model without all of these lists and URLs, and the
            // catch below still returns the index view.
            map.put("imgList", imglistNew);
            map.put("xwList", listNew);
            map.put("gfList", gflistNew);
            map.put("tzList", tzlistNew);
            map.put("xyy", xyy);
            map.put("rmyy", rmyy);
            map.put("mamURL", appLogoUrl);
            map.put("casURL", casUrl);
        } catch (Exception e) {
            log.error("获取首页信息异常", e);
        }
        return "protals/index/default/index";
    }

    @RequestMapping("/portals/downloadCenter.do")
    public String downloadCenter(ModelMap map, HttpServletRequest request) {
        // Repeats index's logout handling but never stores isSuccessLogin, and only casURL goes
        // into the model.
        try {
            HttpSession session = request.getSession();

            //获取返回标识
            String isLogOut=request.getParameter("isLogOut");
            if("1".equals(isLogOut)){
                session.removeAttribute("isSuccessLogin");
            }
            String casUrl = systemConfigService.getValueByCode("portals_cas_url")+"/";
            map.put("casURL", casUrl);
        } catch (Exception e) {
            log.error("跳转下载中心页面异常", e);
        }
        return "protals/index/default/download";
    }
    
    /**
     * Same flow as downloadCenter; only the view name and the logged message differ.
     */
    @RequestMapping("/portals/report.do")
    public String report(HttpServletResponse response ,ModelMap map,HttpServletRequest request) {
        try {
            HttpSession session = request.getSession();

            //获取返回标识
            String isLogOut=request.getParameter("isLogOut");
            if("1".equals(isLogOut)){
                session.removeAttribute("isSuccessLogin");
            }
            String casUrl = systemConfigService.getValueByCode("portals_cas_url")+"/";
            map.put("casURL", casUrl);
        } catch (Exception e) {
            log.error("跳转统计页面异常", e);
        }
        return "protals/index/default/report";
    }
    @RequestMapping("/portals/getAppDetail.do")
    public void getAppDetail(HttpServletResponse response, String appId){
        // appId is bound from the request parameter of that name. The detail is written to the
        // body as UTF-8 JSON, and no view is returned.
        AppDetailQueryOutResultContent appDetail= appPlatformService.applicationDetail(appId);
        Util.writeUtf8Text(response, Util.toJsonStr(appDetail));
    }
    @RequestMapping("/portals/getReportData.do")
    public void getReportData(HttpServletResponse response, String deptId){
        // Uses the same service call and arguments as exportExcel, so the JSON and the spreadsheet
        // show the same statistics for a department.
        AppUsageQueryOutResult usage = appPlatformService.getAppUsageStatistics(deptId, "1");
        Util.writeUtf8Text(response, Util.toJsonStr(usage));
    }
    @RequestMapping("/portals/getPortTalDetail.do")
    public void getPortTalDetail(HttpServletResponse response, String portTalId) {
        WebPortal webPortal = webPortalService.getWebPortal(portTalId);
        // 获取发布人姓名
        Person person = userManageService.queryPersonById(webPortal.getPersonId());
        webPortal.setPersonId(person.getName());
        // contentState is reused to carry the creation date, formatted as yyyy-MM-dd HH:mm:ss.
        webPortal.setContentState(Util.getDate("yyyy-MM-dd HH:mm:ss", webPortal.getCreateDate()));
        Util.writeUtf8Text(response, Util.toJsonStr(webPortal));
    }

    @RequestMapping("/portals/getPortTalList.do")
    public List<WebPortal> getPortTalList(QueryWebPortalBean queryWebPortalBean, Page page) {
        queryWebPortalBean.setContentState("1");
        Person person=null;
        queryWebPortalBean.setContentType(queryWebPortalBean.getContentType());
        List<WebPortal> list = webPortalService.query(queryWebPortalBean, page);
        List<WebPortal> listNew = new ArrayList<>();
        if(null != list && list.size() > 0){
            for(WebPortal webPortal : list){
                QueryWebPortalBean queryWebPortalBeanNew = new QueryWebPortalBean();
                // Copies the matching properties, so each returned element is a new object rather
                // than the entity returned by the service.
                BeanUtils.copyProperties(webPortal,queryWebPortalBeanNew);
                // Both names are looked up through CommonCodePbService by code value, under the
                // categories contentType and contentState.
                queryWebPortalBeanNew.setContentTypeName(commonCodePbService.getCodeNameByCode(webPortal.getContentType(), "contentType"));
                queryWebPortalBeanNew.setContentStateName(commonCodePbService.getCodeNameByCode(webPortal.getContentState(), "contentState"));
                // Makes one user lookup per row, so a five-row page makes five lookups.
                person = userManageService.queryPersonById(webPortal.getPersonId());
                queryWebPortalBeanNew.setPersonId(person.getName());
                listNew.add(queryWebPortalBeanNew);
            }
        }
        return listNew;
    }
    @RequestMapping("/portals/getPortTalListJson.do")
    public void getPortTalListJson(HttpServletResponse response, QueryWebPortalBean queryWebPortalBean, Page page) {
        queryWebPortalBean.setContentState("1");
        Person person=null;
        queryWebPortalBean.setContentType(queryWebPortalBean.getContentType());
        List<WebPortal> list = webPortalService.query(queryWebPortalBean, page);
        PageBean pageBean=new PageBean();
        // The copy is taken after the query, so the PageBean reflects page as it stands once the
        // query has run.
        BeanUtils.copyProperties(page,pageBean);
        List<WebPortal> listNew = new ArrayList<>();
        if(null != list && list.size() > 0){
            for(WebPortal webPortal : list){
                QueryWebPortalBean queryWebPortalBeanNew = new QueryWebPortalBean();
                BeanUtils.copyProperties(webPortal,queryWebPortalBeanNew);
                queryWebPortalBeanNew.setContentTypeName(commonCodePbService.getCodeNameByCode(webPortal.getContentType(), "contentType"));
                queryWebPortalBeanNew.setContentStateName(commonCodePbService.getCodeNameByCode(webPortal.getContentState(), "contentState"));
                person = userManageService.queryPersonById(webPortal.getPersonId());
                queryWebPortalBeanNew.setPersonId(person.getName());
                // Only types "05", "06" and "07" get a logo (word, api, tool). Any other type
                // keeps whatever logo was copied from the entity.
                if(webPortal.getContentType().equals("05")){
                    queryWebPortalBeanNew.setLogo("word");
                }else if(webPortal.getContentType().equals("06")){
                    queryWebPortalBeanNew.setLogo("api");
                }else if(webPortal.getContentType().equals("07")){
                    queryWebPortalBeanNew.setLogo("tool");
                }
                // As in getPortTalDetail, contentState is overwritten with the creation date
                // formatted as yyyy-MM-dd HH:mm:ss.
                queryWebPortalBeanNew.setContentState(Util.getDate("yyyy-MM-dd HH:mm:ss", webPortal.getCreateDate()));
                listNew.add(queryWebPortalBeanNew);
            }
        }
        pageBean.setData(listNew);
        pageBean.setState("1");
        Util.writeUtf8Text(response, Util.toJsonStr(pageBean));
    }
    /**
     * Same flow as downloadCenter, returning the "more" view.
     */
    @RequestMapping("/portals/getMoreWeb.do")
    public String getMoreWeb(ModelMap map,HttpServletRequest request) {
        try {
            HttpSession session = request.getSession();

            //获取返回标识
            String isLogOut=request.getParameter("isLogOut");
            if("1".equals(isLogOut)){
                session.removeAttribute("isSuccessLogin");
            }
            String casUrl = systemConfigService.getValueByCode("portals_cas_url")+"/";
            map.put("casURL", casUrl);
        } catch (Exception e) {
            log.error("跳转首页信息中心页面异常", e);
        }
        return "protals/index/default/more";
    }
    @RequestMapping("/portals/exportExcel.do")
    public void exportExcel(HttpServletRequest request, HttpServletResponse response, ModelMap map, String deptId) {
        log.info("exportExcel...............");
        try {
            // 导出文件Title
            String fileTitle = "应用统计报表";
            // The headers are set before anything is written to the output stream. The attachment
            // disposition names the download expReport.xls.
            String fileName = Util.toUtf8String("expReport") + ".xls";
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            AppUsageQueryOutResult usage = appPlatformService.getAppUsageStatistics(deptId, "1");
            // The workbook is written straight into the response stream, with a fixed sheet name
            // and title.
            ExcelUtil.getExcelForReport(response.getOutputStream(), "统计报表", fileTitle, usage);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // On any failure, the body gets the localized exp.error.msg text, then a colon, then
            // the exception message.
            Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg") + ":" + e.getMessage());
        }
    }
}
