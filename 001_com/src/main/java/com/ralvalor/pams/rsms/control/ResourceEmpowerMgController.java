/*
 * Session-scoped controller for managing resource authorizations. The index request resolves the
 * menu view, exposes the person and prs_url, and always writes an operation log entry. The query
 * request asks ResourceAPIService for a page of applications and writes a total/rows JSON body
 * straight to the response. Two page handlers load one application by id through queryResApplyInfo
 * and render the same applyInfo view. The fuller one also groups the application's detail rows by
 * resource id and adds prs_url and the op flag.
 */
package com.ralvalor.pams.rsms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rsms.bean.QueryBean;
import com.ralvalor.pams.rsms.bean.ResApplyBean;
import com.ralvalor.pams.rsms.bean.ResApplyDetail;
import com.ralvalor.pams.rsms.bean.ResApplyQueryRst;
import com.ralvalor.pams.rsms.bean.ResourceBean;
import com.ralvalor.pams.rsms.service.ResourceAPIService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.service.PersonMDPService;

import java.util.ArrayList;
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
 * Session scope gives each user session its own instance, so inherited state such as person and
 * the menu fields carries over across that user's requests.
 */
@Controller
@Scope(value = "session")
public class ResourceEmpowerMgController extends BaseControler {
	
	private static final Logger log = LoggerFactory.getLogger(ResourceEmpowerMgController.class);

    @Autowired
    private SystemConfigPbService systemConfigService;

    @Autowired
    private ResourceBundleMessageSource message;
    
    @Autowired
    private SystemLogService systemLogService;
    
    @Autowired
    private ResourceAPIService resourceAPIService;
    
    @Autowired
    private PersonMDPService personMDPService;
    
	/**
	 * 资源授权管理 - 初始化页面
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping("rsms/resourceempowermgcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map){
        // Result flag for the operation log: 1 by default, set to 0 when the menu lookup throws.
        int operateResult = 1;
        String sendUrl = "error/error";
        try {
            String prsUrl = systemConfigService.getValueByCode("prs_url");
            // Fills the inherited menu fields; menuLinkPage is only valid after this call, and
            // menuCode and menuName feed the log below.
            super.setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = super.menuLinkPage;
            map.put("person", super.person);
            map.put("prsUrl", prsUrl);
        } catch (Exception e) {
            operateResult = 0;
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }

        // Sits outside the try block, so both success and failure are logged, each with its
        // operateResult value.
        systemLogService.saveOperateLog(super.person.getCode(), super.person.getName(), super.person.getDepartment()
                .getCode(), super.person.getDepartment().getName(), super.operator.getLoginIp(),
                1, operateResult, "", "", "", super.menuCode, super.menuName);

        return sendUrl;
	}
	
	@RequestMapping("rsms/resourceempowermgcontroller/query.do")
    public void queryApplyInfo( HttpServletRequest request, PageParam pageParam,
            HttpServletResponse response, QueryBean param){
        // Keys "total" and "rows" are the shape the grid on the page reads from this JSON
        // response.
        Map<String, Object> map = new HashMap<String, Object>();
        try {
        	// The service applies the filter in param and the paging in pageParam. The result
        	// carries the overall match count and the rows for the current page.
        	ResApplyQueryRst rqr = resourceAPIService.queryResApplyList(param, pageParam);
        	map.put("total", rqr.getTotal());
            map.put("rows", rqr.getData());
        } catch (Exception e) {
            log.error("查询资源信息异常"+e.getMessage(),e);
            // On failure the grid gets an empty page. total is the string "0" here but the
            // service's value on success, so the JSON type of total can differ between the two
            // cases.
            map.put("total", "0");
            map.put("rows", new ArrayList<ResApplyBean>());
        }
        
        // The body is serialized and written as UTF-8 text directly, with no view returned, so
        // both success and failure end up as JSON.
        String json = Util.toJsonStr(map);
        log.debug("查询成功" +json);
        Util.writeUtf8Text(response,json);
    }
	
	/**
	 * 跳转到取消资源授权页
	 *
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 * @return
	 */
	@RequestMapping("rsms/resourceempowermgcontroller/toCancelPowerPage.do")
	public String toCancelPowerPage(HttpServletRequest request, HttpServletResponse response, ModelMap map,String id){
	    try {
	    	// Any failure in this lookup, including a missing id, is caught below and leads to the
	    	// error view instead of the page.
	    	ResApplyBean resApply = resourceAPIService.queryResApplyInfo(id);
	    	map.put("resApply", resApply);
	    	map.addAttribute("person",super.person);
	        return "rsms/empower/default/applyInfo";
	    } catch (Exception e) {
	        log.error("查询资源申请信息失败：" + e.getMessage(), e);
	        return "error/error";
	    }
	}
	
	/**
	 * 跳转到资源申请信息页（完整版）
	 *
	 * @param request
	 * @param response
	 * @param map
	 * @param id 申请ID
	 * @param op
	 * @return
	 */
	@RequestMapping("rsms/resourceempowermgcontroller/toAppResInfoPage.do")
    public String toAppResInfoPage(HttpServletRequest request, HttpServletResponse response, ModelMap map,String id, String op){
        try {
            // A for-each loop over a null detail list throws, and that exception is caught below,
            // which sends the request to the error view.
            ResApplyBean resApply = resourceAPIService.queryResApplyInfo(id);
            Map<String,ResourceBean> mapResource = new HashMap<String,ResourceBean>();//资源详情Map
            Map<String,List<ResApplyDetail>> mapResApplyDetail = new HashMap<String,List<ResApplyDetail>>();
            // Groups detail rows by resource id and keeps their original order. For example, rows
            // for ids A, B, A give {A: [row1, row3], B: [row2]}.
            for (ResApplyDetail resApplyDetail : resApply.getDetailList()) {
                String resId = resApplyDetail.getResId();
                if (!mapResource.containsKey(resId)) {
                }
                // An existing id gets the row appended, and continue skips the code below that
                // would otherwise replace the list with a new one.
                if (mapResApplyDetail.containsKey(resId)) {
                    List<ResApplyDetail> list = mapResApplyDetail.get(resId);
                    list.add(resApplyDetail);
                    continue;
                }
                // First row for this id: start a one-element list under it.
                List<ResApplyDetail> list = new ArrayList<ResApplyDetail>();
                list.add(resApplyDetail);
                mapResApplyDetail.put(resId,list);
            }
            
            // The same configured prs_url the index page exposes, read again for each request.
            String prsUrl = systemConfigService.getValueByCode("prs_url");
            
            map.put("prsUrl",prsUrl);
            map.put("mapResource", mapResource);
            map.put("mapResApplyDetail", mapResApplyDetail);
            map.put("resApply", resApply);
            map.addAttribute("person",super.person);
            // op is passed to the view as received; this method does not read or check it.
            map.put("op", op);
            // Same view as toCancelPowerPage, with the extra model entries added above.
            return "rsms/empower/default/applyInfo";
        } catch (Exception e) {
        	log.error("查询资源申请信息失败：" + e.getMessage(), e);
            return "error/error";
        }
    }
	
}
