/*
 * Session-scoped controller behind the security-card (terminal) application page. index renders
 * the menu page and passes the single start-workflow button to it. queryByCodeOrName answers the
 * applicant lookup box with up to 20 matching persons as JSON. save validates an ApplyForm, builds
 * the comma-separated approver id list in flowUser, and enforces the "cardcount" single-card
 * setting. It then hands the form to ApplyTerminalService and writes an operation log and a
 * ReturnResult. save relies on the person, operator, menuCode and menuName fields inherited from
 * BaseControler.
 */
package com.ralvalor.pams.scms.control;

import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.ApplyTerminalService;
import com.ralvalor.pams.scms.service.DevicePbService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.ActivitiException;
import org.activiti.engine.IdentityService;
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
 * 终端申请Controller
 */
@Controller
@Scope("session")
public class ApplyTerminalController extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(ApplyTerminalController.class);

	@Autowired
	private SystemLogService systemLogService;
	
	@Autowired
	private DeviceService devieService;

	@Autowired
	private UserManageService userManagerService;

	@Autowired
	private CommonCodePbService commonCodeService;

    @Autowired
    private ResourceBundleMessageSource message;

    /**
     * Starts the application; save picks ApplyTerminalByDep or ApplyTerminal by applyType.
     */
    @Autowired
	ApplyTerminalService ats;
    
    /**
     * Supplies the start buttons of the "safeCard" workflow for index.
     */
    @Autowired
    WorkflowUtilService wus;
    
    @Autowired
    private IdentityService identityService;
	
    /**
     * Read in save for the "cardcount" setting.
     */
    @Autowired
    private SystemConfigPbService scps;
    
    /**
     * Used in save to find devices already held by the applicant.
     */
    @Autowired
    private DevicePbService dps;
    
    
	/**
	 * 安全卡申请入口方法
	 */
	@RequestMapping("scms/applyterminalcontroller/index.do")
	public String index(HttpServletRequest request, PageParam page,
			ModelMap map) {
		// Stays the view only if setMenuInfo throws; otherwise the view is menuLinkPage as set by
		// setMenuInfo.
		String sendUrl = "error/error";
		try {
			setMenuInfo(request,page.getMenuId(),page.getParentId());
			sendUrl = menuLinkPage;
			List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnListForStart("safeCard");
			// The button is passed only when there is exactly one; with zero or several the page
			// gets null and has no single button to show.
			if(wfbList!=null && wfbList.size()==1){
				map.put("workflowFlowBean", Util.toJsonStr(wfbList.get(0)));
			}else{
				map.put("workflowFlowBean",null);
			}
			map.put("powerId", "SCMS02");
		} catch (Exception e) {
			// The error is logged and errMsg is put in the model, but the error view is still
			// returned.
			log.error(MessageManager.getProMessage(message, "common.error.exception"),e);
			map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;

	}
	
	/**
	 * 根据警号或者姓名联想查询申请人
	 * @param q
	 * @param response void
	 */
	@RequestMapping("scms/applyterminalcontroller/queryByCodeOrName.do")
	public void queryByCodeOrName(String q,HttpServletResponse response, HttpServletRequest request) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// A blank query returns an empty result at once, with total as the string "0".
			if(StringUtils.isBlank(q)){
				map.put("total", "0");
				map.put("rows", new ArrayList<Person>());
			}else{
				String controlDepIds = getControlDeps(request);
				String controlPolice = getControlPolices(request);
				// Always asks for page 1 with 20 rows, so the lookup box gets at most one page of
				// hits.
				Page page = new Page();
				page.setPage(1);
				page.setRp(20);
				// The trimmed text is searched within the departments and police scope that the
				// request controls.
				List<Person> list = userManagerService.queryPersonListByNameOrCode(q.trim(), controlDepIds, controlPolice, page);
				List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();
				for (Person person : list) {
					Map<String,Object> map1 = new HashMap<String,Object>();
					map1.put("id", person.getId());
					map1.put("code", person.getCode());
					map1.put("name",Util.cvNameByPersonType(person.getName(),person.getPersonType()));
					map1.put("depname", person.getDepartment().getName());
					// Position and police codes become display names, and an unknown code gives
					// "". The local code is reused for the second lookup.
					CommonCode code = commonCodeService.getByCode(person.getPosition(), "2011");
					map1.put("position",code != null ? code.getName() : "");
					map1.put("identifier", person.getIdentifier());
					code = commonCodeService.getByCode(person.getPolice(), "2012");
					map1.put("personTypeName", commonCodeService.getCodeNameByCode(person.getPersonType(),"PERSON_TYPE"));
					map1.put("police",code != null ? code.getName() : "");
					List<Map<String, Object>> tmpList =  new ArrayList<Map<String, Object>>();
					// Each mobile becomes an id/mobile pair, and the list is stored as a JSON
					// string inside the row, so the client parses it a second time.
					for(Mobile m: person.getMobiledList()){
						Map<String, Object> map2 = new HashMap<String, Object>();
						map2.put("id", m.getId());
						map2.put("mobile", m.getMobile());
						tmpList.add(map2);
					}
					map1.put("mobile", Util.toJsonStr(tmpList));
					listmap.add(map1);
				}
				// total is the number of rows on this page, not the full match count.
				map.put("total", listmap.size());
				map.put("rows", listmap);
			}
		} catch (Exception e) {
			// An exception before the puts above leaves map empty, so the client gets "{}" with no
			// total or rows.
			log.error("查询申请人姓名出现异常",e);
		} 
		Util.writeUtf8Text(response, Util.toJsonStr(map));
	}
	
	/**
	 * 安全卡申请
	 * @param deviceList
	 * @param response void
	 */
	@RequestMapping("scms/applyterminalcontroller/save.do")
	public void save(ApplyForm deviceList,HttpServletResponse response, HttpServletRequest request) {
		ReturnResult rr = new ReturnResult();		
		// Starts at 1 and drops to 0 on every failure branch; it goes to the operation log only.
		int operateResult = 1;
		try {
			// A null form or an empty device list is rejected with reqParameterError.
			if(deviceList!=null && deviceList.getDeviceList()!=null && !deviceList.getDeviceList().isEmpty()){
				//判断流程中涉及的审核人部门内人员是否存在
				List<Person> depPersons = null;
				// applyType "1" takes approvers by group and apply department; any other value
				// takes them by group and applicant.
				if("1".equals(deviceList.getApplyType())){
					depPersons = userManagerService.getWorkFlowUserListByDepAndDepApply(
									deviceList.getGroupId(),
									deviceList.getApplyDepId(),
									deviceList.getPowerId(),
									deviceList.getFlowDep());
				}else{
					depPersons = userManagerService.getWorkFlowUserListByDep(
									deviceList.getGroupId(),
									deviceList.getPersonId(),
									deviceList.getPowerId(),
									deviceList.getFlowDep());
				}
				
				// Each found id is followed by a comma and put in front of any existing flowUser.
				// Persons 7 and 9 with flowUser "12" give "7,9,12", and with a null flowUser they
				// give "7,9,".
				StringBuffer depPersonIds = new StringBuffer();
				if(depPersons != null){
					for(Person p : depPersons){
						depPersonIds.append(p.getId()).append(",");
					}
					if(deviceList.getFlowUser()!=null)
						deviceList.setFlowUser(depPersonIds.toString() + deviceList.getFlowUser());
					else
						deviceList.setFlowUser(depPersonIds.toString());
				}
				boolean cardFlag = false;
				//流程中指定了部门但未找到审核人
				if(!Util.varCheckEmp(deviceList.getFlowDep()) && Util.varCheckEmp(deviceList.getFlowUser())){
					operateResult = 0;
					rr.setRtnCode("1");
					rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.nofindflowuserError"));
					log.error(MessageManager.getProMessage(message, "scms.device.apply.error.nofindflowuserError"));
					cardFlag = true;
				}
				
				// 配置为单卡
				if("one".equals(scps.getValueByCode("cardcount"))){
					//一次只能申请一个
					if(deviceList.getDeviceList().size()>1){
						operateResult = 0;
						rr.setRtnCode("1");
						rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.oneCardError2"));
						cardFlag = true;
					}
					// 用户名下是否存在证件
					if(!"1".equals(deviceList.getApplyType())){
						List<Device> dList = dps.getByPersonId(deviceList.getPersonId());
						if(dList != null && !dList.isEmpty()){
							operateResult = 0;
							rr.setRtnCode("1");
							rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.oneCardError"));
							cardFlag = true;
						}
						
					}
				}
				
				boolean flag = false;
				// Any failed check above sets cardFlag, so nothing is sent to the workflow.
				if(!cardFlag){
					// 判断指定部门或指定人为空 即走的功能点权限
					if(Util.varCheckEmp(deviceList.getFlowUser()) && Util.varCheckEmp(deviceList.getFlowDep())){
						String tmp = "";
						// 执勤组内人员、部门下的人员
						List<Person> personList = new ArrayList<Person>();
						List<Person> persons = userManagerService.getWorkFlowUserList(
								deviceList.getGroupId(),
								deviceList.getPersonId(),
								deviceList.getPowerId());
						List<Person> depPersonAll = userManagerService.getWorkFlowUserListByGroupDep(
								deviceList.getGroupId(),
								deviceList.getPersonId(),
								deviceList.getPowerId());
						personList.addAll(persons);
						if(depPersonAll != null)
							personList.addAll(depPersonAll);
						
						if(personList != null && !personList.isEmpty()){
							for(Person p : personList){
								tmp += p.getId() + ",";
							}
							// Ids are joined as, for example, "3,5,".
							deviceList.setFlowUser(tmp);
						}else{
							operateResult = 0;
							rr.setRtnCode("1");
							rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.notWorkflowUser"));
							flag = true;
							log.error(MessageManager.getProMessage(message, "scms.device.apply.error.notWorkflowUser"));
						}
					}
					
					
					if(!flag){
						// The applying user recorded on the form is the controller's inherited
						// person, not the applicant in personId.
						deviceList.setUserId(person.getId());
						deviceList.setUserName(person.getName());
						if("1".equals(deviceList.getApplyType())){
							ats.ApplyTerminalByDep(deviceList);
						}else{
							ats.ApplyTerminal(deviceList);
						}
						// Success is set only after the service call returns without throwing.
						rr.setRtnCode("0");
						rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
					}
				}
			}else{
				operateResult = 0;
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.reqParameterError"));
				log.error(MessageManager.getProMessage(message, "scms.device.apply.error.reqParameterError"));
			}
		} catch(ActivitiException e){
			// A missing process definition gets its own message. Any other Activiti failure is
			// reported as a workflow start error.
			if(e.getMessage().indexOf("no processes deployed with key") != -1){
				log.error(MessageManager.getProMessage(message, "scms.device.apply.error.notWorkflow"),e);
				operateResult = 0;
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.notWorkflow"));
			}else{
				log.error(MessageManager.getProMessage(message, "scms.device.apply.error.startWorkflowError"),e);
				operateResult = 0;
				rr.setRtnCode("1");
				rr.setRtnMsg(MessageManager.getProMessage(message, "scms.device.apply.error.startWorkflowError"));
			}
		} catch (Exception e) {
			log.error("安全卡申请出现未知异常",e);
			operateResult = 0;
			rr.setRtnCode("1");
			// The generic failure message has the exception text appended after a colon.
			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail")+":" + e.getMessage());
		}
		// Runs after every branch, success or not, with operation type 2 and the operateResult
		// gathered above.
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(), 
				person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, 
				"", "", "", menuCode, menuName);
		// The client reads rtnCode, which is "0" on success and "1" on any failure.
		Util.writeUtf8Text(response, Util.toJsonStr(rr));
	}
	
	public DeviceService getDevieService() {
		return devieService;
	}

	public void setDevieService(DeviceService devieService) {
		this.devieService = devieService;
	}

	public UserManageService getUserManagerService() {
		return userManagerService;
	}

	public void setUserManagerService(UserManageService userManagerService) {
		this.userManagerService = userManagerService;
	}
}
