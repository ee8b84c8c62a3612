/*
 * Maintains test terminals through TerminalService. It serves the menu, add and edit pages, a
 * paged JSON listing, and save, update and delete endpoints. Each of those endpoints writes a
 * ReturnResult with "0" for success or "1" for failure. TerminalManagerController's save and
 * update search the same service by brand and name, and write only when a terminal is found. Every
 * JSON endpoint catches its exceptions and still writes a body.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.service.TerminalService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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
public class TerminalTestController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(TerminalTestController.class);
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private TerminalService  terminalService;

	@RequestMapping(value = "scms/terminaltestcontroller/index")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Fallback view, used when setMenuInfo throws. Otherwise menuLinkPage is returned, read
		// after setMenuInfo runs.
		String sendUrl = "error/error";
		try{
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		}catch (Exception e) {		
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	/**
	 * 新增测试终端
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping(value="scms/terminaltestcontroller/addPage")
	public String showAddTerPage(HttpServletRequest request,PageParam page, HttpServletResponse response,ModelMap map){
		 
		// Returns the add form view with no model data.
		return "scms/terminaltest/default/addTestTerminal";
	}

	/**
	 * 修改测试终端
	 * @param request
	 * @param response
	 * @param map
	 * @param terminalId
	 * @return
	 */
	@RequestMapping(value="scms/terminaltestcontroller/toEditPage")
	public String toEditPage(HttpServletRequest request,HttpServletResponse response,ModelMap map,String terminalId){
		// Looks up by id with no Page. Only the first match is placed in the model as terminal. If
		// nothing matches, the edit view renders without it.
		TerminalBean terminalBean = new TerminalBean();
		terminalBean.setId(terminalId);
		List<TerminalBean> terminalBeanList = terminalService.getTerminal(terminalBean,null);
		if(!terminalBeanList.isEmpty()){
			TerminalBean tBean = terminalBeanList.get(0);
			map.put("terminal",tBean); 
		}
		return "scms/terminaltest/default/editTestTerminal";
	}
	/**
	 * 查询测试设备
	 * @param request
	 * @param response
	 * @param terminalBean
	 * @param pageParam
	 */
	@RequestMapping(value = "/scms/terminaltestcontroller/query.do")
	public void getTerminal(HttpServletRequest request, HttpServletResponse response, TerminalBean terminalBean, PageParam pageParam) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// rows and page are parsed with Integer.parseInt. Null or non-numeric input throws, is
			// caught, and leaves the response map empty.
			Page page = new Page();
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));
			List<TerminalBean> terminalList = terminalService.getTerminal(terminalBean,page);
			// total is read from the Page after getTerminal has run with it.
			map.put("total", page.getTotal());
			map.put("rows", terminalList);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	/**
	 * 新增测试设备
	 * @param request
	 * @param response
	 * @param terminalBean
	 */
	@RequestMapping(value = "scms/terminaltestcontroller/save")
	public void saveTerminal(HttpServletRequest request, HttpServletResponse response, 
			TerminalBean terminalBean) {
		ReturnResult  returnResult = new ReturnResult();
		try {
            // Success is reported only when save returns without throwing. On failure, the
            // exception message is appended to the client's message.
            terminalService.save(terminalBean);
            returnResult.setRtnCode("0");
            returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	log.error(e.getMessage() ,e);
			returnResult.setRtnCode("1");
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
	/**
	 * 修改测试设备
	 * @param request
	 * @param response
	 * @param terminalBean
	 */
	@RequestMapping(value = "scms/terminaltestcontroller/update")
	public void updateTerminal(HttpServletRequest request, HttpServletResponse response, 
			TerminalBean terminalBean) {
		ReturnResult  returnResult = new ReturnResult();
		try {
            terminalService.update(terminalBean);
            returnResult.setRtnCode("0");
            returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	// Only the message is logged here, without the stack trace.
        	log.error(e.getMessage());
			returnResult.setRtnCode("1");
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
	/**
	 * 删除测试设备
	 * @param request
	 * @param response
	 * @param terminalId
	 */	
	@RequestMapping(value = "scms/terminaltestcontroller/delete")
	public void deleteTerminal(HttpServletRequest request, HttpServletResponse response,String terminalId) {
		ReturnResult  returnResult = new ReturnResult();
		try {
			// StringUtils.isEmpty is true for both null and "". Such an id is rejected with code
			// "1", and the service is not called.
			if(!StringUtils.isEmpty(terminalId)){
				TerminalBean terminalBean  = new TerminalBean();
				terminalBean.setId(terminalId);
				terminalService.delete(terminalBean);
				returnResult.setRtnCode("0");
	            returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}else{
				returnResult.setRtnCode("1");
				returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
			}
            
        } catch (Exception e) {
        	log.error(e.getMessage());
			returnResult.setRtnCode("1");
			// Unlike save and update, the failure message here carries no exception text.
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
}
