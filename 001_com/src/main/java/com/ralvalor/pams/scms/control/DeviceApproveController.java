/*
 * Serves the pages and JSON endpoints for approving security-card (device) applications that move
 * through an Activiti workflow. The page handlers fill a ModelMap and return a view name; the
 * other handlers write JSON directly to the response through Util.writeUtf8Text. A task id leads
 * through the history service to its process instance, which is then used to fetch workflow button
 * data and approval records. complete and batchComplete gather the approvers for the next step and
 * pass the form to DeviceWorkflowService. Most handlers catch failures and report them as rtnCode
 * "1", an empty body or an empty row list; getWorkflowFlow does not catch them.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.dao.DeviceWorkflowDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;
import com.ralvalor.pams.scms.service.ApproveRecordService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.DeviceWorkflowService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.HistoryService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricTaskInstance;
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
 * Session scope gives each HTTP session its own controller instance, so the inherited person,
 * operator and menu fields read by the handlers hold that session's login state.
 */
@Controller
@Scope("session")
public class DeviceApproveController extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(DeviceController.class);

	@Autowired
	private SystemLogService systemLogService;
	
	/**
	 * Resolves the message keys used for user-facing success and failure texts and for log lines.
	 */
	@Autowired
	private ResourceBundleMessageSource message;

	@Autowired
	private DeviceService deviceService;

	/**
	 * Read only in detail, to load the runtime variables of the task being viewed.
	 */
	@Autowired
	protected TaskService taskService;

	@Autowired
	protected DeviceWorkflowService workflowService;

	@Autowired
	private UserManageService userManageService;
	
	@Autowired
	private DeviceWorkflowDao dwd;

	@Autowired
	CommonCodeService commonCodeService;
	
	@Autowired
	WorkflowUtilService wus;

	/**
	 * Finds historic task instances by id, so a task id can still be resolved to its process
	 * instance after the task has finished.
	 */
	@Autowired
	protected HistoryService historyService;

	@Autowired
	protected ApproveRecordService approveRecordService;

	/**
	 * Supplies the "cardcount" configuration value that detail places in the model.
	 */
	@Autowired
	private SystemConfigPbService scps;

	/** WEB-安全卡管理-安全卡申请-安全卡审批画面 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/index.do" })
	public String index(HttpServletRequest request, PageParam page, HttpServletResponse response, ModelMap map) {

		// 处理结果
		String sendUrl = "error/error";

		// sendUrl changes from "error/error" to the menu page only after every step has succeeded,
		// so any exception renders the error view with errMsg set.
		try {
			// 登陆信息
			setMenuInfo(request, page.getMenuId(), page.getParentId());

			// 当前时间
			Date date = new Date();

			// 当前时间的一个月前
			String fromDate = Util.getDate("yyyy-MM-dd", Util.relationMonth(date, -1));
			// The default query range runs from the same day one month earlier up to today, both
			// formatted as yyyy-MM-dd.
			String ToDate = Util.getDate("yyyy-MM-dd", date);

			map.put("fromDate", fromDate);
			map.put("toDate", ToDate);

			// 设置返回界面
			sendUrl = this.menuLinkPage;

			// Reads the inherited session person, so the page receives the logged-in user's id.
			map.put("personId", this.person.getId());

		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	@RequestMapping(value = { "scms/deviceapprovecontroller/forwardrecord.do" })
	public String forwardrecord(HttpServletRequest request, HttpServletResponse response, ModelMap map,String taskId) {
		try {
			// Passes the task id through to the approval-record view unchanged.
			map.put("taskId", taskId);
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return "scms/approve/default/approverecord";
	}
	
	
	@RequestMapping(value = "scms/deviceapprovecontroller/query.do")
	public void query(String id, PageParam pageParam, HttpServletResponse response,
			HttpServletRequest request) {

		Page page = new Page();
		page.setRp(Integer.parseInt(pageParam.getRows()));
		page.setPage(Integer.parseInt(pageParam.getPage()));

		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

		// This call runs outside the try block. A null workflow fails on the next dw access inside
		// the try, so the caller gets an empty row list and the log records result 0.
		DeviceWorkflow dw = this.deviceService.getDeviceWorkFlow(id);

		Map<String, Object> map;

		int operateResult = 0;

		try {

			List<Device> list = dw.getDeviceList();

			// operateResult becomes 1 only after at least one row is built. An application with no
			// devices returns total 0 and logs result 0. If an exception occurs partway through,
			// the rows already built are still returned.
			for (Device device : list) {
				map = new HashMap<String, Object>();

				map.put("id", device.getId());
				map.put("name", device.getName());
				// The three code lookups run before their values are null-checked, but each name
				// is read only inside the non-null branch further down.
				CommonCode cardtype = commonCodeService.getByCode(device.getType(), "2000");
				CommonCode commtype = commonCodeService.getByCode(device.getCommType(), "2015");

				CommonCode useType = commonCodeService.getByCode(device.getUseType(), "useType");

				if (device.getTerminal() != null) {

					// Here "mobile" is the id of the Mobile entity itself. getBatchAppList fills
					// the same key with the owning person's id instead.
					if (device.getMobile() != null) {
						map.put("mobile", device.getMobile().getId());
						map.put("mobileText", device.getMobile().getMobile());
					}
					map.put("terminalname", device.getTerminal().getTerminalname());

					// Unlike getBatchAppList, these lookups return the display name directly
					// rather than a CommonCode.
					String terminaltype = commonCodeService.getCodeNameByCode(
							device.getTerminal().getTerminaltype(), "2020");
					String terminalos = commonCodeService.getCodeNameByCode(device.getTerminal()
							.getTerminalos(), "2022");
					String terminalband = commonCodeService.getCodeNameByCode(device.getTerminal()
							.getTerminalband(), "2021");
					if (device.getTerminal().getTerminaltype() != null) {
						map.put("terminaltype", device.getTerminal().getTerminaltype());
						map.put("terminaltypeText", terminaltype);
					} else {
						map.put("terminaltype", "");
					}
					if (device.getTerminal().getTerminalos() != null) {
						map.put("terminalos", device.getTerminal().getTerminalos());
						map.put("terminalosText", terminalos);
					} else {
						map.put("terminalos", "");
					}
					if (device.getTerminal().getTerminalband() != null) {
						map.put("terminalband", device.getTerminal().getTerminalband());
						map.put("terminalbandText", terminalband);
					} else {
						map.put("terminalband", "");
						map.put("terminalbandText", "");
					}

				} else {
					map.put("terminalname", "");
					map.put("terminaltype", "");
				}
				if (device.getType() != null) {
					map.put("cardType", device.getType());
					map.put("cardTypeText", cardtype.getName());
				} else {
					map.put("cardType", "");
					map.put("cardTypeText", "");
				}
				if (device.getCommType() != null) {
					map.put("commType", device.getCommType());
					map.put("commTypeText", commtype.getName());
				} else {
					map.put("commType", "");
					map.put("commTypeText", "");
				}
				if (device.getUseType() != null) {
					map.put("useType", device.getUseType());
					map.put("useTypeText", useType.getName());
				} else {
					map.put("useType", "");
					map.put("useTypeText", "");
				}
				listmap.add(map);

				operateResult = 1;
			}

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}

		// The operate log is written whether or not the query succeeded, using the inherited
		// person, department and login IP.
		systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person
				.getDepartment().getCode(), person.getDepartment().getName(),
				this.operator.getLoginIp(), 1, operateResult, "", "", "",
				this.menuCode, this.menuName);

		map = new HashMap<String, Object>();

		// total equals the number of rows returned, with no paging applied, so one page always
		// holds every device of the application.
		map.put("total", listmap.size());

		map.put("rows", listmap);

		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	/**
	 * 根据当前登录UUID获取用户待办任务列表
	 * 
	 * @param taskListQueryForm
	 * @param session
	 * @param request
	 * @param pageParam
	 * @param response
	 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/taskList.do" })
	public void taskList(TaskListQueryForm taskListQueryForm, HttpSession session,
			HttpServletRequest request, PageParam pageParam, HttpServletResponse response) {
		String jsonStr = "";

		int operateResult = 0;
		try {
			// The service receives this Page and may fill in its total, which is read back
			// afterwards.
			Page page = new Page(pageParam.getPage(), pageParam.getRows());
			List<TaskListBean> list = this.workflowService.findTodoTasks(this.person.getId(), page,
					taskListQueryForm);

			// 把集合转换为JSON
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			// total comes from the Page object, not from the list, so it can exceed the number of
			// rows on this page.
			rtnMap.put("total", page.getTotal());
			// A null list is sent as an empty array, so the client always gets a "rows" array on
			// success.
			rtnMap.put("rows", list == null ? new ArrayList<TaskListBean>() : list);

			jsonStr = Util.toJsonStr(rtnMap);

			operateResult = 1;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// On failure the body is an empty string rather than JSON, while the log records
			// result 0.
			jsonStr = "";
		}

		this.systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
				this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
				this.operator.getLoginIp(), 1, operateResult, "", "", "",
				this.menuCode, this.menuName);

		Util.writeUtf8Text(response, jsonStr);
	}

	/**
	 * 部领导认领安全卡审批流程
	 * @param taskIds
	 * @param request
	 * @param response
	 * @param model
	 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/claim.do" })
	public void claim(String taskIds, HttpServletRequest request, HttpServletResponse response, ModelMap model) {
		
		ReturnResult rr = new ReturnResult();
		
		try {
			// The taskIds string is passed to the service as given, with the logged-in person as
			// the claiming user.
			this.workflowService.taskClaim(taskIds, this.person.getId());
			// rtnCode "0" means success and "1" means failure, the same convention every
			// ReturnResult handler here uses.
			rr.setRtnCode("0");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	
	@RequestMapping(value = { "scms/deviceapprovecontroller/getWorkflowFlow.do" })
	public void getWorkflowFlow(String taskId, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// 从当前的任务中获取流程实例ID
		HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId)
				.singleResult();
		// A task id that matches no historic task leaves task null. This line then throws, and
		// with no catch block the exception leaves the handler.
		String procInstId = task.getProcessInstanceId();

		Map<String, Object> map = new HashMap<String, Object>();
		List<WorkflowFlowBean> wfbList = this.wus.getWorkFlowBtnList(procInstId);

		// Button data is sent only when exactly one entry exists. Zero entries or several entries
		// both give null.
		if (wfbList != null && wfbList.size() == 1) {

			// The bean is serialized to a JSON string and then wrapped in the outer map's JSON, so
			// the client must parse this value a second time.
			map.put("workflowFlowBean", Util.toJsonStr(wfbList.get(0)));
		} else {
			map.put("workflowFlowBean", null);
		}

		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}

	/**
	 * 获取审批记录
	 * @param taskId
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/getApproveRecord.do" })
	public void getApproveRecord(String taskId, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String jsonStr = "";

		try {
			// 从当前的任务中获取流程实例ID
			HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery()
					.taskId(taskId).singleResult();
			String procInstId = task.getProcessInstanceId();
			List<ApproveRecordBean> list = this.approveRecordService.query(procInstId);
			// 把集合转换为JSON
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			// An empty or null record list gives total 0 with an empty rows array.
			if (list != null && !list.isEmpty()) {
				rtnMap.put("total", list.size());
				rtnMap.put("rows", list == null ? new ArrayList<ApproveRecordBean>() : list);
			} else {
				rtnMap.put("total", 0);
				rtnMap.put("rows", new ArrayList<ApproveRecordBean>());
			}

			jsonStr = Util.toJsonStr(rtnMap);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			// Any failure, including an unknown task id, produces an empty response body rather
			// than an error JSON.
			jsonStr = "";
		}

		Util.writeUtf8Text(response, jsonStr);
	}

	@RequestMapping(value = { "scms/deviceapprovecontroller/detail.do" })
	public String detail(String id, String taskId, String taskdefkey , HttpServletRequest request,
			ModelMap model) throws Exception {
		try {
			
			model.put("cardcount", this.scps.getValueByCode("cardcount"));
			
			DeviceWorkflow dw = this.deviceService.getDeviceWorkFlow(id);
			String deviceid = "";

			Map<String, Object> variables = taskService.getVariables(taskId);

			// Attaches the current task's variables to the workflow object, which is not otherwise
			// used after this point in the method.
			dw.setVariables(variables);
			
			// The approver is read from the session attribute "operator", not from the inherited
			// person field.
			Operator operator = (Operator) request.getSession().getAttribute("operator");
			
			Person person = operator.getPerson();

			model.put("applyDate", dw.getCreateDate());
			model.put("id", id);
			model.put("taskId", taskId);
			model.put("taskDefKey", taskdefkey);
			// The same fixed group and power values that toBatchApp places in its model.
			model.put("groupId", "countyManagerUser");
			model.put("powerId", "SCMS02");
			model.put("sysperson_id", person.getId());
			// operatorperson_id is the applicant (the workflow creator), while sysperson_id is the
			// logged-in approver.
			model.put("operatorperson_id", dw.getCreatorId());

			// 从当前的任务中获取流程实例ID
			HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId)
					.singleResult();
			String procInstId = task.getProcessInstanceId();
			List<WorkflowFlowBean > wfbList = this.wus.getWorkFlowBtnList(procInstId);
			// Same rule as getWorkflowFlow: button name and task type are set only when exactly
			// one workflow button entry exists.
			if (wfbList != null && wfbList.size() == 1) {
				
				model.put("workflowFlowBean", Util.toJsonStr(wfbList.get(0)));
				model.put("btnName", wfbList.get(0).getBtnName());
				model.put("taskType", wfbList.get(0).getTaskType());
			} else {
				model.put("workflowFlowBean", null);
				model.put("btnName", null);
				model.put("taskType", null);
			}
			List<Device> devicelist = dw.getDeviceList();
			// Each device overwrites name, code, deptname, cost and person_id, so with several
			// devices the model keeps the values of the last one.
			for (Device device : devicelist) {
				PersonBean personbean = userManageService.getPersonById(device.getPersonId());
				model.put("name", personbean.getNAME());
				model.put("code", personbean.getCODE());
				model.put("deptname", personbean.getDEPNAME());
				model.put("cost", device);
				model.put("person_id", device.getPersonId());
				// Device ids collect as a comma-joined list, and the trailing comma is cut each
				// time. For ids a then b, deviceid reads "a," then "a,b,", and the model gets "a"
				// and then "a,b".
				deviceid += device.getId() + ",";
				model.put("currentURL", "taskManager/task.action");
				if(StringUtils.isNotBlank(deviceid)){
				model.put("deviceid", deviceid.substring(0, deviceid.length() - 1));
				}
			}

		} catch (Exception e) {
			// Errors are only logged, and the view is still returned with whatever model entries
			// were set before the failure.
			log.error(e.getMessage(), e);
		}

		return "scms/approve/default/viewForm";
	}

	/**
	 * 安全卡审批保存方法
	 * 
	 * @param deviceList
	 * @param wfb
	 * @param session
	 * @param response
	 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/complete.do" })
	public void complete(ApplyForm deviceList, WorkflowFlowBean wfb, HttpSession session,
			HttpServletResponse response) {

		ReturnResult rr = new ReturnResult();
		try {
			// The approver is taken from the session attribute "operator", which shadows the
			// inherited person field within this method.
			Operator operator = (Operator) session.getAttribute("operator");
			Person person = operator.getPerson();

			if (deviceList != null && wfb != null) {

				// Looks up the approvers for the next step from the task group code, the applicant
				// person id, the power id and the chosen flow department.
				List<Person> depPersons = userManageService.getWorkFlowUserListByDep(
						wfb.getTaskGroupCode(), deviceList.getPersonId(), deviceList.getPowerId(),
						deviceList.getFlowDep());
				StringBuffer depPersonIds = new StringBuffer();

				if (depPersons != null) {
					for (Person p : depPersons) {
						depPersonIds.append(p.getId()).append(",");
					}
					// Their ids are put in front of any flowUser already given. For persons p1 and
					// p2 with flowUser "u9", the result is "p1,p2,u9"; with a null flowUser it is
					// "p1,p2,". A null person list leaves flowUser unchanged.
					if (deviceList.getFlowUser() != null) {
						deviceList.setFlowUser(depPersonIds.toString() + deviceList.getFlowUser());
					} else {
						deviceList.setFlowUser(depPersonIds.toString());
					}
				}

				// 验证流程用户是否存在
				boolean cardFlag = false;
				// Rejects the request when a flow department was chosen but no flow user was found
				// or supplied. Nothing is saved, and rtnCode "1" is returned.
				if (!Util.varCheckEmp(deviceList.getFlowDep()) && Util.varCheckEmp(deviceList.getFlowUser())) {
					rr.setRtnCode("1");
					rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.nofindflowuserError"));
					log.error(MessageManager.getProMessage(message,"scms.device.apply.error.nofindflowuserError"));
					cardFlag = true;
				}
				if (!cardFlag) {
					// 设置用户信息
					deviceList.setUserId(person.getId());
					deviceList.setUserName(person.getName());
					// The user id and name must be set before this call, because the service
					// receives them only through the form.
					this.workflowService.saveApproveRecord(deviceList, wfb);
					rr.setRtnCode("0");
					rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
				}

			} else {
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.reqParameterError"));
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.reqParameterError"));
			}
		}  catch (ActivitiException e) {
			// Activiti reports a missing process definition only through its message text, so that
			// text is matched to choose between the "not a workflow" message and the general
			// start-failure message.
			if (e.getMessage().indexOf("no processes deployed with key") != -1){
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.notWorkflow"),e);
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.notWorkflow"));
				
			}else{
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.startWorkflowError"),e);
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.startWorkflowError"));
			}
		} catch (WorkflowException e) {
			log.error("安全卡审批异常", e);
			rr.setRtnCode("1");
			// A WorkflowException adds its own message to the generic failure text shown to the
			// user.
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		} catch (Exception e) {
			log.error("安全卡审批出现未知异常", e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		
		Util.writeUtf8Text(response, Util.toJsonStr(rr));

	}
	
	/**
	 * 批量审批
	 * 
	 * @param deviceList
	 * @param wfb
	 * @param session
	 * @param response
	 */
	@RequestMapping(value = { "scms/deviceapprovecontroller/batchComplete.do" })
	public void batchComplete(ApplyForm deviceList, WorkflowFlowBean wfb, HttpSession session,
			HttpServletResponse response) {

		ReturnResult rr = new ReturnResult();
		try {

			// Follows the same approver lookup and validation as complete, but hands off to
			// batchSaveApproveRecord.
			if (deviceList != null && wfb != null) {

				List<Person> depPersons = userManageService.getWorkFlowUserListByDep(
						wfb.getTaskGroupCode(), deviceList.getPersonId(), deviceList.getPowerId(),
						deviceList.getFlowDep());
				StringBuffer depPersonIds = new StringBuffer();

				if (depPersons != null) {
					for (Person p : depPersons) {
						depPersonIds.append(p.getId()).append(",");
					}
					if (deviceList.getFlowUser() != null) {
						deviceList.setFlowUser(depPersonIds.toString() + deviceList.getFlowUser());
					} else {
						deviceList.setFlowUser(depPersonIds.toString());
					}
				}

				// 验证流程用户是否存在
				boolean cardFlag = false;
				if (!Util.varCheckEmp(deviceList.getFlowDep()) && Util.varCheckEmp(deviceList.getFlowUser())) {
					rr.setRtnCode("1");
					rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.nofindflowuserError"));
					log.error(MessageManager.getProMessage(message,"scms.device.apply.error.nofindflowuserError"));
					cardFlag = true;
				}
				if (!cardFlag) {
					// 设置用户信息
					deviceList.setUserId(person.getId());
					deviceList.setUserName(person.getName());
					this.workflowService.batchSaveApproveRecord(deviceList, wfb);
					rr.setRtnCode("0");
					rr.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
				}

			} else {
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.reqParameterError"));
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.reqParameterError"));
			}
		}  catch (ActivitiException e) {
			if (e.getMessage().indexOf("no processes deployed with key") != -1){
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.notWorkflow"),e);
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.notWorkflow"));
				
			}else{
				log.error(MessageManager.getProMessage(message,"scms.device.apply.error.startWorkflowError"),e);
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message,"scms.device.apply.error.startWorkflowError"));
			}
		} catch (WorkflowException e) {
			log.error("安全卡审批异常", e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+e.getMessage());
		} catch (Exception e) {
			log.error("安全卡审批出现未知异常", e);
			rr.setRtnCode("1");
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}

		Util.writeUtf8Text(response, Util.toJsonStr(rr));

	}
	
	
	@RequestMapping(value = { "/scms/deviceapprovecontroller/getMobile.do" })
	public void getMobile(String personid, HttpServletResponse response) {

		// Returns every mobile registered to the given person as id/code/name entries. Both id and
		// code hold the Mobile id, and name holds the number.
		Person person = userManageService.queryPersonById(personid);

		List<Mobile> mobilelist = person.getMobiledList();

		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;

		for (Mobile code : mobilelist) {

			map = new HashMap<String, Object>();

			map.put("id", code.getId());
			map.put("code", code.getId());
			map.put("name", code.getMobile());
			listmap.add(map);
		}

		String jsonlist = Util.toJsonStr(listmap);

		Util.writeUtf8Text(response, jsonlist);

	}
	@RequestMapping(value = { "/scms/deviceapprovecontroller/toBatchApp.do" })
	public String toBatchApp(String ids,String taskId, String taskdefkey, HttpServletResponse response,
			ModelMap model) {
		
		// ids passes through unchanged, so the batch view can send it back to getbatchapps.do in
		// the same "applicationId|taskId" form.
		model.put("ids", ids);
		model.put("taskDefKey", taskdefkey);
		model.put("groupId", "countyManagerUser");
		model.put("powerId", "SCMS02");
		
		return "scms/approve/default/batchApprove";
	}

	@RequestMapping(value = { "/scms/deviceapprovecontroller/getbatchapps.do" })
	public void getBatchAppList(String ids, PageParam pageParam, HttpServletResponse response,
			ModelMap model) {

		List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();

		new Page(pageParam.getPage(), pageParam.getRows());
		
		int operateResult = 0;
		
		// On any failure the catch clears every row and resets the result to 0, so the client sees
		// total 0 rather than a partial list, unlike query.
		try { 
			List<Device> list = new ArrayList<Device>();
			// 每项格式为 "申请ID|任务ID"
			String[] idAndTaskIds = ids.split(",");
			
			for(String idAndTaskId : idAndTaskIds){
				// Only the application id before the "|" is used. For "A1|T1,A2|T2" the workflows
				// A1 and A2 are loaded, and the task ids are ignored.
				String id = idAndTaskId.split("\\|")[0];
				DeviceWorkflow dw = this.deviceService.getDeviceWorkFlow(id);
				// An application id with no workflow is skipped, and the devices of all found
				// applications are merged into one list.
				if (dw != null) {
					list.addAll(dw.getDeviceList());
				}
			}
			
			
			for (Device device : list) {
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("id", device.getId());
				map.put("name", device.getName());
				CommonCode cardtype = commonCodeService.getByCode(device.getType(), "2000");
				CommonCode commtype = commonCodeService.getByCode(device.getCommType(), "2015");
				if (device.getTerminal() != null) {
					if (device.getMobile() != null) {
						// In this list "mobile" holds the id of the person who owns the mobile,
						// and personname holds that person's code, not a name.
						map.put("mobile", device.getMobile().getPerson().getId());
						map.put("mobileText", device.getMobile().getMobile());
						map.put("personname",device.getMobile().getPerson().getCode());
					}
					map.put("terminalname", device.getTerminal().getTerminalname());

					// These lookups return CommonCode objects, and the name is read only when the
					// matching terminal field is not null.
					CommonCode terminaltype = commonCodeService.getByCode(
							device.getTerminal().getTerminaltype(), "2020");
					CommonCode terminalos = commonCodeService.getByCode(device.getTerminal()
							.getTerminalos(), "2022");
					CommonCode terminalband = commonCodeService.getByCode(device.getTerminal()
							.getTerminalband(), "2021");
					if (device.getTerminal().getTerminaltype() != null) {
						map.put("terminaltype", device.getTerminal().getTerminaltype());
						map.put("terminaltypeText", terminaltype.getName());
					} else {
						map.put("terminaltype", "");
					}
					if (device.getTerminal().getTerminalos() != null) {
						map.put("terminalos", device.getTerminal().getTerminalos());
						map.put("terminalosText", terminalos.getName());
					} else {
						map.put("terminalos", "");
					}
					if (device.getTerminal().getTerminalband() != null) {
						map.put("terminalband", device.getTerminal().getTerminalband());
						map.put("terminalbandText", terminalband.getName());
					} else {
						map.put("terminalband", "");
						map.put("terminalbandText", "");
					}

				} else {
					map.put("terminalname", "");
					map.put("terminaltype", "");
				}
				// This list has no useType columns, unlike query.
				if (device.getType() != null) {
					map.put("cardType", device.getType());
					map.put("cardTypeText", cardtype.getName());
				} else {
					map.put("cardType", "");
					map.put("cardTypeText", "");
				}
				if (device.getCommType() != null) {
					map.put("commType", device.getCommType());
					map.put("commTypeText", commtype.getName());
				} else {
					map.put("commType", "");
					map.put("commTypeText", "");
				}
								
				listmap.add(map);
				operateResult = 1;
			}
			

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			listmap.clear();
			operateResult = 0;
		}

		// The log records result 1 only if at least one device row was built and no exception
		// cleared the list.
		systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(), this.person
				.getDepartment().getCode(), person.getDepartment().getName(),
				this.operator.getLoginIp(), 1, operateResult, "", "", "",
				this.menuCode, this.menuName);

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("total", listmap.size());

		map.put("rows", listmap);

		Util.writeUtf8Text(response, Util.toJsonStr(map));

	}

	public void batchApp(String ids, HttpServletResponse response, ModelMap model) {
		
		ids.split(",");
		
		
	}
}
