/*
 * Serves the session-scoped pages and JSON endpoints for a second set of system configuration
 * items stored through MdpSystemConfigService. SystemConfigService is used only to read the theme
 * entry for the landing page. index, add and addType return view names, query and getType return
 * lookups as JSON, and update, updateValue and save change stored items. Each of those three write
 * handlers reports a map with a "flag" of "1" or "0" plus a localized message as UTF-8 JSON, and
 * records an operation log entry built from the operator held in the HTTP session and the
 * inherited menuCode and menuName.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.bean.MdpJsonRst;
import com.ralvalor.pams.syms.bean.MdpSysConfigType;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.MdpSystemConfigService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Session scope gives each HTTP session its own controller instance, so inherited per-user fields
 * such as operator and menuLinkPage are not shared between users.
 */
@Controller
@Scope("session")
public class MdpSysConfigController extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(MdpSysConfigController.class);

	@Autowired
	private SystemConfigService systemConfigService;
	
	@Autowired
	private MdpSystemConfigService mdpSystemConfigService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private SystemLogService systemLogService;
	
	
	
	@RequestMapping("syms/mdpsysconfigcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// The view starts as "error/error" and becomes menuLinkPage only after setMenuInfo
		// returns; any exception, including a null operator or person, keeps the error view and
		// adds an errMsg entry.
		String sendUrl = "error/error";
		try{
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			// The systemTheme entry is optional: when it is absent the model has no sysCfgTheme,
			// but the operator's own theme is still added if the lookup succeeds.
			SystemConfig sysCfgTheme = systemConfigService.getByCode("systemTheme");
			if(sysCfgTheme != null){
				map.put("sysCfgTheme", sysCfgTheme);
			}
			String theme = operator.getPerson().getTheme();
			map.put("theme", theme);
		}catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("syms/mdpsysconfigcontroller/add.do")
	public String add() {
		return "syms/mdpsysconfig/default/add";
	}
	@RequestMapping("syms/mdpsysconfigcontroller/addType.do")
	public String addType() {
		return "syms/mdpsysconfig/default/addType";
	}
	@RequestMapping("syms/mdpsysconfigcontroller/query.do")
	public void query(HttpServletResponse response,String name) {
		// Only the data part of the result is serialized; rst is dereferenced without a check, so
		// getByName must return a result object even when nothing matches.
		MdpJsonRst rst = mdpSystemConfigService.getByName(name);
		Util.writeUtf8JSON(response, Util.toJsonStr(rst.getData()));
	}
	@RequestMapping("syms/mdpsysconfigcontroller/getType.do")
	public void getType(HttpServletResponse response,String configType) {
		// The configType argument is not used: getByType is always called with null, and each type
		// is reduced to its id and name, e.g. [{"id":"…","name":"…"}].
		List<MdpSysConfigType> list = mdpSystemConfigService.getByType(null);
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		for (MdpSysConfigType pSC : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", pSC.getId());
			map.put("name", pSC.getName());			
			listmap.add(map);
		}		
		Util.writeUtf8JSON(response, Util.toJsonStr(listmap));
	}
	@RequestMapping("syms/mdpsysconfigcontroller/update.do")
	public void update (SystemConfig systemConfig, HttpServletResponse response,
			HttpServletRequest request) { 
		
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		// The session must hold an "operator" attribute with a person; otherwise this throws
		// before the try block and no JSON reply is written.
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The stored row is loaded and only code, name, note and value are copied onto it, so
			// its other persisted fields keep their stored values. An unknown id leaves oldConfig
			// null, which ends in the catch branch with flag "0".
			SystemConfig oldConfig = mdpSystemConfigService.getById(systemConfig.getId());
			oldConfig.setCode(systemConfig.getCode());
			oldConfig.setName(systemConfig.getName());
			oldConfig.setNote(systemConfig.getNote());
			oldConfig.setValue(systemConfig.getValue());
			mdpSystemConfigService.update(oldConfig);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			// On failure the exception text is appended to the localized failure message shown to
			// the user.
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		}
		//添加修改初始化配置操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
						person.getDepartment().getCode(), person.getDepartment().getName(),
						operator.getLoginIp(), 3, operateResult,"","","", menuCode, menuName);
		// The log entry above is written whether or not the update worked, with operation type 3
		// and operateResult 1 or 0; the JSON reply is sent after it.
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	@RequestMapping("syms/mdpsysconfigcontroller/updateValue.do")
	public void updateValue (String id,String value, HttpServletResponse response,
			HttpServletRequest request) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Only the value of the item with this id is changed; the reply and the type 3 log
			// entry follow the same pattern as update.
			mdpSystemConfigService.update(id,value);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		}
		//添加修改初始化配置操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
						person.getDepartment().getCode(), person.getDepartment().getName(),
						operator.getLoginIp(), 3, operateResult,"","","", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	@RequestMapping("syms/mdpsysconfigcontroller/save.do")
	public void save(SystemConfig systemConfig, HttpServletResponse response,
			HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Codes must be unique: if an item with this code already exists, the handler replies with
		// flag "0" and the codeerr message and returns before reading the session, so a rejected
		// save is not logged.
		SystemConfig sc = mdpSystemConfigService.getByCode(systemConfig.getCode());
		if(sc != null){
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "sysconfig.message.save.codeerr"));
			Util.writeUtf8JSON(response, Util.toJsonStr(map));
			return ;
		}
		// Past the duplicate check the session operator is required; the log entry for a save uses
		// operation type 2 and records operateResult.
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		
		try {
			mdpSystemConfigService.save(systemConfig);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			Util.writeUtf8JSON(response, Util.toJsonStr(map));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			// Unlike update, the failure message here does not include the exception text.
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		//添加修改初始化配置操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
						person.getDepartment().getCode(), person.getDepartment().getName(),
						operator.getLoginIp(), 2, operateResult,"","","", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
}
