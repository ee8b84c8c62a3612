/*
 * Serves the back-office pages for over-the-air card applications. index resolves the menu page,
 * and queryList returns paged grid JSON limited to the caller's controlled departments.
 * toApplyInfo renders one application by id, and approve runs the service approval and reports a
 * flag plus message as JSON. The instance is session scoped, and the message source is used only
 * for localized error text.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.WriteCardAirApplyBean;
import com.ralvalor.pams.scms.bean.WriteCardAirForm;
import com.ralvalor.pams.scms.service.WriteCardAirService;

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
public class WriteCardAirController extends BaseControler{
	private static final Logger log = LoggerFactory.getLogger(WriteCardAirController.class);
	
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private WriteCardAirService writeCardAirService;
	
	
	@RequestMapping("scms/WriteCardAirController/index.do")
	public String index(HttpServletRequest request,PageParam page, HttpServletResponse response,ModelMap map) {
		// Starts as the error view, so any exception from setMenuInfo leaves the user on
		// error/error with errMsg set.
		String sendUrl = "error/error";
		try {
			this.setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is read only after setMenuInfo returns without throwing.
			sendUrl = menuLinkPage;
		}catch(Exception e){
			log.error(MessageManager.getProMessage(message,"common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@RequestMapping("scms/WriteCardAirController/queryList.do")
	public void queryList(HttpServletRequest request, HttpServletResponse response,
			PageParam pageParam,WriteCardAirForm form) {
		// The same Page object is handed to the service and read for its total afterwards, so
		// whatever total the query records on it is what the grid receives.
		Page page=new Page(pageParam.getPage(),pageParam.getRows());
		// Overwrites any department filter the client submitted with the departments derived from
		// this request.
		form.setControlDeps(this.getControlDeps(request));
		List<WriteCardAirApplyBean> list = writeCardAirService.query(form, page);
		Map<String, Object> map = new HashMap<String, Object>();
		// The "total" and "rows" keys form the paged grid response shape.
		map.put("total", page.getTotal());
		map.put("rows", list);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	@RequestMapping("scms/WriteCardAirController/toApplyInfo.do")
	public String toApplyInfo(HttpServletRequest request, HttpServletResponse response,ModelMap map,String id) {
		// The bean is placed in the model as "apply" without a null check, so an unknown id
		// reaches the view as null.
		WriteCardAirApplyBean apply = this.writeCardAirService.getBeanById(id);
		map.put("apply", apply);
		return "scms/writecardair/default/applyInfo";
	}
	
	@RequestMapping("scms/WriteCardAirController/approve.do")
	public void approve(HttpServletRequest request, HttpServletResponse response,WriteCardAirForm form) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			this.writeCardAirService.approve(form);
			// flag "0" means success and "1" means failure; any exception from approve is logged
			// and turned into the failure reply instead of propagating.
			map.put("flag", "0");
			map.put("msg", "操作成功");
		} catch (Exception e) {
			log.error("审批空中发证失败："+e.getMessage(),e);
			map.put("flag", "1");
			map.put("msg", "操作失败");
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
}
