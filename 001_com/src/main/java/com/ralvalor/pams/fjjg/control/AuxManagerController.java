/*
 * Lets a user manage which persons are bound to another. index opens the page with the root
 * department, queryList returns a JSON page of MjBindInfoBean rows, and forwardAssignPage prepares
 * the assignment pop-up from the persons already bound to an id. assign saves a new set of
 * bindings. getPersonsJsonByCodeOrName supplies type-ahead matches within the caller's control
 * range. Every handler catches its exceptions and logs them.
 */
package com.ralvalor.pams.fjjg.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.fjjg.bean.MjBindInfoBean;
import com.ralvalor.pams.fjjg.entity.BindInfo;
import com.ralvalor.pams.fjjg.service.BindInfoService;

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

@Controller
@Scope("session")
public class AuxManagerController extends BaseControler {
	private static final Logger log = LoggerFactory.getLogger(AuxManagerController.class);

	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private UserManageService userManageService;
	
	@Autowired
	private BindInfoService bindInfoService;
	
	@RequestMapping("/fjjg/AuxManagerController/index.do")
	public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {
		String sendUrl = "error/error";
		try {
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			// The model gets rootDep only if menu setup succeeded. On failure the error view shows
			// errMsg instead.
			map.put("rootDep",getRootId(request));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}
	@RequestMapping("/fjjg/AuxManagerController/queryList.do")
	public void queryUseList(HttpServletRequest request,HttpServletResponse response, ModelMap map, MjBindInfoBean queryBean) {
		int operateResult=1;
		setOperator(request);
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Unparseable page or rows values throw here. The JSON written is then the empty map.
			Page page = new Page(Integer.parseInt(queryBean.getPage()),Integer.parseInt(queryBean.getRows()));
			List<MjBindInfoBean> list = bindInfoService.getMjBindList(queryBean,getControlDeps(request),getControlPolices(request) , page);
			result.put("total", page.getTotal());
			result.put("rows", list);
		} catch (Exception e) {
			operateResult=0;
			log.error("获取人员信息列表出现异常",e);
		}
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	
	//弹出窗口获取待分配人员,显示区域
	@RequestMapping("/fjjg/AuxManagerController/forwardAssignPage.do")
	public String forwardAssignPage(String id, ModelMap map, HttpServletRequest request, HttpServletResponse response) {
		try {
			// The service returns the bindings for id. Each binding's getFjId is then looked up
			// one at a time through UserManageService.
			List<BindInfo> list=bindInfoService.getAllFjList(id);
			// A fixed value handed to the assign view alongside the person data.
			map.put("maxCount", 100);
			// Each buffer starts with "#", and every appended id is followed by "#". Three ids a,
			// b and c yield "#a#b#c#", so each id sits between two # signs.
			StringBuffer personStrList = new StringBuffer("#");
			StringBuffer nowShowPersonStrList = new StringBuffer("#");
			List<Map<String, Object>> personMapList = new ArrayList<Map<String, Object>>();
			Map<String, Object> personMapAll = new HashMap<String, Object>();
			int i=0;
			if (list != null && list.size() > 0) {
				Person person= null;
				for (BindInfo bindInfo : list) {
					// A null person, or one whose department is null, throws in the lines below.
					// The catch then makes the method return null.
					person=userManageService.queryPersonById(bindInfo.getFjId());
					Map<String, Object> personMap = new HashMap<String, Object>();
					personMap.put("id", person.getId());
					personMap.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
					personMap.put("code", person.getCode());
					personMap.put("depName", person.getDepartment().getName());
					personMap.put("flag", "person");
					personMap.put("group", "人");
					// The map is keyed by id, so a repeated id overwrites its earlier entry, while
					// personStrList still records it twice.
					personMapAll.put(person.getId(), personMap);
					// Only the first ten persons become full entries in personListJson. From the
					// eleventh on, only the id goes into nowShowPersonStrList. With 12 bindings,
					// personListJson holds 10 maps, nowShowPersonStrList is "#p11#p12#", and
					// personStrList lists all 12 ids.
					if(i<10){
						personMapList.add(personMap);
					}else{
						nowShowPersonStrList.append(person.getId()).append("#");
					}
					i++;
					personStrList.append(person.getId()).append("#");
				}
			}
			map.put("personListJson", Util.toJsonStr(personMapList));
			map.put("personStrList", personStrList);
			// No departments are offered, so the department string is just the empty delimiter,
			// and personList and depList are put as null.
			map.put("depStrList", "#");
			map.put("nowShowPersonStrList", nowShowPersonStrList);
			map.put("personMapAll", Util.toJsonStr(personMapAll));
			map.put("personList", null);
			map.put("depList", null);
			return "fjjg/default/assign";
		} catch (Exception e) {
			log.error("获取管辖辅警列表失败:", e);
		}
		// This line is reached only when an exception was caught above.
		return null;
	}	
	
	//弹出窗口分配按钮响应
	@RequestMapping("/fjjg/AuxManagerController/assign.do")
	public void assign(String mjId,String fjIds, HttpServletRequest request, HttpServletResponse response) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			// fjIds is passed exactly as received, so any splitting or validation belongs to
			// BindInfoService.assign.
			bindInfoService.assign(mjId,fjIds);
			// Code "0" marks success. Code "1" marks failure, and its message is the localized
			// failure text followed by the exception message.
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
		} catch (Exception e) {
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail") + ":" + e.getMessage());
			log.error(e.getMessage());
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
	}	
	
	/**
	 * 根据输入的编号或姓名查询管控范围内的人员，返回Json数据。
	 */
	@RequestMapping("/fjjg/AuxManagerController/getPersonsJsonByCodeOrName.do")
	public void getPersonsJsonByCodeOrName(HttpServletRequest request,HttpServletResponse response, ModelMap map,String q,String limit) {
		String jsonlist = "";
		try {
			// A null q throws here. The catch logs it, and the empty string is written as the
			// body.
			String codeOrName = URLDecoder.decode(q,"Utf-8");
			String controlDepsIds = getControlDeps(request);
			String controlPolices = getControlPolices(request);
			// limit is passed on as an unparsed string, together with the caller's controlled
			// departments and police.
			List<Map<String, Object>> listmap = bindInfoService.getPersonsJsonByCodeOrName(codeOrName, limit, controlDepsIds, controlPolices);
			jsonlist = Util.toJsonStr(listmap);
		} catch (Exception e) {
			log.error("#获取代码异常【" + q + "," + limit +"】：" + e.getMessage(),e);
		}
		Util.writeUtf8Text(response, jsonlist);
	}
}
