/*
 * Manages which person a terminal is issued to, through TerminalPersonService. index and addPage
 * return views, and addPage hands the chosen terminal id to the form as terId. query returns one
 * page of terminal-person records as JSON with "total" and "rows". save and update load one
 * existing record and rewrite only its personId: save sets it and update clears it. Both reply
 * with a ReturnResult whose rtnCode is "0" on success and "1" on failure.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.service.TerminalPersonService;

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
 * 终端发放
 */

@Controller
@Scope("session")
public class TerminalGrantController extends BaseControler  {
	private static final Logger log = LoggerFactory.getLogger(TerminalGrantController.class);
	@Autowired
	private ResourceBundleMessageSource message;
	/**
	 * Used here both to fetch records, with or without a Page, and to persist changes through
	 * update.
	 */
	@Autowired
	private TerminalPersonService terminalPersonService; 
	
	/*
	 * 展示终端发放信息列表
	 */
	@RequestMapping(value = "scms/terminalgrantcontroller/index")
	public String index(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map){
		// The page is chosen by setMenuInfo through menuLinkPage. If it throws, the view falls
		// back to "error/error" with a localized errMsg.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg",MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/*
	 * 进入分配终端页面
	 */
	@RequestMapping(value = "scms/terminalgrantcontroller/addPage")
	public String showAddTerManPage(HttpServletRequest request,PageParam page,HttpServletResponse response,ModelMap map,String id){
		map.put("terId", id);
		return "scms/terminalgrant/default/grant";
	}
	
	/*
	 * 分页查询终端发放信息
	 */
	@RequestMapping(value = "scms/terminalgrantcontroller/query")
	public void getTerminalPerson(HttpServletRequest request,HttpServletResponse response,TerminalPersonBean terminalPersonBean,PageParam pageParam){
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// rows and page arrive as strings and are parsed, so rows "10" and page "2" request
			// the second page of ten. A non-numeric value throws NumberFormatException, which is
			// only logged, and an empty map is then written.
			Page page = new Page();
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));
			List<TerminalPersonBean> terminalPersonList = terminalPersonService.getTerminalPerson(terminalPersonBean, page);
			// The total is read after getTerminalPerson because that call is what fills it into
			// page.
			map.put("total", page.getTotal());
			map.put("rows", terminalPersonList);
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	/*
	 * 保存发放终端，将终端与人员关联
	 */
	@RequestMapping(value = "scms/terminalgrantcontroller/save")
	public void saveTerminalPerson(HttpServletRequest request,HttpServletResponse response,TerminalPersonBean terminalPersonBean){
		ReturnResult returnResult=new ReturnResult();
		try {
				// Only the id is copied into the query bean, so the other fields of the incoming
				// bean do not filter the lookup. Passing null for the Page fetches without paging.
				TerminalPersonBean queryBean = new TerminalPersonBean();
				queryBean.setId(terminalPersonBean.getId());
				List<TerminalPersonBean> terminalPersonBeanList = terminalPersonService.getTerminalPerson(queryBean,null);
				if(terminalPersonBeanList.isEmpty()){
					returnResult.setRtnCode("1");
					returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + "无法发放该终端");
				}else{
					// The first matching record is updated in place, keeping its loaded fields and
					// replacing only personId.
					TerminalPersonBean updateBean = terminalPersonBeanList.get(0);
					updateBean.setPersonId(terminalPersonBean.getPersonId());
					terminalPersonService.update(updateBean);
					returnResult.setRtnCode("0");
					returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			returnResult.setRtnCode("1");
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}

	/*
	 * 撤销发放，清空终端关联的人员
	 */
	@RequestMapping(value = "scms/terminalgrantcontroller/update")
	public void updateTerminalPerson(HttpServletRequest request,HttpServletResponse response,TerminalPersonBean terminalPersonBean){
		ReturnResult returnResult=new ReturnResult();
		try {
				// Unlike save, the whole incoming bean is used as the filter, so any extra fields
				// it carries narrow the match.
				List<TerminalPersonBean> terminalPersonBeanList = terminalPersonService.getTerminalPerson(terminalPersonBean, null);
				if(terminalPersonBeanList.isEmpty()){
					returnResult.setRtnCode("1");
					returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+"不存在该终端,无法撤销发放");
				}else{
					TerminalPersonBean tpb =  terminalPersonBeanList.get(0);
					// The person link is cleared by setting an empty string, not null.
					tpb.setPersonId("");
					terminalPersonService.update(tpb);
					returnResult.setRtnCode("0");
					returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
				}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
			returnResult.setRtnCode("1");
			// The reply text is the localized failure message followed directly by the exception's
			// message.
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
}
