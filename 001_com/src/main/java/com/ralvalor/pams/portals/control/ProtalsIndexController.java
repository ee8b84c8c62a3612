/*
 * Counts items pending review and returns them as one JSON object. getDbsj first calls
 * setOperator(request), then runs each count in its own try block against a different service,
 * reading only the total from a one-row query. A count whose query throws stays at 0, and the
 * remaining counts still run. The controller is session scoped, so Spring keeps one instance per
 * HTTP session.
 */
package com.ralvalor.pams.portals.control;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.PageAppBeanList;
import com.ralvalor.pams.app.service.AppAuditService;
import com.ralvalor.pams.app.service.AppManagerService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rsms.bean.QueryBean;
import com.ralvalor.pams.rsms.bean.ResQueryRst;
import com.ralvalor.pams.rsms.service.ResourceAPIService;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.service.DeviceWorkflowService;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@Scope("session")
public class ProtalsIndexController extends BaseControler {
    
    private static final Logger log = LoggerFactory.getLogger(ProtalsIndexController.class);
    
    @Autowired
    private PersonMDPService personMDPService;
    
    @Autowired
    protected DeviceWorkflowService workflowService;
    
    @Autowired
    private ResourceAPIService resourceAPIService;
    
    @Autowired
    private AppAuditService appAuditService;
    
    @Autowired
    private AppManagerService appManagerService;
    

    @RequestMapping("protals/portalsindexcontroller/getDbsj.do")
    public void getDbsj(HttpServletRequest request, HttpServletResponse response, ModelMap map) {
        // Runs before all queries. The key count below reads person, which is not declared in this
        // class and so is inherited from BaseControler.
        setOperator(request);
        
        int yydsh = 0; // 应用待审核
        int yysjdsh = 0; // 应用升级待审核
        int kfzdsh = 0; // 开发者待审核
        int zydsh = 0; // 资源待审核
        int zysqdsh = 0; // 资源申请待审核
        int aqkdsh = 0;// 安全key待审核
        
        // Page is set to page 1 and PageParam to page "0". Both ask for one row, since only the
        // totals are used.
        Page page = new Page();
        page.setPage(1);
        page.setRp(1);
        
        PageParam pageParam = new PageParam();
        pageParam.setPage("0");
        pageParam.setRows("1");
        
        // 应用待审核数量
        AppBean appBean = new AppBean();
        appBean.setApplyStatus("0");
        try {
            PageAppBeanList pb = appManagerService.queryList(appBean, pageParam);
            // Any exception, including one from a null result, leaves the count at 0.
            yydsh = pb.getTotal();
        } catch (Exception e) {
            
        }
        
        // 应用升级待审核数量 TODO
        
        // 开发者待审核数量
        try {
            QueryParamPoliceAndMDP param = new QueryParamPoliceAndMDP();
            param.setVerifyState("1");// 审核状态待审核
            param.setIfDelete("0");// 是否删除关联状态
            param.setControlDep(getControlDeps(request));// 负责单位
            // The return value is ignored. The count is read from page afterwards, so it depends
            // on queryMDP recording the total on the Page it is given.
            personMDPService.queryMDP(param, page);
            kfzdsh = page.getTotal();
        } catch (Exception e) {
            
        }
        
        // 资源待审核数量
        try {
            QueryBean resParam = new QueryBean();
            resParam.setResRatify("01");// 待审核
            ResQueryRst rqr = resourceAPIService.queryResList(resParam, pageParam);
            // The total arrives as a string. A null or non-numeric value makes parseInt throw, and
            // the catch leaves the count at 0.
            zydsh = Integer.parseInt(rqr.getTotal());
        } catch (Exception e) {
            
        }
        
        // 资源申请待审核数量 TODO
        
        // 安全key待审核
        Page aqkdshPage = new Page();
        // A fresh Page keeps this total separate from the one read from page above.
        aqkdshPage.setPage(1);
        aqkdshPage.setRp(1);
        try {
            TaskListQueryForm taskListQueryForm = new TaskListQueryForm();
            workflowService.findTodoTasks(person.getId(), aqkdshPage, taskListQueryForm);
            aqkdsh = aqkdshPage.getTotal();
        } catch (Exception e) {
            
        }
        
        // The JSON keys are the counter names. yysjdsh and zysqdsh go out with their initial value
        // of 0.
        Map<String, Integer> dbsj = new HashMap<String, Integer>();
        dbsj.put("yydsh", yydsh);
        dbsj.put("yysjdsh", yysjdsh);
        dbsj.put("kfzdsh", kfzdsh);
        dbsj.put("zydsh", zydsh);
        dbsj.put("aqkdsh", aqkdsh);
        dbsj.put("zysqdsh", zysqdsh);
        String dbsjJson = Util.toJsonStr(dbsj);
        Util.writeUtf8Text(response, dbsjJson);
    }
    
}
