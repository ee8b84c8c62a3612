/*
 * Serves the admin page and AJAX endpoints for app-store advertisement pictures, delegating each
 * operation to AdPicService. The write endpoints (save, update, delete, enable/disable) share one
 * pattern. Each calls the service, maps its state "1" to return code "0" and anything else to "1"
 * with the service's data appended, records an operation log entry, then writes the ReturnResult
 * as JSON. The person, operator and menu fields used for logging are inherited from BaseControler.
 */
package com.ralvalor.pams.adms.control;

import com.ralvalor.pams.adms.bean.AdPicBean;
import com.ralvalor.pams.adms.bean.AdPicQueryListRst;
import com.ralvalor.pams.adms.bean.AdPicQueryRst;
import com.ralvalor.pams.adms.service.AdPicService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigService;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Session scope gives each HTTP session its own controller instance, so the inherited per-user
 * fields are not shared across users.
 */
@Controller
@Scope("session")
public class AdPicController extends BaseControler {
	private static final Logger log = LoggerFactory
			.getLogger(AdPicController.class);

    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private AdPicService aps;
    
    @Autowired
    SystemConfigService systemConfigService;

    @Autowired
	private SystemLogService systemLogService;

	@RequestMapping(value = "/adms/admscontrol/index.do")
    public String index(HttpServletRequest request,
                        HttpServletResponse response, ModelMap map, PageParam page) {
		String sendUrl = "error/error";
		String mdpUrl = "";		
		try {
			// menuLinkPage is read only after setMenuInfo runs. If setMenuInfo throws, the view
			// stays "error/error". If only the config lookup throws, the menu page is still
			// returned with errMsg set and an empty mdpUrl.
			setMenuInfo(request,page.getMenuId(), page.getParentId());
			sendUrl = this.menuLinkPage;
			mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		map.put("mdpUrl", mdpUrl);
		return sendUrl;
	}
	
	/*
	 * 显示添加界面
	 */
	@RequestMapping("/adms/admscontrol/toAddPage.do")
	public String toAddPage(){
		return "adms/default/add";
	}
	
	@RequestMapping("/adms/admscontrol/toEditPage.do")
	public String toEditPage(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, String id){
		// On a lookup failure the error is only logged; the edit view is still returned, just
		// without an adPic entry in the model.
		try {
			AdPicBean adPicBean = aps.queryAdPicById(id);
			map.put("adPic", adPicBean);
		} catch (Exception e) {
			log.error("查询应用商店广告异常" + e.getMessage(), e);
		}
		return "adms/default/edit";
	}
	
	/**
	 * 保存应用商店广告
	 * @param adPicBean
	 */
	@RequestMapping(value="/adms/admscontrol/save.do")
	public void saveAdPic(HttpServletRequest request,
            HttpServletResponse response, @RequestParam MultipartFile file,AdPicBean adPicBean) {
		ReturnResult rtnResult = new ReturnResult();
		// Stays 1 when the service returns a non-"1" state; it drops to 0 only when an exception
		// is thrown, so the log records a reported failure as a completed operation.
		int operateResult = 1;
		try {
			// The creator is stamped from the session user here, before the service call;
			// updateAdPic does not do this, so an update keeps whatever creator values the request
			// binds.
			adPicBean.setCreateUserId(person.getId());
			adPicBean.setCreateUserName(person.getName());
			@SuppressWarnings("unchecked")
			AdPicQueryRst<String> rst = aps.saveAdPic(file, adPicBean);
			// The service's state "1" becomes return code "0" for the client; every other state
			// becomes "1", with the service's data text appended to the failure message.
			if ("1".equals(rst.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + rst.getData());
			}
		} catch (Exception e) {
			log.error("保存应用商店广告异常" + e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + e.getMessage());
		}
		// Runs outside the try, so an exception here propagates and no JSON response is written.
		// The operation type passed is 2 for save, 3 for update, 4 for delete and enable/disable,
		// and 1 for query.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "",
				"", "", menuCode, menuName);
		String json = Util.toJsonStr(rtnResult);
		Util.writeUtf8Text1(response, json);
	}
	
	/**
	 * 修改应用商店广告
	 * @param adPicBean
	 */
	@RequestMapping(value="/adms/admscontrol/update.do")
	public void updateAdPic(HttpServletRequest request,
            HttpServletResponse response, @RequestParam MultipartFile file,AdPicBean adPicBean) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			@SuppressWarnings("unchecked")
			AdPicQueryRst<String> rst = aps.udpateAdPic(file, adPicBean);
			if ("1".equals(rst.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + rst.getData());
			}
		} catch (Exception e) {
			log.error("修改应用商店广告异常" + e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 3, operateResult, "",
				"", "", menuCode, menuName);
		String json = Util.toJsonStr(rtnResult);
		Util.writeUtf8Text1(response, json);
	}

	/**
	 * 删除应用商店广告
	 * @param id
	 */
	@RequestMapping(value="/adms/admscontrol/delete.do")
	public void deleteAdPic(HttpServletRequest request,
            HttpServletResponse response, String id) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			@SuppressWarnings("unchecked")
			AdPicQueryRst<String> rst = aps.deleteAdPic(id);
			if ("1".equals(rst.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + rst.getData());
			}
		} catch (Exception e) {
			log.error("删除应用商店广告异常" + e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + e.getMessage());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "",
				"", "", menuCode, menuName);
		String json = Util.toJsonStr(rtnResult);
		Util.writeUtf8Text(response, json);
	}

	
	/**
	 * 查询应用商店广告
	 * @param page
	 */
	@RequestMapping("/adms/admscontrol/query.do")
	public void queryAdPic(HttpServletRequest request,
            HttpServletResponse response, PageParam page) {
		// The page argument is not passed on; queryAdPicList takes no arguments, so paging is left
		// to the service or the client.
		Map<String, Object> map = new HashMap<String, Object>();
		int operateResult = 1;
		try {
			AdPicQueryListRst rqr = aps.queryAdPicList();
			map.put("total", rqr.getTotal());
			map.put("rows", rqr.getData());
		} catch (Exception e) {
			log.error("查询应用商店广告异常" + e.getMessage(), e);
			operateResult = 0;
			// On failure the client still gets the same total/rows shape, with total "0" and an
			// empty list, so a grid can render an empty result.
			map.put("total", "0");
			map.put("rows", new ArrayList());
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "",
				"", "", menuCode, menuName);
		String json = Util.toJsonStr(map);
		// Logs the full JSON at debug level, which can be large when rows carry base64 images.
		log.debug("查询成功" + json);
		Util.writeUtf8Text(response, json);
	}
	
	/**
	 * 启用/禁用应用商店广告
	 * @param id
	 * @param disable
	 */
	@RequestMapping(value="/adms/admscontrol/updateDisable.do")
	public void updateDisable(HttpServletRequest request,
            HttpServletResponse response, String id,String disable) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			@SuppressWarnings("unchecked")
			AdPicQueryRst<String> rst = aps.updateDisable(id,disable);
			if ("1".equals(rst.getState())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			} else {
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + rst.getData());
			}
		} catch (Exception e) {
			log.error("启用/停用应用商店广告异常" + e.getMessage(), e);
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + e.getMessage());
		}
		// Logged with the same operation type 4 as delete, so these two actions share one code in
		// the operation log.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "",
				"", "", menuCode, menuName);
		String json = Util.toJsonStr(rtnResult);
		Util.writeUtf8Text(response, json);
	}
}
