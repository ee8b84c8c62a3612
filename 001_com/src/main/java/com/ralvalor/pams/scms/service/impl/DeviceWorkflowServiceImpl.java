/*
 * Drives approval of device applications through the Activiti "safeCard" process. It lists a
 * user's assigned and claimable tasks joined with device workflow rows. It completes tasks while
 * setting process variables for the next assignee and for the branch condition, records each
 * approval and stamps the workflow row with the operator. When the chosen button leads to an end
 * event, each device in the workflow gets a final state, sometimes after an enaasService call,
 * depending on system configuration codes. Batch paths split joined id strings and repeat the same
 * per-task steps, and failures in the save paths are logged and rethrown as WorkflowException.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.enaas.bean.EnaasResponse;
import com.ralvalor.pams.enaas.service.EnaasService;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.dao.ApproveRecordDao;
import com.ralvalor.pams.scms.dao.DeviceWorkflowDao;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.DeviceWorkflowService;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskQuery;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class DeviceWorkflowServiceImpl implements DeviceWorkflowService {
	     private static Logger logger = LoggerFactory.getLogger(DeviceWorkflowServiceImpl.class);
	 	// 用于获取设备
		@Autowired
		private  DeviceService deviceService;
		
		@Autowired
	    private RuntimeService runtimeService;
		
		@Autowired
		protected TaskService taskService;
		
		@Autowired
	    private ResourceBundleMessageSource message;

	    @Autowired
		protected HistoryService historyService;

	    @Autowired
	    protected RepositoryService repositoryService;
	    
	    @Autowired
		private IdentityService identityService;

	    /**
	     * Approval record DAO; an ApproveRecordBean is added here after every completed task.
	     */
	    @Autowired
	    ApproveRecordDao ard;

	    /**
	     * Device workflow DAO: loads and updates the workflow row and runs the task list queries
	     * that join workflows to process instances.
	     */
	    @Autowired
	    private DeviceWorkflowDao dwd;

	    /**
	     * Supplies person details for the type check and the candidate users for the next task.
	     */
	    @Autowired
	    UserManageService ums;

	    /**
	     * Supplies the button list of a process instance; batchApp takes its first entry.
	     */
	    @Autowired
	    WorkflowUtilService wus;

	    @Autowired
	    private SystemConfigService systemConfigService;

	    @Autowired
	    private EnaasService enaasService;

	    @Autowired
		private CommonCodePbService commonCodePbService;
	    
	    
		
		/**
	     * 查询设备待办任务
	     */
	    @Override
	    public List<TaskListBean> findTodoTasks(String userId, Page page, TaskListQueryForm taskListQueryForm) {
	    	// Stays an empty list unless the DAO query runs; whatever the DAO returns, possibly
	    	// null, is passed back as is.
	    	List<TaskListBean> results = new ArrayList<TaskListBean>();
	    	try{
                List<Task> tasks = new ArrayList<Task>();
                //查询safeCard流程的待办任务（负责人为当前用户）
                TaskQuery todoQuery = taskService.createTaskQuery()
                        .processDefinitionKey("safeCard").taskAssignee(userId).active().orderByTaskId().desc();
                // The create-time ordering is added after the task-id ordering, so it only breaks
                // ties; the same holds for the candidate query.
                todoQuery = todoQuery.orderByTaskCreateTime().desc();
                List<Task> todoList = todoQuery.list();

                //查询safeCard流程的待签收任务（候选人包括当前用户）
                TaskQuery claimQuery = taskService.createTaskQuery()
                        .processDefinitionKey("safeCard").taskCandidateUser(userId).active().orderByTaskId().desc();
                claimQuery = claimQuery.orderByTaskCreateTime().desc();
                List<Task> unsignedTasks = claimQuery.list();

                // Assigned tasks come first and candidate tasks second, so a task matching both
                // queries appears twice.
                tasks.addAll(todoList);
                tasks.addAll(unsignedTasks);

                // Keyed by process instance: when two tasks share an instance, the later one in
                // the list wins, and processInstanceIds may then hold that instance twice.
                Map<String,Task> taskMap = new HashMap<String, Task>();
                List<String> processInstanceIds = new ArrayList<String>();
                for(Task task:tasks){
                	// A blank state keeps every task; otherwise a task is kept only when its name
                	// equals the state text exactly.
                	if(StringUtils.isBlank(taskListQueryForm.getState())){
                		processInstanceIds.add(task.getProcessInstanceId());
                		taskMap.put(task.getProcessInstanceId(),task);
                	}else if (taskListQueryForm.getState().equals(task.getName())){
                		processInstanceIds.add(task.getProcessInstanceId());
                		taskMap.put(task.getProcessInstanceId(),task);
                	}
                }
                if(null != processInstanceIds && !processInstanceIds.isEmpty()){

                    // The DAO applies the form filters and paging to the collected instance ids
                    // and returns one row per matching workflow.
                    results = dwd.queryDeviceWorkflow(taskListQueryForm, processInstanceIds, page);
                    if(null != results){
                        for(TaskListBean tb : results){
                            String tmpInstantId = tb.getProcessInstanceId();
                            // Display name is rewritten according to the person type before the
                            // task fields are copied in.
                            tb.setName(Util.cvNameByPersonType(tb.getName(),tb.getPersonType()));
                            // Each row finds its task through the instance id and takes the task's
                            // name, assignee, definition key and id from it.
                            Task taskTmp = taskMap.get(tmpInstantId);
                            tb.setTaskname(taskTmp.getName());
                            tb.setAssignee(taskTmp.getAssignee());
                            tb.setTaskdefkey(taskTmp.getTaskDefinitionKey());
                            tb.setTaskid(taskTmp.getId());
                            // Turns the person type code into its label from the PERSON_TYPE code
                            // table.
                            tb.setPersonTypeName(commonCodePbService.getCodeNameByCode(tb.getPersonType(),"PERSON_TYPE"));
                        }
                    }
                }
	    	}catch (Exception e ){
	    		// Any failure is only logged, so the caller gets whatever results held at that
	    		// point.
	    		logger.error("查询审批待办出现位置未知异常",e);
	    	}
	        return results;
	    }

	/**
	 * 获取流程定义
	 *
	 * @param processDefinitionId
	 * @return
	 */
	@Override
	public ProcessDefinition getProcessDefinition(String processDefinitionId){

		// Returns null when no active definition has this id.
		ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId).active().singleResult();

		return processDefinition;
	}

	    /**
	     * 保存审批记录。
	     * @param deviceList
	     * @param wfb
	     */
	    @Override
	    @Transactional
		public void saveApproveRecord(ApplyForm deviceList,WorkflowFlowBean wfb) {
	        // Every step below sits in one try, so even the WorkflowException thrown inside with
	        // the notWorkflowUser message is caught, logged again and replaced by one carrying the
	        // general completion error message.
	        try {

				String taskId=deviceList.getCurrentTaskId();
				Map<String, Object> variables = new HashMap<String, Object>();

				//查询任务节点信息
                HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();

		        //历史流程实例id
		        String processDefinitionId = task.getProcessInstanceId();

                //查询设备工作流信息
				DeviceWorkflow dwf = dwd.getDeviceWorkflowByID(deviceList.getDwId());

				//更新设备列表
				if(null != deviceList.getDeviceList() && !deviceList.getDeviceList().isEmpty()){
					// Only when the form brings devices: the workflow's current devices are
					// deleted, the submitted ones are saved with the applicant as owner, and the
					// new list is attached. A null or empty list leaves the devices as they are.
					List<Device> devicelist = dwf.getDeviceList();
					dwf.setDeviceList(null);
					
					for(Device d:devicelist){
						deviceService.delete(d);
					}
					
		            for(Device device : deviceList.getDeviceList()){
		                device.setPersonId(dwf.getApplyUserId());
		                deviceService.saveDeviceForWorkflow(device);
		            }
					dwf.setDeviceList(deviceList.getDeviceList());
				}
				
                //判断当前节点类型
                if("endEvent".equals(wfb.getTaskType())){
                    //处理审批结束后的业务

					List<Device> devicelist = dwf.getDeviceList();
					//更新设备
					for(Device d:devicelist){
						// Each device is loaded again by id so the update works on a freshly read
						// copy rather than the one held by the workflow.
						Device device = deviceService.get(d.getId());
		            	// 查询人员信息，用于判断人员类型
						Person person = ums.queryPersonById(device.getPersonId());

						// Both configuration codes are read anew for every device in this method.
						String isUseEnaas= systemConfigService.getValueByCode("enaas_use");
						String isUseYYSAddMobile = systemConfigService.getValueByCode("userCardMobileAdd");
						// 启用enaas且人员类型不为2时，走enaas审批流程
						if("1".equals(isUseEnaas) && !"2".equals(person.getPersonType())) {
							// The current nanoTime is used as the enaas user id, e.g. 123456789
							// becomes "123456789".
							Long l = System.nanoTime();
							device.setEnaasUserId(Long.toString(l));
							EnaasResponse rst = enaasService.approvePersonInfoV2(device);
							// A flag of "1" marks the enaas state "5". Any other flag marks "4"
							// and keeps the returned description.
							if ("1".equals(rst.getFlag())) {
								//对返回结果进行处理
								device.setEnaasState("5");
							}else{
								device.setEnaasState("4");
								device.setEnaasDesc(rst.getDesc());
							}

							device.setState("5");
						} else if("1".equals(isUseYYSAddMobile)){
			                device.setState("6");
						}else{
							// 审批流程已走完，修改设备状态
			                device.setState("1");
						}


						// The examine date is stamped in all three branches.
						device.setExamineDate(new Date());
						deviceService.update(device);
					}

                } else if ("userTask".equals(wfb.getTaskType())) {
                    // A variable for the next task's handlers is set only when the node has no
                    // fixed assignee.
                    if (Util.varCheckEmp(wfb.getTaskAssignee())) {
                        // Without a history task id, the candidates come from the form's flowUser,
                        // or from a lookup when that is empty.
                        if (Util.varCheckEmp(wfb.getTaskUserHistoryTaskId())) {
                            if (Util.varCheckEmp(deviceList.getFlowUser())) {
                                // 根据组代码、申请人和权限编号查找流程办理人
                                String tmp = "";
                                // The lookup uses the group code, the applicant and the power id.
                                // Ids are joined with a trailing comma, e.g. persons a and b give
                                // "a,b,".
                                List<Person> personList = ums.getWorkFlowUserList(wfb.getTaskGroupCode(), dwf.getApplyUserId(), deviceList.getPowerId());
                                if (null == personList || personList.isEmpty()) {
                                    logger.error(MessageManager.getProMessage(message,
                                            "scms.device.apply.error.notWorkflowUser"));
                                    throw new WorkflowException(MessageManager.getProMessage(message,
                                            "scms.device.apply.error.notWorkflowUser"));
                                } else {
                                    for (Person p : personList) {
                                        tmp += p.getId() + ",";
                                    }
                                }
                                deviceList.setFlowUser(tmp);
                            }
                            // The variable is named after the group code, so the process
                            // expression bound to that name receives the candidate string.
                            variables.put(wfb.getTaskGroupCode(), deviceList.getFlowUser());
                        } else {
                            // 历史流程的办理人任务执行人
                            List<ApproveRecordBean> approvelist = getApproveRecordListByTaskId(processDefinitionId, wfb.getTaskUserHistoryTaskId());
                            if (null == approvelist || approvelist.isEmpty()) {
                                logger.error("未找到指定节点的历史办理人。");
                                throw new WorkflowException(MessageManager.getProMessage(message,
                                        "scms.device.approve.error.workFlowCompleteError"));
                            } else {
                                variables.put(wfb.getTaskGroupCode(), approvelist.get(0).getUserId());
                            }
                        }

                    }
                } else {
					// Any other node type stops before the task is completed, so no approval
					// record is written.
					logger.error("发现不支持的流程节点类型。");
					throw new WorkflowException(MessageManager.getProMessage(message,
							"scms.device.approve.error.workFlowCompleteError"));
                }

                // With condition text present, the part of the button id after its first
                // underscore fills the flow condition variable: "x_true" gives Boolean true,
                // "x_false" gives false, "x_back" gives the string "back". An id without an
                // underscore throws here.
                if (!Util.varCheckEmp(wfb.getConditionText())) {
                    String[] tmp = wfb.getBtnId().split("_");
                    if ("true".equals(tmp[1])) {
                        variables.put(wfb.getFlowCondition(), true);
                    } else if ("false".equals(tmp[1])) {
                        variables.put(wfb.getFlowCondition(), false);
                    } else {
                        variables.put(wfb.getFlowCondition(), tmp[1]);
                    }
                }

		        //查询当前任务的节点定义key
		        TaskQuery todoQuery = taskService.createTaskQuery()
		        		.processDefinitionKey("safeCard")
		        		.taskId(taskId);
		        // The node key is read before completion, because the runtime query no longer
		        // finds a completed task.
		        String taskDefinitionKey=todoQuery.singleResult().getTaskDefinitionKey();
		        // The variables are handed over with the completion, so the gateway and the next
		        // task's assignment see them.
		        taskService.complete(taskId,variables);

		        ApproveRecordBean entity = new ApproveRecordBean();
				entity.setUserId(deviceList.getUserId());
				entity.setUserName(deviceList.getUserName());
				entity.setApproveDate(new Date());
				entity.setApproveResult(wfb.getBtnName());
				// With an empty opinion the button name is also stored as the approval content.
				if (Util.varCheckEmp(deviceList.getOpinion())) {
					entity.setApproveContent(wfb.getBtnName());
                } else {
					entity.setApproveContent(deviceList.getOpinion());
                }
				entity.setProcessInstanceId(task.getProcessInstanceId());
				// The record is tied to the process instance and to the node key of the completed
				// task, which is what the history-task lookup matches against later.
				entity.setTaskDefinitionId(taskDefinitionKey);
				ard.addApproveRecord(entity);
				
				dwf.setOperatorId(deviceList.getUserId());
				dwf.setOperatorName(deviceList.getUserName());
				// The operator date is stored as a formatted text timestamp.
				dwf.setOperatorDate(Util.getDate("yyyy-MM-dd HH:mm:ss"));
		        dwd.updateDeviceWorkflow(dwf);

	        } catch (Exception e) {
	            logger.error(MessageManager.getProMessage(message,
	                    "scms.device.approve.error.workFlowCompleteError"), e);
	            throw new WorkflowException(MessageManager.getProMessage(message, "scms.device.approve.error.workFlowCompleteError"));
	        }
	    }

		/**
		 * 批量保存审批记录。
		 *
		 * @param deviceList
		 * @param wfb
		 */
		@Override
		@Transactional
		public void batchSaveApproveRecord(ApplyForm deviceList, WorkflowFlowBean wfb) {
			// Same per-task steps as saveApproveRecord but without replacing devices. The
			// configuration codes are read once for all tasks, and one wfb and one opinion apply
			// to every task.
			try {
				//是否启用enaas，1为启用
				String isUseEnaas = systemConfigService.getValueByCode("enaas_use");
				String isUseYYSAddMobile = systemConfigService.getValueByCode("userCardMobileAdd");

				// The two comma lists are paired by position, e.g. "t1,t2" with "d1,d2" pairs t1
				// with d1; fewer workflow ids than task ids throws. A failure at any position
				// stops the rest, and tasks completed earlier in the loop stay completed unless
				// the transaction is rolled back.
				String[] taskIds=deviceList.getCurrentTaskId().split(",");
				String[] dwIds=deviceList.getDwId().split(",");

				for(int i=0; i<taskIds.length;i++){

					Map<String, Object> variables = new HashMap<>();

					//查询任务节点信息
					HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskIds[i]).singleResult();

					//历史流程实例id
					String processDefinitionId = task.getProcessInstanceId();

					//查询设备工作流信息
					DeviceWorkflow dwf = dwd.getDeviceWorkflowByID(dwIds[i]);

					//判断当前节点类型
					if("endEvent".equals(wfb.getTaskType())){
						//处理审批结束后的业务

						List<Device> devicelist = dwf.getDeviceList();
						//更新设备
						for(Device d:devicelist){
							// Each device is loaded again by id, as in the single-task path.
							Device device = deviceService.get(d.getId());
							// 查询人员信息，用于判断人员类型
							Person person = ums.queryPersonById(device.getPersonId());

							// 启用enaas且人员类型不为2时，走enaas审批流程
							if("1".equals(isUseEnaas) && !"2".equals(person.getPersonType())) {
								Long l = System.nanoTime();
								device.setEnaasUserId(Long.toString(l));
								EnaasResponse rst = enaasService.approvePersonInfoV2(device);

								if ("1".equals(rst.getFlag())) {
									//对返回结果进行处理
									device.setEnaasState("5");
								}else{
									device.setEnaasState("4");
									device.setEnaasDesc(rst.getDesc());
								}
								device.setState("5");
							} else if("1".equals(isUseYYSAddMobile)){
								device.setState("6");
							}else{
								// 审批流程已走完，修改设备状态
								device.setState("1");
							}
							device.setExamineDate(new Date());
							deviceService.update(device);
						}

					} else if ("userTask".equals(wfb.getTaskType())) {
						if (Util.varCheckEmp(wfb.getTaskAssignee())) {
							if (Util.varCheckEmp(wfb.getTaskUserHistoryTaskId())) {
								// After the first lookup fills flowUser, it is no longer empty, so
								// later tasks reuse those candidates instead of looking up by
								// their own applicant.
								if (Util.varCheckEmp(deviceList.getFlowUser())) {
									// 根据组代码、申请人和权限编号查找流程办理人
									String tmp = "";
									List<Person> personList = ums.getWorkFlowUserList(wfb.getTaskGroupCode(), dwf.getApplyUserId(), deviceList.getPowerId());
									if (null == personList || personList.isEmpty()) {
										logger.error(MessageManager.getProMessage(message,
												"scms.device.apply.error.notWorkflowUser"));
										throw new WorkflowException(MessageManager.getProMessage(message,
												"scms.device.apply.error.notWorkflowUser"));
									} else {
										for (Person p : personList) {
											tmp += p.getId() + ",";
										}
									}
									deviceList.setFlowUser(tmp);
								}
								variables.put(wfb.getTaskGroupCode(), deviceList.getFlowUser());
							} else {
								// 历史流程的办理人任务执行人
								List<ApproveRecordBean> approvelist = getApproveRecordListByTaskId(processDefinitionId, wfb.getTaskUserHistoryTaskId());
								if (null == approvelist || approvelist.isEmpty()) {
									logger.error("未找到指定节点的历史办理人。");
									throw new WorkflowException(MessageManager.getProMessage(message,
											"scms.device.approve.error.workFlowCompleteError"));
								} else {
									variables.put(wfb.getTaskGroupCode(), approvelist.get(0).getUserId());
								}
							}

						}
					} else {
						logger.error("发现不支持的流程节点类型。");
						throw new WorkflowException(MessageManager.getProMessage(message,
								"scms.device.approve.error.workFlowCompleteError"));
					}

					// Same button-id rule as the single path: the text after the first underscore
					// becomes true, false or the plain string.
					if (!Util.varCheckEmp(wfb.getConditionText())) {
						String[] tmp = wfb.getBtnId().split("_");
						if ("true".equals(tmp[1])) {
							variables.put(wfb.getFlowCondition(), true);
						} else if ("false".equals(tmp[1])) {
							variables.put(wfb.getFlowCondition(), false);
						} else {
							variables.put(wfb.getFlowCondition(), tmp[1]);
						}
					}

					//查询当前任务的节点定义key
					Task tmp = taskService.createTaskQuery().processDefinitionKey("safeCard").taskId(taskIds[i]).singleResult();
					String taskDefinitionKey = tmp.getTaskDefinitionKey();
					taskService.complete(taskIds[i], variables);

					ApproveRecordBean entity = new ApproveRecordBean();
					entity.setUserId(deviceList.getUserId());
					entity.setUserName(deviceList.getUserName());
					entity.setApproveDate(new Date());
					entity.setApproveResult(wfb.getBtnName());
					if (Util.varCheckEmp(deviceList.getOpinion())) {
						entity.setApproveContent(wfb.getBtnName());
					} else {
						entity.setApproveContent(deviceList.getOpinion());
					}
					entity.setProcessInstanceId(task.getProcessInstanceId());
					entity.setTaskDefinitionId(taskDefinitionKey);
					ard.addApproveRecord(entity);

					dwf.setOperatorId(deviceList.getUserId());
					dwf.setOperatorName(deviceList.getUserName());
					dwf.setOperatorDate(Util.getDate("yyyy-MM-dd HH:mm:ss"));
					dwd.updateDeviceWorkflow(dwf);
				}
			} catch (Exception e) {
				logger.error(MessageManager.getProMessage(message,
						"scms.device.approve.error.workFlowCompleteError"), e);
				throw new WorkflowException(MessageManager.getProMessage(message, "scms.device.approve.error.workFlowCompleteError"));
			}
		}
	  /**
	   * 根据流程实例id和任务节点id获取审批记录
	   * @param processDefinitionId
	   * @param taskId
	   * @return
	   */
		@Override
	    public List<ApproveRecordBean> getApproveRecordListByTaskId(String processDefinitionId,String taskId){
	    	// Returns null, not an empty list, when either id is empty; callers treat null and
	    	// empty alike.
	    	List<ApproveRecordBean> approvelist=null;
	    	
	    	if(!Util.varCheckEmp(processDefinitionId)&&!Util.varCheckEmp(taskId)){
	    		approvelist=dwd.getApproveRecord(processDefinitionId, taskId);
	    	}	    	
			return approvelist;
	    }
		
		@Override
		@Transactional
		public void taskClaim(String taskIds, String userId) {
			// Ids are comma-separated and claimed in order; Activiti refuses a task already
			// claimed by another user, which stops the remaining claims.
			String[] taskIdArray = taskIds.split(",");
			for(String taskId : taskIdArray) {
				taskService.claim(taskId,userId);
			}
		}

		@Override
		public List<TaskListBean> findTodoTasks(String[] ids) {
			// Task rows for the given workflow ids come straight from the DAO.
			return dwd.queryDeviceWorkflow(ids);
		}

		/**
		 * 批量审核
		 * @param idAndTaskIds
		 * @param opinion
		 */
		@Override
		public void batchApp(String[] idAndTaskIds, String opinion) {
			for(String idAndTaskId :idAndTaskIds){
				// Each entry is "workflowId#taskId", e.g. "d1#t9" gives id "d1" and task "t9"; an
				// entry without "#" throws.
				String[] idAndTaskIdArr = idAndTaskId.split("#");
				String id = idAndTaskIdArr[0];
				String taskId = idAndTaskIdArr[1];
				deviceService.getDeviceWorkFlow(id);
				//查询任务节点信息
				HistoricTaskInstance task = historyService.createHistoricTaskInstanceQuery().taskId(taskId).singleResult();
				String procInstId = task.getProcessInstanceId();
				// The first button of the instance decides the outcome for every item, with the
				// given opinion.
				List<WorkflowFlowBean> wfbList = wus.getWorkFlowBtnList(procInstId);
				WorkflowFlowBean wfb = wfbList.get(0);
				ApplyForm form = new ApplyForm();
				form.setCurrentTaskId(taskId);
				form.setDwId(id);
				form.setOpinion(opinion);
				// The power id is fixed here, and it is only used when the next node's handlers
				// must be looked up.
				form.setPowerId("SCMS02");
				// The form carries no device list, so the workflow's devices are not replaced.
				saveApproveRecord(form,wfb);

			}
		}

	@Override
	public List<TaskListBean> findTodoTasksByDeviceId(String id) {
		// Rows for the workflows that contain the given device, straight from the DAO.
		return dwd.queryDeviceWorkflowByDeviceId(id);
	}
}
