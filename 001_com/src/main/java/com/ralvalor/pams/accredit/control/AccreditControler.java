/*
 * Session-scoped Spring MVC controller for app authorization screens. Each handler delegates to
 * AccreditService, AppManagerService, CommonCodeService or MsgPushService. It then either returns
 * a view name or writes JSON text straight to the response. Failures are caught inside each
 * handler and turned into an error page, an empty result or a return code of "1" rather than
 * escaping, except where noted. queryAppList and sendAppNotice call setOperator first and then
 * record an operate log from the inherited person, operator and menu fields, with a result of 1 on
 * success or 0 on failure.
 */
package com.ralvalor.pams.accredit.control;

import com.ralvalor.pams.accredit.bean.AppUseAreaAccredit;
import com.ralvalor.pams.accredit.bean.ReturnObj;
import com.ralvalor.pams.accredit.service.AccreditService;
import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.service.AppManagerService;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.MdpSystemConfigService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.tims.bean.AppNoticeBean;
import com.ralvalor.pams.tims.service.MsgPushService;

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

@Controller
@Scope(value = "session")
public class AccreditControler extends BaseControler {
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private CommonCodePbService commonCodePbService;
	@Autowired
	private SystemConfigPbService scps;

	@Autowired
	private SystemConfigService systemConfigService;
	
	@Autowired
	AccreditService accreditService;
	
	@Autowired
	CommonCodeService commonCodeService;
	
	@Autowired
	AppManagerService appManagerService;
	
	@Autowired
	MsgPushService sendAppNotice;
	
	@Autowired
	MdpSystemConfigService mdpSystemConfigService;

	private final static Logger log = LoggerFactory.getLogger(AccreditControler.class);

	@RequestMapping(value = "/accredit/AccreditControler/index.do")
	public String index(HttpServletRequest request, PageParam page,HttpServletResponse response, ModelMap map) {
		// Stays the error view unless setMenuInfo returns normally, after which the inherited
		// menuLinkPage becomes the target.
		String sendUrl = "error/error";
		//设置加载子应用logo时的mdp服务器地址
		String logoUrl = "";
		String logoPath = "";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			SystemConfig sc = mdpSystemConfigService.getByCode("APP_LOGO_FILE_PATH");
			// When no APP_LOGO_FILE_PATH entry exists, logoPath stays an empty string rather than
			// null.
			if (sc != null) {
				logoPath = sc.getValue();
			}
			logoUrl =systemConfigService.getValueByCode("MDP_SERVER_URL");
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,
					"common.error.exception"));
		}
		// rootDep and both logo values are put into the model on the success and failure paths
		// alike.
		map.put("rootDep", getRootId(request));
		map.put("logoUrl", logoUrl);
		map.put("logoPath", logoPath);
		return sendUrl;
	}
	
	
	
	@RequestMapping("/accredit/AccreditControler/forwardPersonRolePage.do")
	public String forwardPersonRolePage(String appId,String isTmp,ModelMap map,HttpServletRequest request,
	HttpServletResponse response) {
  		try {
  			  List<Person> personlist = null ;
  			  // Only the exact string "1" picks the temporary authorization list; null or any
  			  // other value reads the regular one.
  			  if("1".equals(isTmp)){
  				  personlist = accreditService.getUseAppTmp(appId);
  			  }else{
  				 personlist = accreditService.getUseApp(appId);
  			  } 
  			  request.setAttribute("personList", personlist);
		      // The list travels to the group member page as a request attribute, and returning
		      // null keeps Spring from rendering a view over the forwarded response.
		      request.getRequestDispatcher("/bims/GroupManageControler/toGroupMemberNew.do").forward(request, response);
		      return null;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
		}
		// Reached only when the lookup or the forward throws.
		return "accredit/default/ddd";
	}
	

	@RequestMapping(value = "/accredit/AccreditControler/add.do")
	public void add(HttpServletRequest request, HttpServletResponse response,ModelMap map,AppUseAreaAccredit appUseAreaAccredit) {
		 ReturnResult rtnResult = new ReturnResult();
	     int operateResult = 1;
	     String result = "";
		try {
			// The service answers with a JSON string that is parsed into ReturnObj; only a flag of
			// exactly "0" counts as success.
			result =accreditService.addUseApp(appUseAreaAccredit);
			ReturnObj returnObj = Util.readValue(result,ReturnObj.class);
			// A null ReturnObj gives code "1"; a non-null one with a null flag throws here and is
			// caught, which also gives "1".
			if(null != returnObj && returnObj.getFlag().equals("0")){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			}
		} catch (Exception e) {
			operateResult = 0;
			log.error("保存授权失败异常", e);
			rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// The outcome is always written as JSON text; no view is rendered.
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
  	}
	
	@RequestMapping(value = "/accredit/AccreditControler/querAppList.do")
    public void queryAppList(HttpServletRequest request,HttpServletResponse response,ModelMap map,String type,String code,String name,PageParam pageParam,String id) {
		int operateResult = 1;
		// Runs before the log call below, which reads the inherited person and operator fields.
		setOperator(request);
        String AppListStr = "";
        try {
            // Paging comes from the PageParam rows and page values; type, code, name and id are
            // passed on as received.
            AppListStr = accreditService.queryAppList(type,pageParam.getRows(), pageParam.getPage(), code, name,id);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取应用信息列表出现异常", e);
            // The fallback keeps the response a valid empty grid page: total 0 and no rows.
            AppListStr = "{\"total\": 0,\"rows\": []}";
        }
        // The log is written whether the query succeeded or not, with operateResult telling the
        // two apart.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 1, operateResult,
                "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, AppListStr);
    }
	
	


	@RequestMapping(value = "/accredit/AccreditControler/queryGroup.do")
	public void  query(HttpServletResponse response,String appId){
		List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>() ;
    	List<Person> personlist = new ArrayList<Person>();
  		// Codes of the fixed type are loaded outside the try, so a failure here propagates out of
  		// the handler.
  		List<CommonCode> list = commonCodeService.queryByTypeId("40288cde4b541981014b543c56c00046");	
    	try {
		 personlist=	accreditService.getUseApp(appId);
		 listmap = new ArrayList<Map<String,Object>>() ;
		    for (Person person : personlist) {
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("id", person.getId());
				map.put("name", person.getName());
				map.put("code", person.getCode());
				map.put("flag", person.getFlag());
				// The group is the name of the first code whose code equals the person flag, e.g.
				// flag "2" picks the entry with code "2"; with no match the map has no group key.
				for (CommonCode  commonCode : list) {
					// A null flag throws here and is caught below.
					if(person.getFlag().equals(commonCode.getCode())){
					  map.put("group", commonCode.getName());
					  break;
					}
				}
		      listmap.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		  Map<String,Object> map = new HashMap<String,Object>();
		  // total counts personlist, so if the loop stops on an exception, total can exceed the
		  // number of rows collected; if getUseApp itself throws, both are empty.
		  map.put("total", personlist.size());
		  map.put("rows", listmap);
		  Util.writeUtf8JSON(response,Util.toJsonStr(map));
	}
	
	
	@RequestMapping(value = "/accredit/AccreditControler/sendAppNotice.do")
    public void sendAppNotice(HttpServletRequest request,HttpServletResponse response,ModelMap map,String appId) {
		ReturnResult rtnResult = new ReturnResult();
    	int operateResult = 1;
		setOperator(request);
        String AppListStr = "";
        try {
        	AppNoticeBean appNoticeBean= new AppNoticeBean();
        	// A null app from getAppManager throws on getAppName and lands in the catch, which
        	// reports the push error message.
        	AppBean appBean =  appManagerService.getAppManager(appId);
       	    // This upgrade-approved text is the message set on the notice.
       	    String sendContent = "应用名称为："+appBean.getAppName() +"升级审核已通过，请下载最新版本应用包！";
        	appNoticeBean.setAppId(appId);
        	appNoticeBean.setAppName(appBean.getAppName());
        	appNoticeBean.setPackageName(appBean.getAppPackage());
        	appNoticeBean.setMsg(sendContent);
        	sendContent = "应用名称为："+appBean.getAppName() +"已上线，请下载使用！";
        	// Success is reported once sendAddAppNotice returns without throwing.
        	sendAppNotice.sendAddAppNotice(appNoticeBean);
        	rtnResult.setRtnCode("0");
    		rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	    operateResult = 0;
        	    rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "accredit.app.pushmsg.err"));
                log.error("应用授权后推送异常", e);
        }
        // Logged on both paths, with operateResult 0 after any exception.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment()
                        .getName(), operator.getLoginIp(), 1, operateResult,
                "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
	
}
