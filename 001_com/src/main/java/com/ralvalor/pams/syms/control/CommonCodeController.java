/*
 * Handles the web requests behind the dictionary (CommonCode) management screen. It serves the
 * menu page, builds JSON for a tree of dictionary types, and lists, fetches and searches entries.
 * It also checks codes for duplicates, and saves, updates, deletes and enables or disables
 * entries. Every read and write goes through CommonCodeService, and apart from index, addType and
 * addCode each handler writes its JSON or text straight to the response. The listing and write
 * handlers read the session "operator" first, then send one operate log through SystemLogService
 * after the service call, whether it worked or not, using the inherited menuCode and menuName.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.io.IOException;
import java.net.URLDecoder;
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
 * 描述: 系统字典管理 控制层
 */
@Controller
@Scope("session")
public class CommonCodeController extends BaseControler {
	/**
	 * Failures are logged here in full, while the client only ever sees a flag/message pair or an
	 * empty or false body.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(CommonCodeController.class);

	/**
	 * Receives one record per listing or write call, always sent after the service call whatever
	 * its outcome.
	 */
	@Autowired
	private SystemLogService systemLogService;

	/** 字典 service */
	@Autowired
	CommonCodeService commonCodeService;

	/**
	 * Source of the localized success and failure texts, looked up by key through MessageManager.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	/**
	 * <p>
	 * 描述:字典展示页面
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		// View returned if menu setup throws; it then shows the errMsg put into the model below.
		String sendUrl = "error/error";
		try {
			// setMenuInfo must run first, because the view name is read from the inherited
			// menuLinkPage field afterwards.
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = this.menuLinkPage;
		} catch (Exception e) {
			// The same message text is logged with the stack trace and put into the model as
			// errMsg for the error view.
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}

		return sendUrl;
	}

	/**
	 * <p>
	 * 描述: 获取字典树孩子节点
	 * </p>
	 * 
	 * @param id 为空取根节点，不为空取子节点
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping("/syms/commoncodecontroller/getTreeChild.do")
	public void getTreeChild(String id, HttpServletResponse response)
			throws IOException {
		List<CommonCode> list = commonCodeService.queryByTypeIdDictManage(id);
		List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
		for (CommonCode code : list) {
			// Every node is marked "closed" so the tree shows it as expandable and can ask this
			// URL for its children using the node's id; the attributes carry code, name and status
			// for the page to read on selection.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", code.getId());
			map.put("text", code.getName());
			map.put("state", "closed");
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("selectAble", "true");
			attributes.put("code", code.getCode());
			attributes.put("name", code.getName());
			attributes.put("status", code.getStatus());
			map.put("attributes", attributes);
			treelist.add(map);
		}
		String jsonlist = Util.toJsonStr(treelist);
		// For the first load (blank id) the types are wrapped under one synthetic node with no id;
		// e.g. types A and B give [{"text":"字典类型",...,"children":[{A},{B}]}], so the page shows a
		// single checked top node.
		if (StringUtils.isBlank(id)) {
			jsonlist = "[{\"text\":\"字典类型\",\"checked\":\"true\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"
					+ jsonlist + "}]";
		}
		// Sent as UTF-8 text, unlike the write handlers, which use writeUtf8JSON.
		Util.writeUtf8Text(response, jsonlist);
	}

	/**
	 * <p>
	 * 描述: 获取字典树孩子节点 查询使用
	 * </p>
	 * 
	 * @param id 为空取根节点，不为空取该节点及其子节点
	 * @param response
	 * @throws IOException
	 */
	@RequestMapping("/syms/commoncodecontroller/getTreeChildQuery.do")
	public void getTreeChildQuery(String id, HttpServletResponse response)
			throws IOException {
		List<CommonCode> list = commonCodeService.queryByTypeIdDictManage(id);
		CommonCode commonCode = null;
		// With a non-blank id the node itself is also loaded, so it can wrap its own children in
		// the reply below.
		if (!StringUtils.isBlank(id)) {
			commonCode = commonCodeService.get(id);
		}
		List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
		for (CommonCode code : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", code.getId());
			map.put("text", code.getName());
			map.put("state", "closed");
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("selectAble", "true");
			attributes.put("code", code.getCode());
			attributes.put("name", code.getName());
			attributes.put("status", code.getStatus());
			map.put("attributes", attributes);
			treelist.add(map);
		}
		String jsonlist = Util.toJsonStr(treelist);
		if (StringUtils.isBlank(id)) {
			jsonlist = "[{\"text\":\"字典类型\",\"checked\":\"true\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"
					+ jsonlist + "}]";
		} else {
			// With an id, the reply becomes that one node holding its children; e.g. id "7" with
			// children C and D gives [{"id":"7","text":<name of 7>,...,"children":[{C},{D}]}], so
			// a query view can start from the chosen node instead of the root.
			jsonlist = "[{\"id\":\""
					+ commonCode.getId()
					+ "\",\"text\":\""
					+ commonCode.getName()
					+ "\",\"checked\":\"true\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"
					+ jsonlist + "}]";
		}
		Util.writeUtf8Text(response, jsonlist);
	}

	/**
	 * <p>
	 * 描述:根据type 获取字典子集
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/queryList.do")
	public void queryCommonCodeList(String type, HttpServletResponse response,
			HttpServletRequest request) {
		// Stays 0 unless the query and the mapping both finish; passed to the operate log as the
		// outcome.
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		// The session must hold an Operator under "operator" that has a Person; its code, name,
		// department and login IP go into the operate log.
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
		try {
			// Uses queryByTypeId, while queryCommonCodeListDictManage uses
			// queryByTypeIdDictManage; the two handlers are otherwise the same.
			List<CommonCode> list = commonCodeService.queryByTypeId(type);			
			for (CommonCode code : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", code.getId());
				map.put("name", code.getName());
				map.put("code", code.getCode());
				map.put("orderField", code.getOrderField());
				map.put("note", code.getNote());
				map.put("status", code.getStatus());
				codelist.add(map);
			}
			operateResult = 1;
		} catch (Exception e) {
			// On an exception the list keeps whatever rows were mapped before it, possibly none,
			// and these are still sent.
			log.error(e.getMessage(), e);
		}
		// Runs after the try in both cases; the action code passed is 1 here, 2 for save, 3 for
		// update and status changes, and 4 for delete.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				1, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		// Grid shape: total is simply the number of rows, since no paging is applied here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", codelist.size());
		map.put("rows", codelist);
		String json = Util.toJsonStr(map);
		Util.writeUtf8Text(response, json);
	}
	
	/**
	 * <p>
	 * 描述:根据type 获取字典子集 字典管理使用
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/queryListDictManage.do")
	public void queryCommonCodeListDictManage(String type, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
		try {
			// Only the service call differs from queryCommonCodeList; logging and reply shape are
			// the same.
			List<CommonCode> list = commonCodeService.queryByTypeIdDictManage(type);
			for (CommonCode code : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("id", code.getId());
				map.put("name", code.getName());
				map.put("code", code.getCode());
				map.put("orderField", code.getOrderField());
				map.put("note", code.getNote());
				map.put("status", code.getStatus());
				codelist.add(map);
			}
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
				.getName(), operator.getLoginIp(),
				1, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("total", codelist.size());
		map.put("rows", codelist);
		String json = Util.toJsonStr(map);
		Util.writeUtf8Text(response, json);
	}

	/**
	 * <p>
	 * 描述: 添加主类型
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/addType.do")
	public String addType(String id, ModelMap map) {
		// A blank id is left out of the model, so the form view sees no id attribute at all.
		if (StringUtils.isNotBlank(id)) {
			map.put("id", id);
		}
		return "syms/commoncode/default/addType";
	}

	/**
	 * <p>
	 * 描述: 添加子类型
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/addCode.do")
	public String addCode(String id, String type, ModelMap map) {
		// type is used as an entry id: the parent entry is loaded and given to the form as pCode.
		CommonCode pCode = commonCodeService.get(type);
		map.put("pCode", pCode);
		if (StringUtils.isNotBlank(id)) {
			map.put("id", id);
		}
		return "syms/commoncode/default/addCode";
	}

	/**
	 * <p>
	 * 描述: 保存字典
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/saveCommonCode.do")
	public void saveCommoncode(CommonCode commonCode,
			HttpServletResponse response, HttpServletRequest request)
			throws IOException {
		Map<String, String> rst = new HashMap<String, String>();
		int operateResult = 0;
		String jsonStr = null;
		Operator operator = null;
		Person person = null;
		// The session lookup and the save share one try, so any exception from them sets flag "0"
		// and the fail message.
		try {
			HttpSession session = request.getSession();
			operator = (Operator) session.getAttribute("operator");
			person = operator.getPerson();
			this.commonCodeService.save(commonCode);
			operateResult = 1;
			rst.put("flag", "1");
			rst.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			rst.put("flag", "0");
			rst.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
			log.error("保存字典失败");
		}
		// Logged with action code 2 and the outcome set in the try.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				2, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		// The reply is always {"flag":"1"|"0","message":...}, the same shape the update, delete
		// and status handlers use.
		Util.writeUtf8JSON(response, Util.toJsonStr(rst));
	}

	/**
	 * <p>
	 * 描述: 更新字典
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/update.do")
	public void updateCommonCode(CommonCode code,
			HttpServletResponse response, HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Success sets operateResult to 1 and flag "1"; any exception from update leaves the
			// result at 0 with flag "0".
			this.commonCodeService.update(code);
			operateResult = 1;
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				3, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}

	/**
	 * <p>
	 * 描述: 根据id 删除字典
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/del.do")
	public void del(String id, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Same flow as update, but with action code 4 in the log below.
			commonCodeService.delete(id);
			operateResult = 1;
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				4, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}

	/**
	 * <p>
	 * 描述: 检查字典在库中是否存在（添加主类型）
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/checkType.do")
	public void checkType(String typeCode, String typeName, String id,
			HttpServletResponse response) {
		boolean flag = false;
		try {
			// Passes null as the parent code, whereas checkCode passes the parent's code; if the
			// check throws, the reply is "false".
			flag = commonCodeService.checkCode(typeCode, typeName, null, id);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}		
		Util.writeUtf8Text(response,  Boolean.toString(flag));
	}

	/**
	 * <p>
	 * 描述: 检查字典在表中是否存在(添加子类型)
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/checkCode.do")
	public void checkCode(String code, String name, String pcodeId, String id,
			HttpServletResponse response) {
		// A blank pcodeId writes nothing, so the body is empty; a pcodeId with no entry writes
		// "false".
		if (StringUtils.isNotBlank(pcodeId)) {
			CommonCode pcode = commonCodeService.get(pcodeId);
			if (pcode != null) {
				boolean flag = commonCodeService.checkCode(code, name,
						pcode.getCode(), id);
				Util.writeUtf8Text(response,  Boolean.toString(flag));
			} else {
				Util.writeUtf8Text(response,  Boolean.toString(false));
			}
		}
	}

	/**
	 * <p>
	 * 描述: 根据子类型id 查询字典
	 * </p>
	 */
	@RequestMapping("/syms/commoncodecontroller/getById.do")
	public void getById(String id, HttpServletResponse response) {
		// Loads the entry by id and returns its editable fields as one JSON object.
		CommonCode code = commonCodeService.get(id);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", code.getId());
		map.put("name", code.getName());
		map.put("code", code.getCode());
		map.put("note", code.getNote());
		map.put("orderField", code.getOrderField());
		map.put("status", code.getStatus());
		Util.writeUtf8JSON(response,  Util.toJsonStr(map));
	}

	/**
	 * <p>
	 * 描述: 根据名称模糊检索字典
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/getCommonCodeByName.do")
	public void getCommonCodeByName(HttpServletRequest request,
			HttpServletResponse response, ModelMap map, String q, String limit) {
		String jsonlist = "";
		try {
			// q is URL-decoded once more before the search, and limit goes to the service
			// unchanged; on any exception the body is the empty string rather than an empty JSON
			// array.
			String name = URLDecoder.decode(q, "Utf-8");
			List<Map<String, Object>> listmap = commonCodeService
					.getCommonCodeJsonByName(name, limit);
			jsonlist = Util.toJsonStr(listmap);
		} catch (Exception e) {
			log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
		}
		Util.writeUtf8Text(response,  jsonlist);
	}

	/**
	 * Accessors for the injected service; setting it replaces the instance that every handler here
	 * uses.
	 */
	public CommonCodeService getCommonCodeService() {
		return commonCodeService;
	}

	public void setCommonCodeService(CommonCodeService commonCodeService) {
		this.commonCodeService = commonCodeService;
	}

	/**
	 * <p>
	 * 描述: 根据名称模糊检索字典 字典管理使用
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/getCommonCodeByNameDictManage.do")
	public void getCommonCodeByNameDictManage(HttpServletRequest request,
			HttpServletResponse response, ModelMap map, String q, String limit) {
		String jsonlist = "";
		try {
			// Same as getCommonCodeByName, except that it searches through
			// getCommonCodeJsonByNameDictManage.
			String name = URLDecoder.decode(q, "Utf-8");
			List<Map<String, Object>> listmap = commonCodeService
					.getCommonCodeJsonByNameDictManage(name, limit);
			jsonlist = Util.toJsonStr(listmap);
		} catch (Exception e) {
			log.error("#获取代码异常【" + q + "," + limit + "】：" + e.getMessage(), e);
		}
		Util.writeUtf8Text(response,  jsonlist);
	}

	/**
	 * <p>
	 * 描述: 修改字典状态，启用时先检查是否存在已停用的上级类型
	 * </p>
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/updDictStatus.do")
	public void updDictStatus(CommonCode code, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			boolean existDisableParentTypeFlag = false;
			// Only a status of "1" triggers the parent check; any other status, blank included,
			// goes straight to the update.
			if(StringUtils.isNotBlank(code.getStatus())&&"1".equals(code.getStatus())){
				existDisableParentTypeFlag = this.commonCodeService.queryExistDisableParentType(code);
			}
			
			// When a disabled parent type is found, nothing is updated: the reply carries flag "0"
			// with the check-fail message, and operateResult stays 0.
			if (existDisableParentTypeFlag) {
				map.put("flag", "0");
				map.put("message", MessageManager.getProMessage(message, "common.message.operate.check.fail"));
			} else {
				commonCodeService.updDictStatus(code);
				operateResult = 1;
				map.put("flag", "1");
				map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				3, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	
	/**
	 * <p>描述: 批量停用/启用字典，启用时先检查是否存在已停用的上级类型</p>
	 * @param ids 字典id字符串，用","分割
	 * @param status 状态
	 */
	@RequestMapping(value = "/syms/commoncodecontroller/updDictStatusBatch.do")
	public void updDictStatusBatch(String ids, String status, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			boolean existDisableParentTypeFlag = false;
			
			// 拼成 'id1','id2' 形式，单引号转义
			if(StringUtils.isNotBlank(ids)){
				// Each id is quoted and any single quote in it is doubled; e.g. "a,b'c" builds "
				// 'a','b''c',", which becomes " 'a','b''c'" once the trailing comma is cut,
				// leading space kept.
				String[] commoncodeIdArray = ids.split(",");
				StringBuffer sb = new StringBuffer(" ");
				for(String id:commoncodeIdArray){
					sb.append("'");
					sb.append(id.replace("'", "''"));
					sb.append("',");
				}
				
				ids = sb.toString();
				ids = ids.substring(0, ids.length() - 1);
			}
			
			// The parent check runs only when both ids and status are present and status is "1";
			// otherwise the flag stays false and the update goes ahead.
			if(StringUtils.isNotBlank(ids) 
					&& StringUtils.isNotBlank(status)){
				if("1".equals(status)){
					existDisableParentTypeFlag = this.commonCodeService.queryExistDisableParentTypeBatch(ids);
				}
			}else{
				existDisableParentTypeFlag = false;
			}
			
			if (existDisableParentTypeFlag) {
				map.put("flag", "0");
				map.put("message", MessageManager.getProMessage(message, "common.message.operate.check.fail"));
			} else {
				// Receives the quoted list built above, not the raw ids string; a blank ids value
				// is passed as it came.
				commonCodeService.updDictStatusBatch(ids, status);
				operateResult = 1;
				map.put("flag", "1");
				map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			operateResult = 0;
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// Logged with action code 3, whatever the outcome, before the reply is written.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				3, operateResult,
				StringUtils.EMPTY, StringUtils.EMPTY, StringUtils.EMPTY,
				this.menuCode, this.menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}

}
