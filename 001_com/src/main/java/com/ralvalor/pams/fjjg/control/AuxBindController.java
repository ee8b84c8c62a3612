/*
 * Backs the bound-person list screen. index returns the menu page view plus the caller's root
 * department, and queryList returns one JSON page of FjBindInfoBean rows from getFjBindList,
 * filtered by the caller's controlled departments and police. Each handler catches and logs its
 * own exceptions, so the client gets a view name or a JSON body rather than a thrown error.
 */
package com.ralvalor.pams.fjjg.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.FjBindInfoBean;
import com.ralvalor.pams.fjjg.service.BindInfoService;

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
public class AuxBindController extends BaseControler  {
	private static final Logger log = LoggerFactory.getLogger(AuxBindController.class);

	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private BindInfoService bindInfoService;

	@RequestMapping("/fjjg/AuxBindController/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
		// The handler keeps this error view unless setMenuInfo returns normally.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			// rootDep is put only after the menu setup succeeds. If setMenuInfo throws, the model
			// holds errMsg and no rootDep.
			map.put("rootDep",getRootId(request));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("/fjjg/AuxBindController/queryList.do")
	public void queryUseList(HttpServletRequest request,HttpServletResponse response, ModelMap map, FjBindInfoBean queryBean) {
		// This call runs before the try block, so an exception here is not turned into a JSON
		// reply.
		setOperator(request);
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// For example, page "2" and rows "20" build Page(2, 20). A missing or non-numeric
			// value throws, and the reply carries no total or rows.
			Page page = new Page(Integer.parseInt(queryBean.getPage()),Integer.parseInt(queryBean.getRows()));
			List<FjBindInfoBean> list = bindInfoService.getFjBindList(queryBean,getControlDeps(request),getControlPolices(request) , page);
			// total is read from the same Page object that was passed to getFjBindList, after that
			// call returns.
			result.put("total", page.getTotal());
			result.put("rows", list);
		} catch (Exception e) {
			log.error("获取人员信息列表出现异常",e);
		}
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
}
