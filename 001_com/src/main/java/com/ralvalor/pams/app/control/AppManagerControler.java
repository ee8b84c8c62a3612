/*
 * Serves the app-management screens. The index method returns the menu page; toDetails, toAudit
 * and toView fill a ModelMap and return detail, audit and view templates; the two list queries
 * write JSON text straight to the response. Each change handler follows one shape: it calls an
 * AppManagerService method with the session user's id, maps the returned PageBean state onto a
 * ReturnResult, saves an operate log through SystemLogService, then writes the ReturnResult as
 * UTF-8 JSON. Because the class is session scoped, the inherited person, operator, menuCode and
 * menuName fields belong to one HTTP session and are shared by all these handlers.
 */
package com.ralvalor.pams.app.control;

import com.ralvalor.pams.app.bean.AppBean;
import com.ralvalor.pams.app.bean.PageAppBeanList;
import com.ralvalor.pams.app.bean.PageBean;
import com.ralvalor.pams.app.service.AppManagerService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.tims.bean.AppNoticeBean;
import com.ralvalor.pams.tims.service.MsgPushService;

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
public class AppManagerControler extends BaseControler {
	
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private AppManagerService appManagerService;
	@Autowired
	SystemConfigService systemConfigService;
	@Autowired
	private MsgPushService msgPushService;
	
	
	/**
	 * Source of the localized texts looked up through MessageManager with keys such as
	 * common.message.operate.success and common.error.exception.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
 
	@Autowired
	MsgPushService sendAppNotice;
	private static final Logger log = LoggerFactory.getLogger(AppManagerControler.class);
	
	/**
	 * 应用管理主界面
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping("/app/AppManagerControler/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response,ModelMap map,PageParam page){
		// error/error is the fallback view. If setMenuInfo throws, the request ends on it with
		// errMsg set in the model.
		String sendUrl = "error/error";
		String logoUrl = "";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is an inherited field read right after setMenuInfo, so this order
			// matters. If the config lookup below throws, the menu page is still returned, but
			// with errMsg added.
			sendUrl = menuLinkPage;
			
			// The MDP_SERVER_URL system setting reaches the view as logoUrl. It stays an empty
			// string when any earlier step in the try throws.
			logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		map.put("logoUrl", logoUrl);
		return sendUrl;
	}
	
	/**
	 * 应用管理主界面查询
	 * @param request
	 * @param map
	 * @return
	 */
	@RequestMapping("/app/AppManagerControler/queryAppList.do")
	public void queryAppList(HttpServletRequest request, HttpServletResponse response,ModelMap map,PageParam page, AppBean appBean){
		// Starts as success and drops to 0 only when the query throws. The value is then stored in
		// the operate log as the result flag.
		int operateResult = 1;
		// Runs before person.getId() and the log call below, both of which read the inherited
		// person and operator fields.
		setOperator(request);
		String resultJson = null;
		try {
			// The caller's id is stamped onto the filter bean handed to the service together with
			// the paging parameters.
			appBean.setMdpOperatorUserId(person.getId());
			new Page(page.getPage(), page.getRows());
			PageAppBeanList pageBean = appManagerService.queryList(appBean, page);
			// The service builds the page JSON itself. On an exception resultJson stays null, and
			// that null is what gets passed to writeUtf8Text.
			resultJson = pageBean.getResultJson();
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取应用列表出现异常", e);
		}
		// 保存日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, resultJson);
	}
	
	
	/**
	 * 应用上下架
	 * @param map
	 * @param request
	 * @param response
	 * @param appId
	 * @param showStatus
	 */
	@RequestMapping("/app/AppManagerControler/upAndDownApp.do")
	public void upAndDownApp(ModelMap map, HttpServletRequest request,
			HttpServletResponse response, String appId, String showStatus) {
		// The client code is the reverse of the service state. Service state "1" yields rtnCode
		// "0" plus the success text; any other state yields rtnCode "1".
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;// 默认失败,0:失败,1:成功
		try {
			// The show status is passed through unchanged with the session user's id. Any
			// exception skips the state check and goes to the generic failure message in the
			// catch.
			PageBean pageBean = appManagerService.upAndDownApp(appId, showStatus,person.getId());
			if ("1".equals(pageBean.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,
						"common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				// On a refused change the service's data object carries the reason, and its
				// toString() becomes the message shown to the user.
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("用上架下架异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		// Logged on both the success and failure paths. Change actions pass 2 where the list
		// queries pass 1, and operateResult is 1 only on the success branch.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				2, operateResult, "", "",
				"", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * 应用推荐或取消推荐
	 * @param map
	 * @param request
	 * @param response
	 * @param appId
	 * @param recommend
	 */
	@RequestMapping("/app/AppManagerControler/recommend.do")
	public void recommend(ModelMap map, HttpServletRequest request,
			HttpServletResponse response, String appId, String recommend) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;
		try {
			// Same flow as upAndDownApp. Only the service method and the recommend flag differ,
			// and the flag is passed through unchanged.
			PageBean pageBean = appManagerService.recommend(appId, recommend,
					person.getId());
			if ("1".equals(pageBean.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,
						"common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用推荐或取消推荐异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 2,
				operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	

	
	/**
	 * 标记备案或取消标记
	 * @param map
	 * @param request
	 * @param response
	 * @param appId
	 * @param label
	 */
	@RequestMapping("/app/AppManagerControler/zjbb.do")
	public void zjbb(ModelMap map, HttpServletRequest request,
			HttpServletResponse response, String appId, String label) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;
		try {
			// Same flow again. label is forwarded unchanged, and the result mapping is the same:
			// state "1" becomes rtnCode "0".
			PageBean pageBean = appManagerService.zjbb(appId, label,
					person.getId());
			if ("1".equals(pageBean.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,
						"common.message.operate.success"));
				operateResult = 1;
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用推荐或取消推荐异常", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,
					"common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 2,
				operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	
	/**
	 * 应用历史版本查询列表
	 * @param request
	 * @param response
	 * @param map
	 * @param page
	 * @param appId
	 */
	@RequestMapping("/app/AppManagerControler/queryHistoryList.do")
	public void queryHistoryList(HttpServletRequest request, HttpServletResponse response,ModelMap map,PageParam page, String appId){
		// Starts at 1 and becomes 0 only if the history query throws, matching queryAppList.
		int operateResult = 1;
		setOperator(request);
		String resultJson = null;
		try {
			// The null check only decides whether the service receives an id. The log call below
			// still reads person directly.
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			// The service returns the finished JSON string, which is written as is. It receives
			// the PageParam directly for paging.
			resultJson = appManagerService.queryHistoryList(appId, page,personId);
		
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取应用列表出现异常", e);
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, resultJson);
	}
	
	/**
	 * 应用详情
	 * @param applyId
	 * @param appId
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/app/AppManagerControler/toDetails.do")
	public String toDetails(String applyId, String appId, ModelMap map, HttpServletRequest request, HttpServletResponse response){
		AppBean appBean = new AppBean();
		String logoUrl ="";
		try {
			// The URL is fetched before the app lookup, so logoUrl survives a getAppManager
			// failure. In that case the view gets only the empty AppBean created above.
			logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			appBean = appManagerService.getAppManager(applyId, appId,personId);
			// applyId is copied onto the returned bean so the page has it alongside the app data.
			appBean.setApplyId(applyId);
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
		}
		map.put("appBean", appBean);
		map.put("logoUrl", logoUrl);
		// The template depends on applyId: when Util.varCheckEmp(applyId) is false the detailsTmp
		// view is used, otherwise details.
		if (!Util.varCheckEmp(applyId)) {
			return "app/appManager/default/detailsTmp";
		}
		return "app/appManager/default/details";
	}
	
	/**应用信息审核详情
	 * @param applyId
	 * @param resApplyId申请Id
	 * @param map
	 * @param request
	 * @param response
	 * @return
	 */
	@RequestMapping("/app/AppManagerControler/toAudit.do")
	public String toAudit(String applyId,String resApplyId, ModelMap map, HttpServletRequest request, HttpServletResponse response){
		AppBean appBean = new AppBean();
		String logoUrl="";
		try {
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			// Looked up by applyId with appId passed as null. The URL is fetched afterwards, so a
			// lookup failure leaves both the empty bean and an empty logoUrl.
			appBean = appManagerService.getAppManager(applyId,null,personId);
			logoUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
			// The bean's applyId is overwritten with resApplyId, so the audit page carries
			// resApplyId rather than the applyId used for the lookup.
			appBean.setApplyId(resApplyId);
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
		}
		map.put("appBean", appBean);
		map.put("logoUrl", logoUrl);
		return "app/appManager/default/audit";
	}
	
	/**
	 * No service call here. appId is only placed in the model for the view template.
	 */
	@RequestMapping("/app/AppManagerControler/toView.do")
	public String toView(String appId, ModelMap map, HttpServletRequest request, HttpServletResponse response){
		map.put("appId", appId);
		return "app/appManager/default/view";
	}
	
	
	
	/**应用审核按钮
	 * @param map
	 * @param request
	 * @param response
	 * @param auditUserId
	 * @param applyId
	 * @param auditResult
	 * @param approveStatus
	 * @param lockVersion
	 */
	@RequestMapping("/app/AppManagerControler/appAduit.do")
	public void appAduit(ModelMap map,HttpServletRequest request,HttpServletResponse response,
			String auditUserId, String applyId, String auditResult, String approveStatus, String lockVersion){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;//默认失败,0:失败,1:成功 
		// Stays empty throughout this method, so the operate log always receives an empty string
		// for it.
		String sendContent="";
		PageBean pageBean = null;
		try {
			// The session user's id goes to the service as the auditor, together with the audit
			// result, approve status and lockVersion from the request.
			pageBean = appManagerService.appAduit(person.getId(), applyId,auditResult,approveStatus, lockVersion);
			if("1".equals(pageBean.getState())){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用审核异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
			systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", sendContent, menuCode, menuName);
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
		
	}
	
	/**创建应用
	 * @param map
	 * @param request
	 * @param response
	 * @param appId
	 * @param applyId
	 * @param lockVersion
	 */
	@RequestMapping("/app/AppManagerControler/createApp.do")
	public void createApp(ModelMap map,HttpServletRequest request,HttpServletResponse response, String appId, String applyId, String lockVersion){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;//默认失败,0:失败,1:成功 
		String sendContent="";
		PageBean pageBean = null;
		try {
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			// personId may be null when no person is set. The service receives it as is, along
			// with lockVersion.
			pageBean = appManagerService.createApp(appId, applyId, personId, lockVersion);
			if("1".equals(pageBean.getState())){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用审核异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
			systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", sendContent, menuCode, menuName);
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**升级应用
	 * @param map
	 * @param request
	 * @param response
	 * @param appId
	 * @param applyId
	 * @param lockVersion
	 */
	@RequestMapping("/app/AppManagerControler/updateApp.do")
	public void updateApp(ModelMap map,HttpServletRequest request,HttpServletResponse response, String appId, String applyId, String lockVersion){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;//默认失败,0:失败,1:成功 
		String sendContent="";
		PageBean pageBean = null;
		try {
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			pageBean = appManagerService.updateApp(appId, applyId, personId, lockVersion);
			if("1".equals(pageBean.getState())){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
				//升级应用推送
				AppBean appBean = appManagerService.getAppManager(appId);
				AppNoticeBean appNoticeBean = new AppNoticeBean();
				appNoticeBean.setAppId(appId);
				appNoticeBean.setAppName(appBean.getAppName());
				appNoticeBean.setPackageName(appBean.getAppPackage());
				// sendContent is still empty at this point, so the notice carries an empty
				// message.
				appNoticeBean.setMsg(sendContent);
				// A push failure is caught here so it does not turn the already successful upgrade
				// result into an error for the client.
				try {
					msgPushService.sendUpdateAppNotice(appNoticeBean);
				} catch (Exception e) {
					log.error("应用发布发送升级推送失败！", e);
				}
				
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用审核异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
			systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", sendContent, menuCode, menuName);
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * Same result handling as the other change actions. able is passed to the service unchanged
	 * with the user id, which may be null.
	 */
	@RequestMapping("/app/AppManagerControler/setAppResEnableOrDisable.do")
	public void setAppResEnableOrDisable(ModelMap map,HttpServletRequest request,HttpServletResponse response, String appId, String able){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;//默认失败,0:失败,1:成功 
		String sendContent="";
		PageBean pageBean = null;
		try {
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			pageBean = appManagerService.setAppResEnableOrDisable(appId, able, personId);
			if("1".equals(pageBean.getState())){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用审核异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
			systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", sendContent, menuCode, menuName);
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	@RequestMapping("/app/AppManagerControler/setAppVersionRollback.do")
	public void setAppVersionRollback(ModelMap map,HttpServletRequest request,HttpServletResponse response, String appId, String able){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;//默认失败,0:失败,1:成功 
		String sendContent="";
		PageBean pageBean = null;
		try {
			String personId = null;
			if (person != null) {
				personId = person.getId();
			}
			// The rollback is requested by appId and user id. The usual mapping follows: state "1"
			// gives rtnCode "0", otherwise the data text.
			pageBean = appManagerService.setAppVersionRollback(appId, personId);
			if("1".equals(pageBean.getState())){
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("应用版本回退异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
			systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", sendContent, menuCode, menuName);
			Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
	/**
	 * Same flow as upAndDownApp, forwarding the silentInstall flag. It takes no ModelMap because
	 * it renders no view.
	 */
	@RequestMapping("/app/AppManagerControler/silentInstall.do")
	public void silentInstall(HttpServletRequest request, HttpServletResponse response, String appId, String silentInstall) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;// 默认失败,0:失败,1:成功
		try {
			PageBean pageBean = appManagerService.silentInstall(appId, silentInstall, person.getId());
			if ("1".equals(pageBean.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1; 
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(pageBean.getData().toString());
			}
		} catch (Exception e) {
			log.error("静默安装设置出错", e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 2, 
				operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
}
