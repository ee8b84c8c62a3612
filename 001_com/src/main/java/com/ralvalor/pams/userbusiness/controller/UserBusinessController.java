package com.ralvalor.pams.userbusiness.controller;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.DeviceWorkflowService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.activiti.engine.TaskService;
import org.activiti.engine.task.Task;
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
 * Session scope gives each HTTP session its own instance of this controller.
 */
@Scope("session")
@Controller
public class UserBusinessController extends BaseControler {
	
	private static final Logger log = LoggerFactory.getLogger(UserBusinessController.class);
	
	@Autowired
	private SystemLogService systemLogService;
	
	@Autowired
	private ResourceBundleMessageSource message;
	
	@Autowired
	private DeviceService deviceService;
	
	@Autowired
	private CommonCodePbService commonCodeService;
	
	@Autowired
	private UserManageService userManageService;
	
	@Autowired
	private DeviceWorkflowService deviceWorkflowService;
	
	@Autowired
	private WorkflowUtilService wus;
	
	@Autowired
    private TaskService taskService;
	
	@RequestMapping(value="/userbusiness/UserBusinessController/index.do")
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {
		// Stays "error/error" only when setMenuInfo throws; once it succeeds, a later exception
		// still returns the menu page, with errMsg set in the model.
		String sendUrl = "error/error";
		try {
			this.setMenuInfo(request, page.getMenuId(), page.getParentId());
			sendUrl = menuLinkPage;
			HttpSession session = request.getSession( );
			Operator operator = (Operator) session.getAttribute("operator");
			Person person = operator.getPerson();
			map.put("commType", this.commonCodeService.getCodeNameByCode(person.getCommType(), "2015"));
			List<Device> deviceList = this.deviceService.getAllByPersonId(person.getId());
			
			// These defaults remain for a type with no matching device. When several devices share
			// a type, the last one visited wins, because each pass overwrites these values and the
			// same model keys.
			String TFStatus =  "未申请";
			String USBKEYStatus = "未申请";
			WorkflowFlowBean TFWFB=null;
			WorkflowFlowBean USBKEYWFB=null;
			String isRSubmitTF = null;
			String isRSubmitUSBKEY = null;
			if (deviceList != null && !deviceList.isEmpty()) {
				for (Device device : deviceList) {
					// State "11" devices are skipped before any lookup, so they never change a
					// label.
					if ("11".equals(device.getState())) {
						continue;
					}
					if ("0".equals(device.getState())) {
						List<TaskListBean> tasks = this.deviceWorkflowService.findTodoTasksByDeviceId(device.getId());
						if (tasks == null || tasks.isEmpty()) {
							continue;
						}
						TaskListBean tb = tasks.get(0);
						List<Task> taskList = taskService.createTaskQuery().processInstanceId(tb.getProcessInstanceId()).list();
						if (taskList == null || taskList.isEmpty()) {
							continue;
						}
						Task task = taskList.get(0);
						
						String isRSubmilt = null;
						// The assignee is passed on only when it is non-blank; otherwise the
						// isRSubmit value for that type stays null.
						if(StringUtils.isNotBlank(task.getAssignee()))
							isRSubmilt =  task.getAssignee();
						
						// Only the first button bean of the process is kept for the page, and it
						// is serialised to JSON below.
						List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnList(tb.getProcessInstanceId());
						
						if ("3".equals(device.getType())) {
							TFStatus = task.getName();
							TFWFB = wfbList.get(0);
							isRSubmitTF = isRSubmilt;
							map.put("TFTASKID", task.getId());
							map.put("TFDWID", tb.getId());
							map.put("TFDEVICEID", device.getId());
						}
						if ("2".equals(device.getType())) {
							USBKEYStatus = task.getName();
							USBKEYWFB=wfbList.get(0);
							isRSubmitUSBKEY = isRSubmilt;
							
							map.put("USBKEYTASKID", task.getId());
							map.put("USBKEYDWID", tb.getId());
							map.put("USBKEYDEVICEID", device.getId());
						}
					} else {
						// Any other state is turned into a display name through code table "2001".
						if ("3".equals(device.getType())) {
							TFStatus = commonCodeService.getCodeNameByCode(device.getState(), "2001");
						}
						if ("2".equals(device.getType())) {
							USBKEYStatus = commonCodeService.getCodeNameByCode(device.getState(),  "2001");
						}
					}
				}
			}
			// The mobile list and the two workflow beans reach the page as JSON strings; the
			// labels, assignees and person go in as plain values.
			map.put("mobileList", Util.toJsonStr(person.getMobiledList()));
			map.put("TFStatus", TFStatus);
			map.put("USBKEYStatus", USBKEYStatus);
			map.put("USBKEYWFB", Util.toJsonStr(USBKEYWFB));
			map.put("TFWFB", Util.toJsonStr(TFWFB));
			map.put("isRSubmitUSBKEY", isRSubmitUSBKEY);
			map.put("isRSubmitTF", isRSubmitTF);
			map.put("person", person);
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(this.message, "common.error.exception"), e);
			map.put("errMsg", 
					MessageManager.getProMessage(this.message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	
	
	/**
	 * 返回设备第一个待办任务的名称，没有待办任务时返回null
	 * @param id 
	 * @return
	 */
	private String getCardStatus(String id) {
		List<TaskListBean> tasks = deviceWorkflowService.findTodoTasksByDeviceId(id);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		TaskListBean tb = tasks.get(0);
		List<Task> taskList = taskService.createTaskQuery().processInstanceId(tb.getProcessInstanceId()).list();
		if (taskList == null || taskList.isEmpty()) {
			return null;
		}
		Task task = taskList.get(0);
		return task.getName();
	}
	
	@RequestMapping(value="/userbusiness/UserBusinessController/toApply.do")
	public String toApply(ModelMap map, String cardType) {
		map.put("cardType", cardType);
		return "userbusiness/default/apply";
	}
	
	@RequestMapping(value="/userbusiness/UserBusinessController/toInfo.do")
	public String toInfo(ModelMap map, String id) {
		Device device = this.deviceService.get(id);
		// person here is a field inherited from BaseControler, not the session lookup the other
		// handlers use. A missing device passes this check, and the view then receives a null
		// device.
		if (device != null && !person.getId().equals(device.getPersonId())) {
			return "error/error";
		}
		map.put("device", device);
		return "userbusiness/default/info";
	}
	
	@RequestMapping(value="/userbusiness/UserBusinessController/saveApply.do")
	public void saveApply(HttpServletRequest request, PageParam page, HttpServletResponse response,
			ModelMap map, Device device) {
		HttpSession session = request.getSession( );
		Operator operator = (Operator) session.getAttribute("operator");
		Person person = operator.getPerson();
		Map<String, Object> rtn = new HashMap<String, Object>();
		try {
			// Type "2" gets use type "1"; every other type gets "0".
			if ("2".equals(device.getType())) {
				device.setUseType("1");
			} else {
				device.setUseType("0");
			}
			device.setPersonId(person.getId());
			device.setState("0");
			device.setBindingDate(new Date());
			// The binding state is derived from the device type by the user service.
			device.setBindingState(this.userManageService.getBingDingState(device.getType()));
			device.setLockState("0");
			device.setFlag("1");
			this.deviceService.save(device, person);
			// The page reads rtnCode: "0" when save returns normally, "1" on any exception. Either
			// way the result is written to the response as UTF-8 JSON.
			rtn.put("rtnCode", "0");
		} catch (Exception e) {
			log.error("安全卡申请失败！", e);
			rtn.put("rtnCode", "1");
		}
		Util.writeUtf8JSON(response, Util.toJsonStr(rtn));
	}
}
