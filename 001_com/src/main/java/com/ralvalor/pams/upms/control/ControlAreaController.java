/*
 * Serves the pages and AJAX calls for setting which departments and police codes a person
 * controls. listControlArea opens the menu page. forwardcontrolAreaEditPage loads one person and
 * turns their control departments, police codes and roles into comma-joined strings for the edit
 * view. updateControlArea saves the edited strings and answers with a JSON flag. queryUseList
 * returns a paged person list limited by the current user's own control departments and police
 * codes. It reads inherited state from BaseControler (menuLinkPage, person, operator, menuCode,
 * menuName), and the Spring bean is session scoped, so each HTTP session gets its own instance.
 */
package com.ralvalor.pams.upms.control;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.ControlAreaService;
import com.ralvalor.pams.upms.service.SysPowerService;
import com.ralvalor.pams.upms.service.SysRoleService;
import com.ralvalor.pams.upms.service.TerminalPowerService;
import com.ralvalor.pams.upms.service.TerminalRoleService;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.io.IOException;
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

/**
 * 
 * @Description:管控区域配置
 * @ClassName: ControlAreaController
 * 
 */
@Controller
@Scope("session")
public class ControlAreaController extends BaseControler {
	@Autowired
	private SysRoleService sysRoleService;
	@Autowired
	private TerminalRoleService terminalRoleService;
	@Autowired
	private SysPowerService sysPowerService;
	@Autowired
	private TerminalPowerService terminalPowerService;
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private UserPowerService userPowerService;
	@Autowired
	private DepManageService depService;
	@Autowired
	private CommonCodeService commonCodeService;
	@Autowired
	private ControlAreaService controlAreaService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private SystemLogService systemLogService;

	/**
	 * The logger is created for UserPowerController.class, so this class's entries appear under
	 * that logger name.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(UserPowerController.class);

	@RequestMapping("/upms/controlAreaController/listControlArea.do")
	public String listControlArea(HttpServletRequest request,
			HttpServletResponse response, ModelMap map, String menuId,
			String parentId, PageParam page) {
		// Runs outside the try, so an exception here leaves the handler instead of producing the
		// error view.
		setMenuInfo(request, page.getMenuId(), page.getParentId());
		// Returned only if an exception is thrown before sendUrl is reassigned.
		String sendUrl = "error/error";
		try {
			// Assigned before getRootId, so if getRootId throws, the menu page is still returned,
			// with errMsg added.
			sendUrl = menuLinkPage;
			String rootId = this.getRootId(request);
			map.put("rootId", rootId);
		} catch (Exception e) {
			log.error(
					MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		// Called again outside the try, so a failure here propagates even after the catch above
		// has handled the first one.
		map.put("rootDep", this.getRootId(request));
		return sendUrl;
	}

	// 打开修改页面
	@RequestMapping("/upms/controlAreaController/forwardcontrolAreaEditPage.do")
	public String forwardcontrolAreaEditPage(String person_id, ModelMap map,
			HttpServletResponse response, HttpServletRequest request) {
		Person p = userManageService.queryPersonById(person_id);
		List<Department> controldeptlist = null;
		List<CommonCode> controlPolicedList = null;
		List<Role> rolelist = p.getRoleList();
		map.put("person_id", person_id);
		map.put("code", p.getCode());
		map.put("name", p.getName());
		map.put("deptname", p.getDepartment().getName());
		// Each list is joined with a trailing comma per item, and the final comma is cut off
		// below.
		String deptid = "";
		String deptname = "";
		String policeid = "";
		if (p.getControlDepdList() != null) {
			controldeptlist = p.getControlDepdList();
			for (Department code : controldeptlist) {
				deptid += code.getId() + ",";
				deptname += code.getName() + ",";
			}
		}
		// Example: department ids 3 and 7 build "3,7," and are trimmed to "3,7". A null or empty
		// list leaves "", and the view gets an empty string.
		if (StringUtils.isNotBlank(deptid)) {
			deptid = deptid.substring(0, deptid.length() - 1);
			map.put("controldeptid", deptid);
		} else {
			map.put("controldeptid", "");
		}
		if (StringUtils.isNotBlank(deptname)) {
			deptname = deptname.substring(0, deptname.length() - 1);
			map.put("controldeptname", deptname);
		} else {
			map.put("controldeptname", "");
		}
		if (p.getControlPolicedList() != null) {
			controlPolicedList = p.getControlPolicedList();
			for (CommonCode code : controlPolicedList) {
				policeid += code.getId() + ",";
			}
		}
		if (StringUtils.isNotBlank(policeid)) {
			policeid = policeid.substring(0, policeid.length() - 1);
			map.put("controlpolice", policeid);
		} else {
			map.put("controlpolice", "");
		}
		String rootId = this.getRootId(request);
		map.put("rootId", rootId);
		// Unlike the department and police strings, roleid keeps its trailing comma: roles 3 and 7
		// give "3,7,", and no roles give "".
		String roleid = "";
		for (Role code : rolelist) {
			roleid += code.getId() + ",";
		}
		map.put("roleid", roleid);
		return "upms/default/controlAreaEdit";
	}

	// 保存管控区域
	@RequestMapping("/upms/controlAreaController/updateControlArea.do")
	public void updateControlArea(String personid, String controldept,
			String controlpolice, HttpServletResponse response)
			throws IOException {
		// The reply always has the same shape: flag "1" on success or "0" on failure, with message
		// always empty.
		Map<String, String> rst = new HashMap<String, String>();

		try {
			// The comma-joined strings are passed on exactly as the edit page submitted them.
			userManageService.saveControlDeptList(personid, controldept,
					controlpolice);
			rst.put("flag", "1");
			rst.put("message", "");
			Util.writeUtf8JSON(response, Util.toJsonStr(rst));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rst.put("flag", "0");
			rst.put("message", "");
			Util.writeUtf8JSON(response, Util.toJsonStr(rst));
		}
	}

	// 人员管理
	@RequestMapping("/upms/controlAreaController/queryUseList.do")
	public void queryUseList(HttpServletRequest request,
			HttpServletResponse response, ModelMap map,
			QueryPersonBean queryPersonBean) {
		// Becomes 0 if the query fails, and is passed to the operation log as the outcome.
		int operateResult = 1;
		// Called before person and operator are read for the log call below.
		setOperator(request);
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// page and rows arrive as strings. A non-numeric value throws NumberFormatException,
			// which the catch handles, leaving result empty.
			Page page = new Page(Integer.parseInt(queryPersonBean.getPage()),
			        Integer.parseInt(queryPersonBean.getRows()));
			// Results are limited to the control departments and police codes of the user who is
			// logged in.
			List<QueryPersonBean> list = userManageService.queryPersonList2(
			        queryPersonBean, getControlDeps(request),
			        getControlPolices(request), page);
			// The total is read from the same Page object that was handed to the query.
			result.put("total", page.getTotal());
			result.put("rows", list);
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取人员信息列表出现异常", e);
		}
		// The log is written on both the success path and the failure path, with operateResult
		// telling them apart.
		systemLogService.saveOperateLog(person.getCode(), person.getName(),
				person.getDepartment().getCode(), person.getDepartment()
						.getName(), operator.getLoginIp(),
				1, operateResult, "", "",
				"", menuCode, menuName);
		// Writes either {total, rows} or, after a failure, the serialized empty map.
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
}
