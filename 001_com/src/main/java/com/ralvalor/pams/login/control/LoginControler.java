/*
 * Serves the login URL: with an empty account or password it only shows the login page; otherwise
 * it finds the person by trimmed account, checks two locks and then the encoded password, and on
 * the first failure logs it and returns to the page with a localized message. On success it clears
 * the failure count, stores an Operator holding the person, client IP and role list in the session
 * as "operator", logs the login and redirects to the portal.
 */
package com.ralvalor.pams.login.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.login.service.LoginService;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.upms.service.UserPowerService;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 登录控制层：登录后把操作员(operator)放入session（退出由SsoFilters结束session）
 */
@Controller
public class LoginControler {

	private static final Logger log = LoggerFactory.getLogger(LoginControler.class);

	@Autowired
	private UserManageService userManageService;

	@Autowired
	private LoginService loginService;

	@Autowired
	private UserPowerService userPowerService;

	@Autowired
	private SystemLogService systemLogService;

	@Autowired
	private ResourceBundleMessageSource message;

	/**
	 * 无账号时显示登录页；有账号和密码时验证，成功后进入门户首页
	 */
	@RequestMapping("/login/loginControler/login.do")
	public String login(HttpServletRequest request, ModelMap map, String account, String password) throws Exception {
		if (Util.varCheckEmp(account) || Util.varCheckEmp(password)) {
			return "login/login";
		}
		Person person = userManageService.getUserByCode(account.trim());
		String ip = Util.getRemortIP(request);
		String error = null;
		// Order matters: an unknown account stops first, then the two lock checks, so a locked
		// account is rejected before its password is compared and its failure count never rises.
		if (person == null) {
			error = "sso.signlesignonservice.error.login.userorpwerror";
		} else if (loginService.judgeIslock(person)) {
			error = "login.error.msg.lock";
		} else if (loginService.judgeIslock2(person)) {
			error = "login.error.msg.lock2";
		} else if (!Md5PwdEncoder.getInstance().encodePassword(password).equals(person.getPassword())) {
			// 密码错误，累计登录失败次数
			person.setLoginErrorTimes(person.getLoginErrorTimes() + 1);
			// The counter is saved at once so repeated wrong passwords accumulate across requests.
			userManageService.updateUserNotUpdateLastupdatetime(person);
			error = "sso.signlesignonservice.error.login.userorpwerror";
		}
		if (error != null) {
			log.info("#登录失败：" + account);
			// No log entry is written for an unknown account, since there is no person to record;
			// the entry needs the person's department to be set.
			if (person != null) {
				systemLogService.saveLoginLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
						person.getDepartment().getName(), ip, 0, "", MessageManager.getProMessage(message, error), "");
			}
			map.put("account", account);
			map.put("message", MessageManager.getProMessage(message, error));
			return "login/login";
		}
		// Only a non-zero counter is reset, so an ordinary login makes no extra update.
		if (person.getLoginErrorTimes() != 0) {
			person.setLoginErrorTimes(0);
			userManageService.updateUserNotUpdateLastupdatetime(person);
		}
		Operator operator = new Operator();
		operator.setPerson(person);
		operator.setLoginIp(ip);
		operator.setTopFunctions(userPowerService.queryPersonRoleList(person.getId()));
		request.getSession().setAttribute("operator", operator);
		systemLogService.saveLoginLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
				person.getDepartment().getName(), ip, 1, "", "", "");
		return "redirect:/portals/index.do?isSuccessLogin=1";
	}
}
