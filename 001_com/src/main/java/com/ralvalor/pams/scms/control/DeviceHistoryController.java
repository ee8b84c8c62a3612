/*
 * Serves the device history screen: one endpoint resolves the menu view, the other returns a page
 * of device history records as grid JSON. The query path restricts the search to the operator's
 * controlled departments, enriches each record with the holder's person data and code names, and
 * writes an operation log entry whether or not the query succeeds. The class is session scoped, so
 * Spring keeps one controller instance per HTTP session.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.DeviceHistory;
import com.ralvalor.pams.scms.service.DeviceHistoryService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;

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
 * 设备历史记录 Controller
 */
@Controller
@Scope("session")
public class DeviceHistoryController extends BaseControler {

	private static final Logger log = LoggerFactory
			.getLogger(DeviceHistoryController.class);
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private DeviceHistoryService deviceHistoryService;
	@Autowired
	private CommonCodePbService commonCodeService;
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private UserManageService userManagerService;

	@RequestMapping("scms/devicehistorycontroller/index")
	public String index(HttpServletRequest request, PageParam page,
			HttpServletResponse response, ModelMap map) {
		// Fallback view, returned when setMenuInfo throws; in that case the error text is placed
		// in the model under "errMsg".
		String sendUrl = "error/error";
		try {
			// 设置菜单权限，返回到列表页面
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// menuLinkPage is inherited from BaseControler, so the view shown is whatever that
			// field holds after setMenuInfo has run.
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message,
							"common.error.exception"));
		}
		return sendUrl;
	}

	@RequestMapping("scms/devicehistorycontroller/query")
	public void query(QueryForm form, PageParam pageParam,
			HttpServletResponse response, HttpServletRequest request) {
		// Integer.parseInt runs outside the try block, so a missing or non-numeric rows or page
		// value throws before any query runs or any log is written.
		Page page = new Page();
		page.setRp(Integer.parseInt(pageParam.getRows()));
		page.setPage(Integer.parseInt(pageParam.getPage()));
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		HttpSession session = request.getSession();
		// The logged-in operator must already be in the session; it is read before the try block
		// and used unconditionally when the log is written.
		Operator operator = (Operator) session.getAttribute("operator");
		Person person = operator.getPerson();
		int operateResult = 0;
		// 查询当前管理的部门
		String controlDeps = this.getControlDeps(request);
		form.setControlDeps(controlDeps);
		try {
			List<DeviceHistory> list = deviceHistoryService.query(form, page);
			for (DeviceHistory dh : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Each record costs one person lookup plus two code lookups, so a page of 20 rows
				// makes 60 extra service calls.
				Person personb = userManagerService.queryPersonById(dh.getPersonId());
				map.put("id", dh.getId());
				map.put("name", Util.cvNameByPersonType(personb.getName(), personb.getPersonType()));
				map.put("code", personb.getCode());	
				map.put("depname", personb.getDepartment().getName());	
				map.put("identifier", personb.getIdentifier());		
				map.put("mobile", dh.getMobile());					
				map.put("patchDate", Util.getDate("yyyy-MM-dd",dh.getPatchDate()));
				// 查询类型对应的代码名称
				CommonCode code = commonCodeService.getByCode(
						dh.getType(), "2000");
				// A type with no entry in code group "2000" shows as an empty string rather than
				// failing the row.
				map.put("cardType",code != null ? code.getName() : "");
				map.put("operator", dh.getOperator());
				map.put("personTypeName", commonCodeService.getCodeNameByCode(personb.getPersonType(), "PERSON_TYPE"));
				listmap.add(map);
			}
			// Reached only if every record was converted; any exception leaves the result at 0.
			operateResult = 1;
		} catch (Exception e) {
			// The exception is swallowed; rows added before the failure stay in listmap and are
			// still returned.
			log.error(e.getMessage(), e);
		}
		// 记录操作日志
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person
				.getDepartment().getCode(), person.getDepartment().getName(),
				operator.getLoginIp(), 1,
				operateResult, "", "", "", menuCode, menuName);

		Map<String, Object> map = new HashMap<String, Object>();
		// Total comes from the Page passed to the service, not from listmap's size, so it can
		// exceed the number of rows on this page.
		map.put("total", page.getTotal());
		map.put("rows", listmap);

		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}

	public DeviceHistoryService getDeviceHistoryService() {
		return deviceHistoryService;
	}

	public void setDeviceHistoryService(
			DeviceHistoryService deviceHistoryService) {
		this.deviceHistoryService = deviceHistoryService;
	}

	public CommonCodePbService getCommonCodeService() {
		return commonCodeService;
	}

	public void setCommonCodeService(CommonCodePbService commonCodeService) {
		this.commonCodeService = commonCodeService;
	}
}
