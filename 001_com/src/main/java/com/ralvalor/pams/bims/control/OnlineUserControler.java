/*
 * Serves the online-user admin screen: `index` resolves the menu page, `queryOnlineUser` returns
 * one page of online users as JSON and records an operation log entry, and `forceOffline` asks the
 * service to log a user out. The controller is session scoped, so each HTTP session gets its own
 * instance. The inherited `person`, `operator` and menu fields used for the log entry therefore
 * belong to that session's logged-in user. The list query passes the caller's controlled
 * departments and police so the service can limit which users are returned.
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.OnlineUserService;
import com.ralvalor.pams.common.ServiceResultOut;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;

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
public class OnlineUserControler extends BaseControler{

	@Autowired
	private OnlineUserService onlineUserService;
	
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private SystemLogService systemLogService;
	
	private static final Logger log = LoggerFactory.getLogger(OnlineUserControler.class);
	
	/**
	 * 系统管理--在线用户--默认界面
	 */
	@RequestMapping("/bims/OnlineUserControler/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,ModelMap map) {
		// The error view is the default, so any failure in `setMenuInfo` sends the user to the
		// error page with `errMsg` set.
		String sendUrl = "error/error";
		try {
			// 初始化controler请求信息
			setMenuInfo(request, page.getMenuId(), page.getParentId());
			// `menuLinkPage` is read only after `setMenuInfo` has returned without throwing.
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 获取在线人员信息列表
	 */
	@RequestMapping("/bims/OnlineUserControler/queryOnlineUser.do")
	public void queryOnlineUser(HttpServletRequest request, HttpServletResponse response,ModelMap map,QueryPersonBean queryPersonBean) {
		// The outcome flag for the operation log starts at 1 for success and is set to 0 if
		// anything in the query or mapping throws.
		int operateResult = 1;
		Map<String,Object> result = new HashMap<String, Object>();
		try {
			// A non-numeric or missing page or rows value throws here. The catch then leaves the
			// result map without `total` or `rows`.
			Page page = new Page(Integer.parseInt(queryPersonBean.getPage()),Integer.parseInt(queryPersonBean.getRows()));
			String controlDeps = getControlDeps(request);
			String controlPolices = getControlPolices(request);
			List<Person> personList = onlineUserService.queryOnlineUser(queryPersonBean,controlDeps,controlPolices,page);
			// `total` is read from `page` only after the service has run the query with that same
			// `Page` object.
			result.put("total", page.getTotal());
			//处理登录时间格式
			ArrayList<QueryPersonBean> list = new ArrayList<QueryPersonBean>();
			for (int i = 0; i < personList.size(); i++) {
				QueryPersonBean bean = new QueryPersonBean();
				Person p = personList.get(i);
				bean.setId(p.getId());
				bean.setCode(p.getCode());
				bean.setName(p.getName());
				// Each `Person` is copied into a flat bean so the JSON carries the department name
				// rather than the whole department object.
				bean.setDepName(p.getDepartment().getName());
				// Login time is formatted to minute precision, so a login at 09:05:42 shows as,
				// for example, `2020-01-02 09:05`.
				bean.setLoginTime(Util.getDate("yyyy-MM-dd HH:mm",p.getClientLoginTime()));
				list.add(bean);
			}
			result.put("rows", list);
		} catch (Exception e) {
			operateResult = 0;
			log.error("获取在线人员信息列表出现异常", e);
		}
		//记录日志
		systemLogService.saveOperateLog(
				this.person.getCode(), 
				this.person.getName(), 
				this.person.getDepartment().getCode(), 
				this.person.getDepartment().getName(), 
				operator.getLoginIp(), 
				1, 
				operateResult, 
				"", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}
	
	/**
	 * 系统管理--在线用户--强制下线
	 */
	@RequestMapping("/bims/OnlineUserControler/forceOffline.do")
	public void forceOffline(HttpServletRequest request, HttpServletResponse response,ModelMap map,String code,String reason) {
		ReturnResult rtnResult = new ReturnResult();
		try {
			ServiceResultOut result = onlineUserService.forceOffline(code,reason);
			// Putting the constant first in `equals` means a null flag falls through to the
			// failure branch instead of throwing.
			if ("succ".equals(result.getRtnFlag())) {
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
			}else{
				rtnResult.setRtnCode("1");
				// On a service-reported failure, the service's own message is passed back to the
				// client rather than the generic one.
				rtnResult.setRtnMsg(result.getRtnMsg());
			}
		} catch (Exception e) {
			// Exceptions produce code `1` with the generic failure message; the exception itself
			// is not logged here.
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}
	
}
