/*
 * Manages records that tie persons to terminals that passed testing. It serves the menu, add and
 * edit pages, a paged JSON listing, save, update and delete endpoints, and a brand or model list
 * for dropdowns. Save and update first look up a tested terminal through TerminalService by brand
 * and name, and they write only when one is found, storing its id on the bean. Each JSON endpoint
 * catches its exceptions and still writes a response body. save, update and delete answer with a
 * ReturnResult whose code is "0" on success or "1" on failure.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.service.CommonTreeService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.service.TerminalPersonService;
import com.ralvalor.pams.scms.service.TerminalService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
public class TerminalManagerController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(TerminalManagerController.class);
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private TerminalPersonService  terminalPersonService;
	@Autowired
	private TerminalService terminalService;
	@Autowired
	private CommonTreeService commonTreeService;

	@RequestMapping(value = "scms/terminalmanagercontroller/index")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Fallback view, used when setMenuInfo throws. Otherwise the inherited menuLinkPage is
		// returned, read after setMenuInfo runs.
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
	 * 新增
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return
	 */
	@RequestMapping(value="scms/terminalmanagercontroller/addPage")
	public String showAddTerManPage(HttpServletRequest request,PageParam page, HttpServletResponse response,ModelMap map){
		 
		// Returns the add form view without placing any model data.
		return "scms/terminalmanager/default/addTerminal";
	}

	/**
	 * 修改
	 * @param request
	 * @param response
	 * @param map
	 * @param terminalId
	 * @return
	 */
	@RequestMapping(value="scms/terminalmanagercontroller/toEditPage")
	public String toEditPage(HttpServletRequest request,HttpServletResponse response,ModelMap map,String terminalId){
		// Only the id is set on the probe bean, and no Page is passed. Only the first match is
		// used. If nothing matches, terminalPerson is absent and the edit view renders without it.
		TerminalPersonBean terminalPersonBean = new TerminalPersonBean();
		terminalPersonBean.setId(terminalId);
		List<TerminalPersonBean> terminalPersonBeanList = terminalPersonService.getTerminalPerson(terminalPersonBean,null);
		if(!terminalPersonBeanList.isEmpty()){
			TerminalPersonBean tpBean = terminalPersonBeanList.get(0);
			map.put("terminalPerson",tpBean); 
		}
		return "scms/terminalmanager/default/editTerminal";
	}
	/**
	 * 查询测试通过终端人员
	 * @param request
	 * @param response
	 * @param terminalPersonBean
	 * @param pageParam
	 */
	@RequestMapping(value = "scms/terminalmanagercontroller/query")
	public void getTerminalPerson(HttpServletRequest request, HttpServletResponse response, TerminalPersonBean terminalPersonBean, PageParam pageParam) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// rows and page arrive as strings. Integer.parseInt throws NumberFormatException on
			// null or non-numeric input, which is caught below, and the client then gets an empty
			// object.
			Page page = new Page();
			page.setRp(Integer.parseInt(pageParam.getRows()));
			page.setPage(Integer.parseInt(pageParam.getPage()));
			List<TerminalPersonBean> terminalPersonList = terminalPersonService.getTerminalPerson(terminalPersonBean,page);
			// total is read from the Page after the service call, so the service must run first.
			map.put("total", page.getTotal());
			map.put("rows", terminalPersonList);
		} catch (Exception e) {
			// Only the message is logged here, without the stack trace.
			log.error(e.getMessage());
		}
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	/**
	 * 新增
	 * @param request
	 * @param response
	 * @param terminalPersonBean
	 */
	@RequestMapping(value = "scms/terminalmanagercontroller/save")
	public void saveTerminalPerson(HttpServletRequest request, HttpServletResponse response, 
			TerminalPersonBean terminalPersonBean) {
		ReturnResult returnResult = new ReturnResult();
		try {
			/**
			 * 查询通过测试的设备
			 * */
			TerminalBean terminalBean  = new TerminalBean();
			// A tested terminal is matched by brand and name only. If several rows match, the
			// first one's id becomes the terminalId of the saved record.
			terminalBean.setTerminalband(terminalPersonBean.getTerminalBand());
			terminalBean.setTerminalname(terminalPersonBean.getTerminalName());
			List<TerminalBean> terminalBeanList = terminalService.getTerminal(terminalBean,null);
			if(terminalBeanList.isEmpty()){
				returnResult.setRtnCode("1");
                // No save happens when no tested terminal matches. The fixed text appended to the
                // failure message says that no such tested terminal exists.
                returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+"不存在该测试通过终端");
			}else{
				terminalPersonBean.setTerminalId(terminalBeanList.get(0).getId());
				 terminalPersonService.save(terminalPersonBean);
	               returnResult.setRtnCode("0");
	               returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}
            
        } catch (Exception e) {
        	log.error(e.getMessage() ,e);
			returnResult.setRtnCode("1");
			// The exception message is appended to the failure text, so the client sees the
			// underlying error.
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
	/**
	 * 修改
	 * @param request
	 * @param response
	 * @param terminalPersonBean
	 */
	@RequestMapping(value = "scms/terminalmanagercontroller/update")
	public void updateTerminalPerson(HttpServletRequest request, HttpServletResponse response, 
			TerminalPersonBean terminalPersonBean) {
		ReturnResult returnResult = new ReturnResult();
		try {
			TerminalBean terminalBean  = new TerminalBean();
			terminalBean.setTerminalband(terminalPersonBean.getTerminalBand());
			terminalBean.setTerminalname(terminalPersonBean.getTerminalName());
			// Same lookup as in save. The terminalId given to update is re-derived from brand and
			// name rather than taken from the request.
			List<TerminalBean> terminalBeanList = terminalService.getTerminal(terminalBean,null);
			if(terminalBeanList.isEmpty()){
				returnResult.setRtnCode("1");
                returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+"没有该测试通过终端");
			}else{
			 terminalPersonBean.setTerminalId(terminalBeanList.get(0).getId());
			 terminalPersonService.update(terminalPersonBean);
			 returnResult.setRtnCode("0");
			 returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}
            
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
			returnResult.setRtnCode("1");
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
	/**
	 * 删除
	 * @param request
	 * @param response
	 * @param terminalId
	 */	
	@RequestMapping(value = "scms/terminalmanagercontroller/delete")
	public void deleteTerminalPerson(HttpServletRequest request, HttpServletResponse response,String terminalId) {
		ReturnResult returnResult = new ReturnResult();
		try {
			// Only the id is set on the bean passed to delete. The id from the request is used as
			// given.
			TerminalPersonBean terminalPersonBean  = new TerminalPersonBean();
			terminalPersonBean.setId(terminalId);
			terminalPersonService.delete(terminalPersonBean);
			returnResult.setRtnCode("0");
            returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
        	log.error(e.getMessage(), e);
			returnResult.setRtnCode("1");
			returnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
        }
        Util.writeUtf8Text(response, Util.toJsonStr(returnResult));
	}
	
	/**
	 * 获取终端品牌或型号
	 * @param type
	 * @param code
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping(value = "scms/terminalmanagercontroller/getPass")
	public void getList(String type,String code,HttpServletResponse response) throws IOException {
		// Stays empty if anything throws. The body is then empty text, not a JSON list.
		String jsonlist = "";
		List<Map<String,Object>> retList = new ArrayList<Map<String,Object>>();
		Map<String,Object> map0 = new HashMap<String,Object>();
		// A placeholder entry with an empty code and the select prompt always comes first. A
		// successful call therefore returns at least one entry, even for an unknown type.
		map0.put("code", "");
		map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
		retList.add(map0);
		try {
			// Per the branch comments, type "0" lists brands and type "1" lists models. A null
			// type throws at the latest at the equals call below, which ends in the catch.
			List<TerminalPersonBean> terminalBeanList = terminalPersonService.getTerminalPass(type, code);
			if(type.equals("0")){//品牌
				// Each passed terminal's brand is matched against the children of code-tree node
				// "2021", and the matching code map is appended. The append happens once per
				// terminal, so two terminals of the same brand list that brand twice.
				List<Map<String, Object>> listmap = commonTreeService.getChild2("2021");
				for(TerminalPersonBean terminalPerson:terminalBeanList){
					for (Map<String, Object> map : listmap) {
						Set<Map.Entry<String, Object>> set = map.entrySet();
						Iterator<Map.Entry<String, Object>> it = set.iterator();
						Map.Entry<String, Object> entry = null;
						while (it.hasNext()) {
							entry = it.next();
							// Only the "code" key of each child map is compared. Entries under
							// other keys are skipped.
							if (entry.getKey().equals("code")&& entry.getValue().equals(terminalPerson.getTerminalBand())) {
								retList.add(map);
							} 
						}
					}
				}
			}else if(type.equals("1")){//型号
				Map<String,Object> map1 = new HashMap<String, Object>();
				for(TerminalPersonBean terminalPerson:terminalBeanList){
					 map1 = new HashMap<String, Object>();
					 // For models, code and name both carry the terminal name, so the selected
					 // value and the shown text are the same.
					 map1.put("code", terminalPerson.getTerminalName());
					 map1.put("name", terminalPerson.getTerminalName());
					 retList.add(map1);
				}
			}
			// Serialized only after all entries are added. A failure inside the loops leaves
			// jsonlist empty rather than partly filled.
			jsonlist = Util.toJsonStr(retList);
		} catch (Exception e) {
			log.error("#获取终端品牌或型号错误:"+e.getMessage(), e);
		}
		Util.writeUtf8Text(response, jsonlist);
	}
}
