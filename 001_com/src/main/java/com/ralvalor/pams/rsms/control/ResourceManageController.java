/*
 * Serves the resource contract management pages and their AJAX data calls from a session-scoped
 * Spring controller. Page actions fill the ModelMap and return a view name, falling back to
 * error/error. Data actions skip the view and write a JSON string straight to the response through
 * Util.writeUtf8Text. Resource data comes from ResourceAPIService, which calls the remote service
 * at the configured prs_url, and person details come from PersonMDPService. The person, operator
 * and menu fields used here are not declared in this class; they come from BaseControler, and
 * session scope keeps one instance of them per user session.
 */
package com.ralvalor.pams.rsms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.rsms.bean.QueryBean;
import com.ralvalor.pams.rsms.bean.ResApplyBeanList;
import com.ralvalor.pams.rsms.bean.ResDataSourceTabRst;
import com.ralvalor.pams.rsms.bean.ResQueryRst;
import com.ralvalor.pams.rsms.bean.ResSaveRst;
import com.ralvalor.pams.rsms.bean.ResourceBean;
import com.ralvalor.pams.rsms.service.ResourceAPIService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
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
 * 资源合约管理web控制层
 */
@Controller
@Scope("session")
public class ResourceManageController extends BaseControler{	
	
	private final static Logger log = LoggerFactory.getLogger(ResourceManageController.class);
	
	/**
	 * Read on each page request for the prs_url entry, which views receive as prsUrl.
	 */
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
	 * 进入页面
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping("rsms/resourcemanagecontroller/index.do")
    public String index(HttpServletRequest request, PageParam page,HttpServletResponse response,ModelMap map){
		// Sent to the operation log as 1 on success and set to 0 when an exception was caught.
		int operateResult = 1;
		// Fallback view, kept if the config lookup or setMenuInfo throws before sendUrl is
		// reassigned.
		String sendUrl="error/error";
		try { 
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is read only after setMenuInfo has run with the menu and parent ids
			// from the page parameters.
			sendUrl = menuLinkPage;			
			map.put("person", person);
			map.put("prsUrl", prsUrl);
		} catch (Exception e) {
			operateResult = 0;
			log.error(MessageManager.getProMessage(message,"common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));				
		}
		// Runs after the try block, so an operation log entry is written on both outcomes, with
		// operateResult telling them apart.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		return sendUrl;
	}
	
	/**
	 * 资源合约列表（包括可授权的）
	 * @param request
	 * @param pageParam
	 * @param response
	 * @param param
	 */
	@RequestMapping("rsms/resourcemanagecontroller/query.do")
	public void queryResList(HttpServletRequest request, PageParam pageParam, HttpServletResponse response,QueryBean param){
		// Shaped for a paged grid: total and rows on success, and total "0" with an empty list
		// when anything in the try block throws, so the client gets both keys in either case.
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			ResQueryRst rqr = resourceAPIService.queryResList(param, pageParam);
			
			//补充结果信息
			if(rqr!=null){
				// Replaces each creator id with the matching person's name in place; when no
				// person matches, the raw id stays in the creator field.
				for(ResourceBean resb :rqr.getData()){
					String creatorId = resb.getCreator();
					MDPAndPolice mp = personMDPService.getMDPAndPoliceById(creatorId);
					if(mp!=null){
						resb.setCreator(mp.getName());
					}
				}
			}
			
			//设值返回值
			map.put("total", rqr.getTotal());
			map.put("rows", rqr.getData());
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u5f02\u5e38"+e.getMessage(),e);
			map.put("total", "0");
			map.put("rows", new ArrayList());
		}
		// The same map is serialised whether the query succeeded or fell into the catch branch.
		String json = Util.toJsonStr(map);
		log.debug("\u67e5\u8be2\u6210\u529f"+json);
		Util.writeUtf8Text(response, json);
		
	}
	
	/**
	 * 跳转到资源详情
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 * @return
	 */
	@RequestMapping("rsms/resourcemanagecontroller/toResInfoPage.do")
	public String toResourceInfoPage(HttpServletRequest request,HttpServletResponse response,ModelMap map,String id,String auditStatus,String op){
		try {
			// getResById has already swapped the creator id for a name, and it returns null when
			// the remote list is empty; a null result still reaches the resourceInfo view.
			ResourceBean resb = resourceAPIService.getResById(id,auditStatus);
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			map.put("resJson", Util.toJsonStr(resb));
			map.put("prsUrl", prsUrl);
			map.put("resource", resb);
			map.put("person", person);
			map.put("id", id);
			map.put("op", op);
			// Returned only when every step above succeeded; any exception falls through to the
			// error view below.
			return "rsms/manage/default/resourceInfo";
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u4fe1\u606f\u5f02\u5e38\uff1a" + e.getMessage(), e);
		}
		return "error/error";
	}
	
	/**
	 * 跳转到资源主动授权页
	 * @param request
	 * @param response
	 * @param map
	 * @param id
	 * @return
	 */
	@RequestMapping("rsms/resourcemanagecontroller/toInitiativeEmpowerPage.do")
	public String toInitiativeEmpowerPage(HttpServletRequest request,HttpServletResponse response,ModelMap map,String id,String auditStatus){
		// Stays on the empowerment view unless the resource is missing. An exception is only
		// logged, so this view is still returned with whatever entries were put into the map
		// before the throw.
		String sendUrl = "rsms/manage/default/initiativeEmpower";
		try {
			ResourceBean resb = resourceAPIService.getResById(id,auditStatus);
			if(resb!=null){
				
				map.put("resource", resb);
				
				String creatorId = resb.getCreator();
				
			}else{
				sendUrl="error/error";
			}
			
			String prsUrl = systemConfigService.getValueByCode("prs_url");
			map.put("prsUrl", prsUrl);
			
			map.put("id", id);
			map.put("person", person);
			
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u8d44\u6e90\u7533\u8bf7\u4fe1\u606f\u5931\u8d25\uff1a"+e.getMessage(),e);
		}
		return sendUrl;
	}

	/**
	 * 获取用户
	 * @param request
	 * @param pageParam
	 * @param response
	 * @param q
	 */
	@RequestMapping("rsms/resourcemanagecontroller/querymdpuser.do")
	public void queryMDPUser(HttpServletRequest request, PageParam pageParam, HttpServletResponse response,String q){
		// The user lookup asks for page 1 with rp set to 10, whatever the incoming pageParam
		// holds.
		Page page = new Page();
		page.setRp(10);
		page.setPage(1);
		List<MDPAndPolice> list = null;
		try {
			QueryParamPoliceAndMDP param = new QueryParamPoliceAndMDP();
			// q is passed through unchanged as the search text; the delete and verify state
			// filters are fixed string values.
			param.setNameOrCodeOrIdentifier(q);
			param.setIfDelete("0");
			param.setVerifyState("3");
			log.debug("\u67e5\u8be2\u53c2\u6570"+Util.toJsonStr(param));
			list = personMDPService.queryMDPAndPolice(param, page);
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u5f00\u53d1\u5e73\u53f0\u7528\u6237\u548c\u8b66\u5458\u4fe1\u606f\u5931\u8d25",e);
		}
		// If the lookup threw, list is still null and is serialised as it stands.
		String json = Util.toJsonStr(list);
		log.debug("\u67e5\u8be2\u6210\u529f"+json);
		Util.writeUtf8Text(response, json);
		
	}
	
	/**
	 * 查询资源数据源表信息
	 * @param request
	 * @param response
	 * @param resId
	 */
	@RequestMapping("rsms/resourcemanagecontroller/queryDataResTab.do")
	public void queryDataResTab(HttpServletRequest request,HttpServletResponse response,String resId){
		// Stays null when the service throws or returns null; both cases write the literal empty
		// JSON array below.
		ResDataSourceTabRst rst=null;
		try {
			rst = resourceAPIService.queryDataResTab(resId);
		} catch (Exception e) {
			log.error("\u67e5\u8be2\u6570\u636e\u6e90\u8868\u5f02\u5e38\uff1a"+e.getMessage(),e);
		}
		if(rst!=null){
			String json = Util.toJsonStr(rst.getData());
			log.debug("\u67e5\u8be2\u6210\u529f"+json);
			Util.writeUtf8Text(response, json);
		}else{
			Util.writeUtf8Text(response, "[]");
		}
		
	}
	
	/**
	 * 保存主动授权信息
	 * @param request
	 * @param response
	 * @param resApplyBeanList
	 */
	@RequestMapping("rsms/resourcemanagecontroller/saveResEmpowerInfo.do")
	public void saveResEmpowerInfo(HttpServletRequest request,HttpServletResponse response,ResApplyBeanList resApplyBeanList){
		// On any exception, a substitute ResSaveRst with state "0" and the common error message is
		// written, so the client receives the same bean type as a remote reply.
		ResSaveRst rqr =null;
		try {
			rqr = resourceAPIService.saveResEmpowerInfo(resApplyBeanList);
		} catch (Exception e) {
			log.error("\u4e3b\u52a8\u6388\u6743\u5931\u8d25\uff1a"+e.getMessage(),e);
			rqr = new ResSaveRst();
			rqr.setMessage(MessageManager.getProMessage(message,"common.error.exception"));
			rqr.setState("0");
		}
		String json = Util.toJsonStr(rqr);
		Util.writeUtf8Text(response, json);
	}
	
}
