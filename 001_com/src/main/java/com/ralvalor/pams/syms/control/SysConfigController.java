/*
 * Serves the main system configuration screens: the landing page and add views, a grouped listing
 * with name search, a list of groups, three write endpoints and a logo upload. The data has two
 * levels: getByType(null) returns group items whose getcSystemConfig lists their child items, and
 * query flattens those children into grid rows tagged with their group's name and id. Write
 * handlers take the operator from the HTTP session, reply with a "flag"/"message" map, and write
 * an operation log entry with type 3 for edits or type 2 for saves and the logo upload, with a
 * result of 1 or 0.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Session scope gives each user session its own instance of the inherited operator and menu
 * fields.
 */
@Controller
@Scope("session")
public class SysConfigController extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(SysConfigController.class);

	@Autowired
	private SystemLogService systemLogService;
	
	@Autowired
	private SystemConfigService systemConfigService;
	@Autowired
	private ResourceBundleMessageSource message;
	
	
	@RequestMapping("syms/sysconfigcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Same flow as the other index pages: the error view is replaced only when setMenuInfo
		// succeeds, and the optional systemTheme entry and the operator's theme are added to the
		// model.
		String sendUrl = "error/error";
		try{
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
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

	@RequestMapping("syms/sysconfigcontroller/add.do")
	public String add() {
		return "syms/sysconfig/default/add";
	}
	@RequestMapping("syms/sysconfigcontroller/addType.do")
	public String addType() {
		return "syms/sysconfig/default/addType";
	}
	@RequestMapping("syms/sysconfigcontroller/query.do")
	public void query(HttpServletResponse response,String name) {
		// Each item returned here is a group; its children come from getcSystemConfig.
		List<SystemConfig> list = systemConfigService.getByType(null);
		try {
			// 按编码排序各分组下的配置项
			for (SystemConfig pSC : list) {
				// The children of each group are sorted in place, ascending by code, by swapping
				// each pair that is out of order. String.compareTo is lexicographic, so "10" sorts
				// before "9". For codes b, a, c the pass i=0, j=1 swaps to give a, b, c. A null
				// code or child list throws, is logged here, and leaves the later groups unsorted
				// while the listing still proceeds.
				List<SystemConfig> list2 = pSC.getcSystemConfig();
				for(int i = 0;i<list2.size();i++){
					for(int j = i+1;j<list2.size();j++){
				          
				           if(list2.get(i).getCode().compareTo(list2.get(j).getCode())>0){
				                  SystemConfig temp = list2.get(i);
				                  list2.set(i, list2.get(j));
				                  list2.set(j, temp);
				           }
				    }
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		for (SystemConfig pSC : list) {
			String id="";
			List<SystemConfig> listMatch = null;
			// With a non-empty name, a group matches when its own name or any child's name
			// contains the text, and a matching group contributes all of its children, reloaded
			// through getById, not just the children that matched. For example, "port" matching
			// one child of a Mail group lists every Mail child.
			if(!Util.varCheckEmp(name)){
				if(pSC.getName().contains(name)){
					id = pSC.getId();
				}else{
					for(SystemConfig cSC:pSC.getcSystemConfig()){
						if(cSC.getName().contains(name)){
							id = pSC.getId();
							break;
						}
					}
				}
				if(!Util.varCheckEmp(id)){
					listMatch = systemConfigService.getById(id).getcSystemConfig();
				}
			}else{
				// Without a name, every group's children from the sort above are listed.
				listMatch = pSC.getcSystemConfig();
			}
			if (null != listMatch){
				for (SystemConfig cSC : listMatch) {
					Map<String, Object> map = new HashMap<String, Object>();
					// Each row flattens one child and adds group (the group's name) and type (the
					// group's id), so rows from different groups can be told apart.
					map.put("id", cSC.getId());
					map.put("name", cSC.getName());
					map.put("code", cSC.getCode());
					map.put("value", cSC.getValue());
					map.put("note", cSC.getNote());
					map.put("group", pSC.getName());
					// The editor block is part of the row payload: a validatebox whose options
					// carry validType length[0,128].
					Map<String, Object> editor = new HashMap<String, Object>(); 
					editor.put("type", "validatebox");
					Map<String, Object> options = new HashMap<String, Object>(); 
					options.put("validType", "length[0,128]");
					editor.put("options", options);
					map.put("editor", editor);
					map.put("type", pSC.getId());
					listmap.add(map);
				}
			}
			
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// total counts child rows, not groups.
		map.put("total", listmap.size());
		map.put("rows", listmap);
		String jsondata=Util.toJsonStr(map);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	@RequestMapping("syms/sysconfigcontroller/getType.do")
	public void getType(HttpServletResponse response) {
		// Only each group's id and name are returned, not its children.
		List<SystemConfig> list = systemConfigService.getByType(null);
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		for (SystemConfig pSC : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", pSC.getId());
			map.put("name", pSC.getName());			
			listmap.add(map);
		}		
		Util.writeUtf8JSON(response, Util.toJsonStr(listmap));
	}
	@RequestMapping("syms/sysconfigcontroller/update.do")
	public void update (SystemConfig systemConfig, HttpServletResponse response,
			HttpServletRequest request) { 
		
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		// The session must hold an "operator" attribute with a person; otherwise this throws
		// before any reply is written.
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Only code, name, note and value are copied onto the stored row, so its other fields,
			// including its group link, keep their stored values; an unknown id leads to the catch
			// branch and flag "0".
			SystemConfig oldConfig = systemConfigService.getById(systemConfig.getId());
			oldConfig.setCode(systemConfig.getCode());
			oldConfig.setName(systemConfig.getName());
			oldConfig.setNote(systemConfig.getNote());
			oldConfig.setValue(systemConfig.getValue());
			systemConfigService.update(oldConfig);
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
	@RequestMapping("syms/sysconfigcontroller/updateValue.do")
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
			// Changes only the value of the item with this id; logged as type 3 like update.
			systemConfigService.update(id,value);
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
	@RequestMapping("syms/sysconfigcontroller/save.do")
	public void save(SystemConfig systemConfig, HttpServletResponse response,
			HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A code that already exists is rejected with the codeerr message before the session is
		// read, so no log entry is written for it.
		SystemConfig sc = systemConfigService.getByCode(systemConfig.getCode());
		if(sc != null){
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "sysconfig.message.save.codeerr"));
			Util.writeUtf8JSON(response, Util.toJsonStr(map));
			return ;
		}
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		
		try {
			// The failure reply here leaves out the exception text; the log entry uses operation
			// type 2.
			systemConfigService.save(systemConfig);
			map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		//添加修改初始化配置操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
						person.getDepartment().getCode(), person.getDepartment().getName(),
						operator.getLoginIp(), 2, operateResult,"","","", menuCode, menuName);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
	@RequestMapping("syms/sysconfigcontroller/updateLogo.do")
	public void updateLogo(@RequestParam MultipartFile file,String logoname, HttpServletRequest request,HttpServletResponse response) {
		int operateResult = 0;
		Operator operator = null;
		Person person = null;
		HttpSession session = request.getSession();
		operator = (Operator) session.getAttribute("operator");
		person = operator.getPerson();
		
		Map<String, Object> map = new HashMap<String, Object>();
		try {			
			// getRealPath("/") gives the web application's root directory on disk, and the logo is
			// written under it.
			String path = request.getRealPath("/");
	        InputStream is = file.getInputStream();
	        // Whatever image format was uploaded is decoded and written again as PNG to
	        // css/themes/default/system/images/logo.png, replacing the file already there. If
	        // ImageIO cannot decode the upload, read returns null and write throws
	        // IllegalArgumentException, which ends in the catch branch with flag "0".
	        BufferedImage image = ImageIO.read(file.getInputStream());
	        // 文件保存到目的地
	        ImageIO.write(image, "png", new File(path+"css/themes/default/system/images/logo.png")); 
	        is.close();
	        map.put("flag", "1");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.success"));
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			map.put("flag", "0");
			map.put("message", MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		//添加修改初始化配置操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
						person.getDepartment().getCode(), person.getDepartment().getName(),
						operator.getLoginIp(), 2, operateResult,"","","", menuCode, menuName);
		// The reply goes through writeUtf8Text1 rather than writeUtf8JSON, but the body is the
		// same flag/message JSON.
		Util.writeUtf8Text1(response, Util.toJsonStr(map));
	}
	
	/**
	 * These accessors let the service be read or replaced outside autowiring, for example by code
	 * that builds the controller directly.
	 */
	public SystemConfigService getSystemConfigService() {
		return systemConfigService;
	}
	public void setSystemConfigService(SystemConfigService systemConfigService) {
		this.systemConfigService = systemConfigService;
	}
}
