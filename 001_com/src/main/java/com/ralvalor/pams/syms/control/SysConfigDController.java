/*
 * Serves a system configuration page and its data feed. index resolves the page view through the
 * inherited menu lookup and adds theme settings to the model. query loads three configuration
 * groups by code and sorts each group's child entries by code. It can narrow the groups to those
 * whose own name or a child's name contains the search text. It then writes every remaining child
 * as one JSON row carrying its group name, group id and an inline editor definition.
 */
package com.ralvalor.pams.syms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.SystemConfig;
import com.ralvalor.pams.syms.service.SystemConfigService;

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

/**
 * Session scope gives each HTTP session its own controller instance, so inherited state such as
 * menuLinkPage and operator belongs to the current user's session.
 */
@Controller
@Scope("session")
public class SysConfigDController extends BaseControler{
	private static final Logger	log = LoggerFactory.getLogger(SysConfigDController.class);
	
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private SystemConfigService systemConfigService;
	
	@Autowired
	private ResourceBundleMessageSource message;
	
	
	/**
	 * 系统配置首页
	 */
	@RequestMapping(value="syms/sysconfigcontroller/index-D.do")
	public String index (HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map){
		// The error view remains the result only if setMenuInfo fails. Once setMenuInfo succeeds,
		// a later failure still returns the menu page, with errMsg added to the model.
		String sendUrl = "error/error";
		try {
			//菜单信息获取
			setMenuInfo(request,page.getMenuId(),page.getParentId());
			sendUrl = menuLinkPage;
			// The system theme entry is put in the model only when it exists. The user's own theme
			// is added whenever the operator lookup succeeds.
			SystemConfig sysCfgTheme= systemConfigService.getByCode("systemTheme");
			if(sysCfgTheme!= null)
				map.put("sysCfgTheme", sysCfgTheme);
			String theme = operator.getPerson().getTheme();//当前用户的主题
			map.put("theme", theme);
		} catch (Exception e) {
            log.error(e.getMessage(),e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
		return sendUrl;
	}
	
	@RequestMapping(value="syms/sysconfigcontroller/queryD.do")
	public void query(HttpServletResponse response, String name) {
		//用于调整分组顺序
		SystemConfig dInfo = systemConfigService.getByCode("-Dinfo");
		SystemConfig dInfoDX = systemConfigService.getByCode("-Dinfo_DX");
		SystemConfig dInfoLT = systemConfigService.getByCode("-Dinfo_LT");
		// The order of this list fixes the group order of the JSON rows: the -Dinfo group first,
		// then -Dinfo_DX, then -Dinfo_LT.
		List<SystemConfig> list = new ArrayList<SystemConfig>();
		list.add(dInfo);
		list.add(dInfoDX);
		list.add(dInfoLT);
		//用于调整配置项顺序
		try {
			for (SystemConfig pSC :list) {
				List<SystemConfig> list2 = pSC.getcSystemConfig();
	            // Exchange sort of each group's child list, done in place and ascending by code:
	            // codes c, a, b end as a, b, c. Any exception here is only logged, and the rows
	            // are still built afterwards.
	            for (int i = 0; i < list2.size(); i++) {
	                for (int j = i + 1; j < list2.size(); j++) {
	                    if (list2.get(i).getCode().compareTo(list2.get(j).getCode()) > 0) {
	                        SystemConfig temp = list2.get(i);
	                        list2.set(i, list2.get(j));
	                        list2.set(j, temp);
	                    }
	                }
	            }
			}
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		for (SystemConfig pSC : list) {
			String id = "";
			List<SystemConfig> listMatch = null;
			// With search text, a group is kept when its own name or any child's name contains the
			// text, and then all children of that group are listed, reloaded by the group's id.
			// With blank text, every child is listed. A group with no match adds no rows.
			if(!Util.varCheckEmp(name)){
				if(pSC.getName().contains(name)) id = pSC.getId();
				else for(SystemConfig cSC : pSC.getcSystemConfig()){
					if(cSC.getName().contains(name)) {
						id = pSC.getId();
						break;		
					}
				}
				if(!Util.varCheckEmp(id))
					listMatch = systemConfigService.getById(id).getcSystemConfig();				
			}else listMatch = pSC.getcSystemConfig();
			if(null != listMatch){
				for(SystemConfig cSC : listMatch){
					Map<String,Object> map = new HashMap<String, Object>();
					map.put("id", cSC.getId());
					map.put("name", cSC.getName());
					map.put("code", cSC.getCode());
					map.put("value", cSC.getValue());
					map.put("note", cSC.getNote());
					map.put("group", pSC.getName());
					// Each row carries an editor definition: a validatebox that accepts 0 to 128
					// characters.
					Map<String,Object> editor = new HashMap<String, Object>();
					editor.put("type", "validatebox");
					Map<String,Object> options = new HashMap<String, Object>();
					options.put("validType","length[0,128]");
					editor.put("options", options);
					map.put("editor", editor);
					map.put("type", pSC.getId());
					listmap.add(map);
				}					
			}
		}
		// The response is {total, rows}, where total counts the rows across all groups.
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("total", listmap.size());
		map.put("rows", listmap);
		Util.toJsonStr(map);
		Util.writeUtf8JSON(response, Util.toJsonStr(map));
	}
}
