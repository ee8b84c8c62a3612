/*
 * Lets an operator browse stored short messages and submit new ones. Handlers use the inherited
 * person and operator fields instead of reading the session themselves. Like the fixed-message
 * controller, they write JSON replies and an operation log entry for each query or send. Sending
 * decodes a URL-encoded JSON form and rejects content that the keyword check flags. Otherwise it
 * hands the decoded text and the current person to SmsService.saveSmsFormBean.
 */
package com.ralvalor.pams.sms.control;

import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sms.bean.QueryForm;
import com.ralvalor.pams.sms.bean.SmsFormBean;
import com.ralvalor.pams.sms.entity.Sms;
import com.ralvalor.pams.sms.service.SmsService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.net.URLDecoder;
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
 * 短信查询与发送
 */
@Controller
@Scope("session")
public class SmsController extends BaseControler {
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private UserManageService userManageService;
	
	@Autowired
	private SystemConfigPbService systemConfigService;
	
	@Autowired
	private SmsService smsService;
	
	@Autowired
	private SystemLogService systemLogService;
	
	private static final Logger log = LoggerFactory.getLogger(SmsController.class);
	
	/**
	 * Same menu resolution as the fixed-message index: menuLinkPage on success, "error/error" with
	 * errMsg otherwise.
	 */
	@RequestMapping("sms/smscontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,
					"common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 查询短信列表
	 * @param request
	 * @param response
	 * @param form
	 * @param pageParam
	 */
	@RequestMapping("sms/smscontroller/query.do")
	public void querySmsList(HttpServletRequest request, HttpServletResponse response,
			QueryForm form, PageParam pageParam) {
		// Starts at 1 and drops to 0 only when the query throws.
		int operateResult = 1;
		
		Page page = new Page();
		// Rows and page are parsed before the try, so a non-numeric value escapes this method as a
		// NumberFormatException, with no log entry and no JSON reply.
		page.setRp(Integer.parseInt(pageParam.getRows()));
		page.setPage(Integer.parseInt(pageParam.getPage()));
		
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		try {
			List<Sms> list = smsService.query(form, page);
			
			// Renames fields in the reply: sjh is sent as receiver, jh as sender, and fsbz as the
			// display string from getFsbzStr.
			for (Sms sms : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", sms.getId());
				map.put("dxnr", sms.getDxnr());
				map.put("receiver", sms.getSjh());
				map.put("sender", sms.getJh());
				map.put("scsj", sms.getScsj());
				map.put("fsbz", sms.getFsbzStr());
												
				listmap.add(map);
			}
		} catch (Exception e) {
			log.error("查询异常:" + e.getMessage(), e);
			operateResult = 0;
		}

		
		// Uses the inherited person and operator, so the log entry names whoever the base
		// controller holds for this session.
		systemLogService.saveOperateLog(
				person.getCode(), person.getName(),
				person.getDepartment().getCode(),
				person.getDepartment().getName(),
				operator.getLoginIp(),
				1, operateResult,
				"", "", "", menuCode, menuName);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * 跳转到短信发送页面
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping("sms/smscontroller/toSendPage.do")
	public String toSendPage(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		// Passes the configured value and the current person to the send page. On failure errMsg
		// is added, but the same view is still returned.
		try {
			// 最大短信发送数
			String maxcount = systemConfigService.getValueByCode("msgpush_selectpersoncount_max");
			map.put("maxcount", maxcount);
			map.put("person", person);// 当前人员信息
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,
					"common.error.exception"));
		}
		return "sms/sms/default/smsSend";
	}
	
	/**
	 * 下发短信
	 */
	@RequestMapping("sms/smscontroller/sendSms.do")
	public void sendSms(HttpServletRequest request, HttpServletResponse response, String param) {
		int operateResult = 0;	// 0失败 1成功
		
		Map<String,Object> map=new HashMap<String,Object>();
		try {
			// param arrives URL-encoded and is decoded as UTF-8. The decoded JSON text, not the
			// parsed bean, is what gets saved later.
			String str = URLDecoder.decode(param, "utf-8");
			
			SmsFormBean smsForm = null;
			
			boolean flag =true;
			
			// A parse failure is rewrapped and caught by the outer handler, which gives flag "0"
			// with the generic failure text.
			try {
				smsForm = Util.readValue(str, SmsFormBean.class);
			} catch (Exception e) {
				throw new RuntimeException("保单格式有误", e);
			}
			
			// The keyword check runs only for non-empty content, so a null or empty message keeps
			// flag true and is saved without being checked.
			if(smsForm.getMessage()!= null && smsForm.getMessage().length()>0){
				flag = smsService.checkKeyword(smsForm.getMessage());
			}
			// Rejected content gets flag "0" with its own text while operateResult stays 0, so the
			// log records a failure with code 2.
			if(flag==false){
				map.put("flag", "0");
				map.put("message", "短信内容包含敏感词汇");
			}else{
				smsService.saveSmsFormBean(str, person);
				
				map.put("flag", "1");
				map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
				operateResult = 1;
			}
			
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// 保存日志
		systemLogService.saveOperateLog(
				person.getCode(), person.getName(),
				person.getDepartment().getCode(),
				person.getDepartment().getName(),
				operator.getLoginIp(),
				2, operateResult,
				"", "", "", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * 校验短信内容是否有敏感词汇
	 * @param nr
	 * @param response
	 */
	@RequestMapping("sms/smscontroller/checkKeyword.do")
	public void checkKeyword(String nr, HttpServletResponse response) {
		// Same inversion as checkMc: content that passes the service check (true) is answered with
		// the text "false", and content with a flagged word is answered with "true".
		boolean flag =smsService.checkKeyword(nr);
		// 校验结果取反后返回
		Util.writeUtf8JSON(response, Boolean.toString(!flag));
	}

	public ResourceBundleMessageSource getMessage() {
		return message;
	}

	public void setMessage(ResourceBundleMessageSource message) {
		this.message = message;
	}
	
	
	
}
