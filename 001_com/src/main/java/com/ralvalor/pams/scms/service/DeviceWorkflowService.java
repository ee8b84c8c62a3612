package com.ralvalor.pams.scms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.ApplyForm;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;

import java.util.List;

import org.activiti.engine.repository.ProcessDefinition;

/**
 * 设备流程Service
 *
 */
public interface DeviceWorkflowService {
	
	/**
	 * 查找一个用户的所有未完成任务
	 * @param userId
	 * @return
	 */
	List<TaskListBean> findTodoTasks(String userId,Page page,TaskListQueryForm taskListQueryForm);
	
	/**
	 * Overload keyed by an array of device ids instead of a user, with no paging or query form.
	 */
	List<TaskListBean> findTodoTasks(String[] deviceIds);
	
	/**
	 * 根据设备id查待办任务
	 * @param deviceId
	 * @return
	 */
	List<TaskListBean> findTodoTasksByDeviceId(String deviceId);
	
	/**
	 * 根据流程定义获取流程定义,包含任务流程定义
	 * @return ProcessDefinition processDefinitionId
	 */
	public ProcessDefinition getProcessDefinition(String processDefinitionId);

	/**
	 * 描述: 保存审批流程
	 * @param deviceWorkflow
	 * @param applyForm
	 */
	public void saveApproveRecord(ApplyForm applyForm, WorkflowFlowBean deviceWorkflow);
	
	/**
	 * 描述:保存批量审批过程
	 * @param applyForm
	 * @param workflowFlowBean
	 */
	public void batchSaveApproveRecord(ApplyForm applyForm, WorkflowFlowBean workflowFlowBean);

	/**
	 * 根据流程实例ID和任务定义ID查询所有任务的流程实例
	 * @param taskDefinitionId
	 * @param processInstanceId
	 * @return
	 */
	public List<ApproveRecordBean> getApproveRecordListByTaskId(String taskDefinitionId,String processInstanceId);
	
	/**
	 * 描述: [办理任务]
	 * @param taskId
	 * @param userId
	 */
	public void taskClaim(String taskId,String userId);
	
	/**
	 * 描述: [批量审批流程]
	 * @param taskIds
	 * @param action
	 */
	public void batchApp(String[] taskIds, String action);
	
}
