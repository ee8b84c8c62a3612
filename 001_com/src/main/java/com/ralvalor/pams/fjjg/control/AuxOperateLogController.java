/*
 * Backs the operation-log screen. index returns the menu page view, queryList returns one JSON
 * page of OperateLogBean rows filtered by the caller's controlled departments and police, and
 * queryModuleJson returns the module list as JSON. Each handler logs its own exceptions and still
 * produces a view name or a written body, not an error status.
 */
package com.ralvalor.pams.fjjg.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.OperateLogBean;
import com.ralvalor.pams.fjjg.service.ModuleService;
import com.ralvalor.pams.fjjg.service.OperateLogService;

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
public class AuxOperateLogController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(AuxOperateLogController.class);

	@Autowired
	private ResourceBundleMessageSource message;
	
	/**
	 * 操作日志接口
	 */
	@Autowired
	private OperateLogService operateLogService;	
	
	/**
	 * 模块接口
	 */
	@Autowired
	private ModuleService moduleService;

	@RequestMapping("/fjjg/AuxOperateLogController/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
		// This error view is returned, with errMsg in the model, if setMenuInfo throws.
		String sendUrl = "error/error";
		try {
			//设置菜单信息
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("/fjjg/AuxOperateLogController/queryList.do")
	public void queryUseList(HttpServletRequest request,HttpServletResponse response, ModelMap map, OperateLogBean queryBean) {
		// This call is made before the try, so a failure in it is not logged here and no JSON is
		// written.
		setOperator(request);
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// page and rows are parsed from strings. For example, "1" and "10" build Page(1, 10).
			// A null or non-numeric value aborts the query and leaves the result map empty.
			Page page = new Page(Integer.parseInt(queryBean.getPage()),Integer.parseInt(queryBean.getRows()));
			List<OperateLogBean> list = operateLogService.getList(queryBean,getControlDeps(request),getControlPolices(request) , page);
			// total is read from the Page that was passed to getList, after the call, so it
			// matches the returned rows.
			result.put("total", page.getTotal());
			result.put("rows", list);
		} catch (Exception e) {
			log.error("获取日志记录出现异常",e);
		}
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	
	/**
	 * 查询模块的Json数据
	 * @param request
	 * @param response
	 */
	@RequestMapping("/fjjg/AuxOperateLogController/queryModuleJson.do")
	public void queryModuleJson(HttpServletRequest request,HttpServletResponse response) {
		// If getModuleJson throws, list stays null, and that null is what gets serialized and
		// written to the response.
		List<Map<String, Object>> list = null;
		try {
			list = moduleService.getModuleJson();
		} catch (Exception e) {
			log.error("获取模块信息出现异常",e);
		}
		Util.writeUtf8Text(response, Util.toJsonStr(list));
	}
}
