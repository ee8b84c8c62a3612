/*
 * Handles person control records. It forwards to the index, add, update, apply and view pages,
 * returns one page of records or a single record as JSON, and saves, edits and applies records
 * through PersonControlService. The session-scoped instance reads the logged-in user and menu
 * details from inherited fields on every request of that session. New records start at status 0
 * with the current user as creatorid and sqr. Apply sets status 1 and records the current user as
 * pzr and pzrid through the ordinary update. The list, save and update handlers log an operate
 * entry with type 1, 2 or 3 and result 1 or 0.
 */
package com.ralvalor.pams.lsbk.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.lsbk.bean.PersonControlBean;
import com.ralvalor.pams.lsbk.entity.PersonControl;
import com.ralvalor.pams.lsbk.service.PersonControlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
@Scope("session")
public class PersonControlControler extends BaseControler {
	

	/** 系统日志服务实现类 **/
	@Autowired
	private SystemLogService systemLogService;
	
	/**
	 * All record queries and writes in this controller go through this service.
	 */
	@Autowired
	private PersonControlService personControlService;
	
	/**
	 * Resolves the message keys for the success, failure and exception texts.
	 */
	@Autowired
	private  ResourceBundleMessageSource message ;

	private static final Logger log = LoggerFactory.getLogger(PersonControlControler.class); 
	
	/**
	 * Falls back to error/error, with errMsg in the model, if setMenuInfo or reading person
	 * throws. Otherwise it returns menuLinkPage, which is read only after setMenuInfo has run.
	 */
	@RequestMapping("/lsbk/PersonControlControler/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page){
		//默认链接到error目录下的error页面
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
            sendUrl = this.menuLinkPage;
            map.put("person_id", person.getId());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg",MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	/**
	 * Responds with {"total": n, "rows": [...]} for the requested page, with dates formatted
	 * yyyy-MM-dd and sfzh passed through unchanged. If anything throws, no response body is
	 * written and the log records result 0.
	 */
	@RequestMapping("/lsbk/PersonControlControler/list.do")
	public void list(HttpServletRequest request, HttpServletResponse response, PageParam page, PersonControlBean bean){
		int operateResult = 1;
		try {
			// total is read from this same Page after personControlService.queryList has been
			// given it.
			Page p = new Page(page.getPage(), page.getRows());
			List<PersonControl> list = personControlService.queryList(bean, p);
			List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
			// This loop variable hides the inherited person; the log call below names this.person
			// explicitly to get the session user.
			for(PersonControl person:list){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", person.getId());
				map.put("creatorid", person.getCreatorid());
				map.put("kssj", Util.getDate("yyyy-MM-dd", person.getKssj()));
				map.put("jssj", Util.getDate("yyyy-MM-dd", person.getJssj()));
				map.put("sfzh", person.getSfzh());
				map.put("czfs", person.getCzfs());
				map.put("bksy", person.getBksy());
				map.put("sqr", person.getSqr());
				map.put("pzr", person.getPzr());
				map.put("status", person.getStatus());
				codelist.add(map);
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("total", p.getTotal());
			map.put("rows", codelist);
			Util.writeUtf8Text(response, Util.toJsonStr(map));
		} catch (Exception e) {
			operateResult = 0;
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
		}
		// Placed after the catch, so every call is logged with type 1 whether or not the page was
		// written.
		systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person.getDepartment().getCode(),
				this.person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "",
				"", "", menuCode, menuName);
	}

	/**
	 * Returns the same fields as a list row plus pzrid. There is no exception handling, so a
	 * lookup that fails or returns null ends the request with an exception and no JSON.
	 */
	@RequestMapping("/lsbk/PersonControlControler/getById.do")
	public void getById(String id, HttpServletResponse response){
		PersonControl person = personControlService.queryById(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", person.getId());
		map.put("creatorid", person.getCreatorid());
		map.put("pzrid", person.getPzrid());
		map.put("kssj", Util.getDate("yyyy-MM-dd", person.getKssj()));
		map.put("jssj", Util.getDate("yyyy-MM-dd", person.getJssj()));
		map.put("sfzh", person.getSfzh());
		map.put("czfs", person.getCzfs());
		map.put("bksy", person.getBksy());
		map.put("sqr", person.getSqr());
		map.put("pzr", person.getPzr());
		map.put("status", person.getStatus());
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	@RequestMapping("/lsbk/PersonControlControler/forwardUpdatePage.do")
	public String forwardUpdatePage(String id,ModelMap map) {
		map.put("id",id);
		return "lsbk/person/default/update";
	}
	@RequestMapping("/lsbk/PersonControlControler/forwardApplyPage.do")
	public String forwardApplyPage(String id,ModelMap map) {
		map.put("id",id);
		// The current user's id and name go into the model as pzrid and pzr, matching what
		// apply.do writes.
		map.put("pzrid",person.getId());
		map.put("pzr", person.getName());
		return "lsbk/person/default/apply";
	}
	@RequestMapping("/lsbk/PersonControlControler/forwardViewPage.do")
	public String forwardViewPage(String id,ModelMap map) {
		map.put("id",id);
		return "lsbk/person/default/view";
	}
	/**
	 * toDate is yesterday and fromDate is one month before yesterday, both as yyyy-MM-dd. For
	 * example, on the 1st of a month, toDate is the last day of the previous month and fromDate is
	 * that day number one month earlier, clamped to that month's length.
	 */
	@RequestMapping("/lsbk/PersonControlControler/forwardAddPage.do")
	public String forwardAddPage(String id,ModelMap map) {
		Date date = new Date();  
		Calendar  cal=Calendar.getInstance();  
		cal.setTime(date);  
		cal.add(Calendar.DATE, -1);
		date=cal.getTime(); 
		String ToDate=Util.getDate("yyyy-MM-dd", date);
		// Starts the month step from yesterday, not today.
		cal.setTime(date);  
		cal.add(Calendar.MONTH, -1);
		date=cal.getTime(); 
		String fromDate= Util.getDate("yyyy-MM-dd", date);
		map.put("fromDate", fromDate);
		map.put("toDate", ToDate);
		return "lsbk/person/default/add";
	}
	/**
	 * creatorid, sqr and status 0 are taken from the session, not the form, before saving. The
	 * client reply (rtnCode "0" on success, "1" on failure) goes out before the type-2 operate log
	 * is stored.
	 */
	@RequestMapping("/lsbk/PersonControlControler/save.do")
	public void save(PersonControl bean, HttpServletResponse response, HttpServletRequest request) throws IOException{
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			bean.setCreatorid(person.getId());
			bean.setSqr(person.getName());
			bean.setStatus(0);
			personControlService.save(bean);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			operateResult = 0;
			log.error(MessageManager.getProMessage(message, "common.error.exception"));
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(),
                operator.getLoginIp(), 2, operateResult, "", "", "",
                menuCode, menuName);
	}
	/**
	 * Stores the posted bean exactly as bound, with no fields forced, and logs operate type 3.
	 */
	@RequestMapping("/lsbk/PersonControlControler/update.do")
	public void update(PersonControl bean, HttpServletResponse response, HttpServletRequest request) throws IOException{
		int operateResult = 1;
		ReturnResult rtnResult = new ReturnResult();
		try {
			personControlService.update(bean);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			operateResult = 0;
			log.error(e.getMessage(), e);
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(),
				operator.getLoginIp(), 3, operateResult, "", "", "",
				menuCode, menuName);
	}
	/**
	 * Forces status 1, pzr and pzrid from the session user onto the posted bean and stores it with
	 * the same update call as update.do. A failure sets rtnCode "1" and the failure message.
	 */
	@RequestMapping("/lsbk/PersonControlControler/apply.do")
	public void apply(PersonControl bean, HttpServletResponse response, HttpServletRequest request) throws IOException{
		int operateResult = 1;
		ReturnResult rtnResult = new ReturnResult();
		try {
			bean.setPzr(person.getName());
			bean.setPzrid(person.getId());
			bean.setStatus(1);
			personControlService.update(bean);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			operateResult = 0;
			log.error(e.getMessage(), e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));

	}
}
