/*
 * Session-scoped controller for device identity-authentication records. index opens the menu page.
 * query pages devices within the operator's controlled departments and police, and adds person
 * data and code-table names to each row. reSubmit resends authentication for one device through
 * DeviceService, and cardNotify resends a card-write notification through EnaasService. Each data
 * call returns JSON and writes an operation log of type 1.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.enaas.bean.EnaasResponse;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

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
 * 身份认证信息管理Controller
 */
@Controller
@Scope("session")
public class AuthenticationController extends BaseControler{
	// 日志
	private static final Logger log = LoggerFactory.getLogger(AuthenticationController.class);
	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private CommonCodeService commonCodeService;

	@Autowired
	private DeviceService deviceService;
	
	@Autowired
	private UserManageService userManagerService;
	
	@Autowired
	private SystemLogService systemLogService;
	
	@Autowired
	private EnaasService enaasService;
	
	/**
	 * 功能入口界面
	 * @param request
	 * @param page
	 * @param response
	 * @param map
	 * @return String
	 */
	@RequestMapping("scms/AuthenticationController/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response,
			ModelMap map) {
		// Returned only when setMenuInfo throws; the exception goes to the log and to errMsg.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request,page.getMenuId(),page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * 查询
	 * @param form
	 * @param pageParam
	 * @param response void
	 */
	@RequestMapping("scms/AuthenticationController/query.do")
	public void query(QueryForm form,
			PageParam pageParam, HttpServletResponse response,
			HttpServletRequest request) {
		Page page = new Page();
		// rows and page are parsed outside the try, so a missing or non-numeric value throws
		// before any log is written.
		page.setRp(Integer.parseInt(pageParam.getRows()));
		page.setPage(Integer.parseInt(pageParam.getPage()));
		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		HttpSession session = request.getSession();
		// This method reads operator and person from the "operator" session attribute, while
		// reSubmit and cardNotify use the inherited fields.
		Operator operator = (Operator) session.getAttribute("operator");
		Person person = operator.getPerson();
		int operateResult = 0;
		try {
			// The operator's department scope applies only when no department was chosen; the
			// police scope always applies.
			if(StringUtils.isBlank(form.getDepId()))
				form.setControlDeps(operator.getControlDeps());
			form.setControlPolice(operator.getControlPolices());
			List<Device> list = deviceService.query(form, page);
			for (Device device : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Each device costs one extra person lookup. The owner's name, code, department
				// and identifier come from that person, not from the device.
				Person personb = userManagerService.queryPersonById(device.getPersonId());
				map.put("id", device.getId());
				map.put("name", Util.cvNameByPersonType(personb.getName(),personb.getPersonType()));
				map.put("code", personb.getCode());
				map.put("depname", personb.getDepartment().getName());
				map.put("identifier", personb.getIdentifier());
				// A device with no mobile gets "".
				map.put("mobile", device.getMobile()!=null?device.getMobile().getMobile():"");
				// Each code is resolved against the category passed as the second argument, and an
				// unknown code gives "".
				CommonCode cardtype = commonCodeService.getByCode(device.getType(), "2000");
				map.put("cardtype", cardtype!=null?cardtype.getName():"");
				CommonCode usetype = commonCodeService.getByCode(device.getUseType(), "useType");
				map.put("usetype", usetype!=null?usetype.getName():"");
				CommonCode commType = commonCodeService.getByCode(device.getCommType(), "2015");
				map.put("commType", commType!=null?commType.getName():"");
				map.put("devicename", device.getName()); 
				// The raw enaasState and its display name are both sent, so the client can branch
				// on the raw value.
				map.put("enaasState", device.getEnaasState());
				CommonCode neaasState = commonCodeService.getByCode(device.getEnaasState(), "enaasState");
				map.put("enaasStateName", neaasState!=null?neaasState.getName():"");
				map.put("enaasUserId", device.getEnaasUserId());
				map.put("enaasDesc", device.getEnaasDesc());
				
				listmap.add(map);
			}
			// Set only if every row is built. On an exception, rows added before it are still
			// returned, and the log records a failure.
			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, 
				"", "", "", menuCode, menuName);
		Map<String, Object> map = new HashMap<String, Object>();
		// total comes from page after deviceService.query, not from the number of rows built here.
		map.put("total", page.getTotal());
		map.put("rows", listmap);
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	 /**
     * 单卡重新提交身份认证信息
     * 
     * @param id
     * @param response void
     */
    @RequestMapping("scms/AuthenticationController/reSubmit.do")
    public void reSubmit(String id,HttpServletResponse response,HttpServletRequest request) {
    	int operateResult = 0;
        ReturnResult rr = new ReturnResult();
        try {
            Device device = deviceService.reSubmitAuthentication(id);
            // Success only when the device returned by the resubmission has enaasState "5".
            // Otherwise its enaasDesc becomes the message shown to the user.
            if("5".equals(device.getEnaasState())){
            	operateResult = 1;
            	 rr.setRtnCode("0");
                 rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            }else{
            	rr.setRtnCode("1");
            	rr.setRtnMsg(device.getEnaasDesc());
            }
        } catch (Exception e) {
            log.error("重新提价身份认证信息异常" + e.getMessage(), e);

            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        // Logged as type 1 with the inherited person and operator, whatever the outcome.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, 
				"", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rr));

    }
    
    /**
     * 单卡重新提交写卡通知
     * 
     * @param id
     * @param response void
     */
    @RequestMapping("scms/AuthenticationController/reCardNotify.do")
    public void cardNotify(String id,HttpServletResponse response,HttpServletRequest request) {
    	log.info("写卡通知方法");
    	int operateResult = 0;
        ReturnResult rr = new ReturnResult();
        try {
            // The stored device is loaded by id and passed to EnaasService as is.
            Device device = deviceService.get(id);
            EnaasResponse rst = enaasService.cardNotify(device);
            // A flag of "1" means success. Another flag shows the service's desc, and a null
            // response shows the generic failure message.
            if (rst != null && "1".equals(rst.getFlag())) {
                operateResult = 1;
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rr.setRtnCode("1");
                rr.setRtnMsg(rst != null ? rst.getDesc() : MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (Exception e) {
            log.error("重新提交写卡通知异常" + e.getMessage(), e);

            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, 
				"", "", "", menuCode, menuName);
        // Returns rtnCode "0" or "1" with the message set above.
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }

   
}
