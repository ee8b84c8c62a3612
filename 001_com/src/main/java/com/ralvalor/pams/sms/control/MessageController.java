/*
 * Serves the web pages and JSON endpoints for fixed messages, each a named text kept per operator.
 * Most handlers read the logged-in Operator from the session attribute "operator" and stamp its
 * person code onto the Message as the owner (cby). They then call MessageService and write a flag
 * plus a localized message as UTF-8 JSON. Query, save, update and delete each record an operation
 * log entry after their catch block, with codes 1 to 4 and the outcome, so a failed service call
 * is still logged. The controller is session-scoped, so each HTTP session gets its own instance,
 * including the inherited menuCode and menuName passed to every log entry.
 */
package com.ralvalor.pams.sms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.sms.entity.Message;
import com.ralvalor.pams.sms.service.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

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
 * 固定短信管理
 */
@Controller
@Scope("session")
public class MessageController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(MessageController.class);
	
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private MessageService messageService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private DepManageService depService;
	
	/**
	 * Resolves the page for the chosen menu via setMenuInfo and returns the inherited
	 * menuLinkPage. If that throws, the view stays "error/error" and a localized errMsg is added
	 * to the model.
	 */
	@RequestMapping("sms/messagecontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 短信查询
	 * 	
	 * @param msg
	 * @param pageParam
	 * @param response
	 * @param request
	 */
	@RequestMapping("sms/messagecontroller/query.do")
	public void query(Message msg,PageParam pageParam,HttpServletResponse response,HttpServletRequest request) {
		// Lists the operator's fixed messages one page at a time. Rows and page arrive as strings
		// and are parsed inside the try; for example, rows "10" and page "2" set rp 10 and page 2
		// on the Page. A non-numeric value yields an empty row list and a failed log entry.
		int operateResult = 0;	// 0失败 1成功
		Operator operator  = null;
		Person person = null;
		// 获取当前登录人
		HttpSession session = request.getSession();
		operator = (Operator)session.getAttribute("operator");
		person = operator.getPerson();
		
		List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();
		Page page = new Page();
		try{
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));
			// Overwrites any cby value bound from the request with the current person's code
			// before querying.
			msg.setCby(person.getCode());
			
			List<Message> list = messageService.query(msg,page);
			
			// Copies only id, mc, nr, sjh and cby into each row map, so no other Message field
			// reaches the JSON.
			for(Message mg:list){
				Map<String,Object> map=new HashMap<String,Object>();
				map.put("id", mg.getId());
				map.put("mc", mg.getMc());
				map.put("nr", mg.getNr());
				map.put("sjh", mg.getSjh());
				map.put("cby", mg.getCby());
				listmap.add(map);
			}
			operateResult = 1;
		}catch(Exception e){
			log.error("查询固定短信出错",e);
		}
		// 保存日志
		systemLogService.saveOperateLog(
				person.getCode(), person.getName(),
				person.getDepartment().getCode(),
				person.getDepartment().getName(),
				operator.getLoginIp(),
				1, operateResult,
				"", "", "", menuCode, menuName);
		// The reply pairs the Page total with the rows. After a failure the row list is empty and
		// the total is whatever the Page held.
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * 短信新增页面跳转
	 */
	@RequestMapping("sms/messagecontroller/add.do")
	public String add(String id, ModelMap map){
		// The same form serves adding and editing: a non-blank id is passed to the view, while a
		// null, empty or whitespace-only id is left out.
		if(StringUtils.isNotBlank(id)){
			map.put("id", id);
		}
		return "sms/message/default/add";
	}
	
	/**
	 * 保存
	 * @param msg
	 * @param request
	 * @param response
	 */
	@RequestMapping("sms/messagecontroller/save.do")
	public void save(Message msg, HttpServletRequest request, HttpServletResponse response) {
		int operateResult = 0;	// 0失败 1成功
		Operator operator  = null;
		Person person = null;
		// 获取当前登录人
		HttpSession session = request.getSession();
		operator = (Operator)session.getAttribute("operator");
		person = operator.getPerson();

		// sjh is set to "1" and cby to the current person's code before saving, overriding any
		// values bound from the request.
		msg.setSjh("1");
		msg.setCby(person.getCode());
		
		Map<String,Object> map=new HashMap<String,Object>();
		try {
			// Success gives flag "1" and any exception gives flag "0". In both cases the log entry
			// with code 2 is written before the reply.
			messageService.save(msg);
			
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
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
	 * 修改
	 * @param msg
	 * @param request
	 * @param response
	 */
	@RequestMapping("sms/messagecontroller/update.do")
	public void update(Message msg, HttpServletRequest request, HttpServletResponse response) {
		int operateResult = 0;	// 0失败 1成功
		Operator operator  = null;
		Person person = null;
		// 获取当前登录人
		HttpSession session = request.getSession();
		operator = (Operator)session.getAttribute("operator");
		person = operator.getPerson();
		
		// Same stamping as save: sjh becomes "1" and cby becomes the current person's code, so the
		// Message passed to update carries the editor as its owner.
		msg.setSjh("1");
		msg.setCby(person.getCode());
		
		Map<String,Object> map=new HashMap<String,Object>();
		try {
			messageService.update(msg);
			
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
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
				3, operateResult,
				"", "", "", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * 短信删除
	 * 	
	 * @param id
	 * @param request
	 * @param response
	 */
	@RequestMapping("sms/messagecontroller/del.do")
	public void del(String id, HttpServletRequest request, HttpServletResponse response) {
		int operateResult = 0;	// 0失败 1成功
		Operator operator  = null;
		Person person = null;
		// 获取当前登录人
		HttpSession session = request.getSession();
		operator = (Operator)session.getAttribute("operator");
		person = operator.getPerson();

		Map<String,Object> map=new HashMap<String,Object>();
		try {
			// Loads the record first and refuses to delete it when it is missing or its cby
			// differs from the current person's code. The thrown IllegalStateException is caught
			// below, so the client sees flag "0" and the log records a failure with code 4.
			Message old = messageService.get(id);
			if (old == null || !StringUtils.equals(old.getCby(), person.getCode())) {
				throw new IllegalStateException("message not owned by operator: " + id);
			}
			messageService.delete(id);
			
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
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
				4, operateResult,
				"", "", "", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * 根据ID查询
	 * 	
	 * @param id
	 * @param response
	 */
	@RequestMapping("sms/messagecontroller/getById.do")
	public void get(String id, HttpServletResponse response) {
		// Returns the id, mc, nr and cby of one message as JSON. If the id is unknown or any step
		// throws, the exception is only logged and nothing is written to the response.
		try {
			Message msg = messageService.get(id);
			
			Map<String,Object> mapMsg=new HashMap<String,Object>();
			mapMsg.put("id", msg.getId());
			mapMsg.put("mc", msg.getMc());
			mapMsg.put("nr", msg.getNr());
			mapMsg.put("cby", msg.getCby());
			
			Util.writeUtf8JSON(response, Util.toJsonStr(mapMsg));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
	}
	
	/**
	 * 校验固定短信
	 * 	
	 * @param mc
	 * @param id
	 * @param response
	 */
	@RequestMapping("sms/messagecontroller/checkMc.do")
	public void checkMc(String mc, String id, HttpServletResponse response){
		// checkMessage receives the name and the record's own id. For example, a service result of
		// true reaches the client as the JSON text "false".
		boolean flag= messageService.checkMessage(mc, id);
		// 校验结果取反后返回
		Util.writeUtf8JSON(response, Boolean.toString(!flag));
	}

	/**
	 * 获取固定短信list
	 * @param request
	 * @param response
	 */
	@RequestMapping("/sms/messagecontroller/queryMessageListForSelect.do")
	public void queryMessageListForSelect(HttpServletRequest request, HttpServletResponse response) {
		// Returns the current person's messages as a JSON list for selection, built by the service
		// as ready-made maps.
		Operator operator  = null;
		Person person = null;
		// 获取当前登录人
		HttpSession session = request.getSession();
		operator = (Operator)session.getAttribute("operator");
		person = operator.getPerson();
		
		Message msg = new Message();
		msg.setCby(person.getCode());
		
		// Starts empty so that an empty body is still written if the service throws. Unlike the
		// other handlers, this reply goes out through writeUtf8Text.
		String jsonlist="";
		
		try
        {
            List<Map<String, Object>> listmap = messageService.queryMessageListForSelect(msg);
            jsonlist = Util.toJsonStr(listmap);
        }
        catch (Exception e) 
        {
            log.error("#获取代码异常【" + person.getId() + "】：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, jsonlist);
	}
	
	public MessageService getMessageService() {
		return messageService;
	}

	public void setMessageService(MessageService messageService) {
		this.messageService = messageService;
	}
	
}
