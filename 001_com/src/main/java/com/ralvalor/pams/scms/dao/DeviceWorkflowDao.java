package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TaskListBean;
import com.ralvalor.pams.scms.bean.TaskListQueryForm;
import com.ralvalor.pams.scms.entity.ApproveRecordBean;
import com.ralvalor.pams.scms.entity.DeviceWorkflow;

import java.util.List;

/**
 * Tasks are found either by process id (getDeviceWorkflowByProid) or by row id.
 * queryDeviceWorkflow is overloaded: one form takes a query form, a list of device ids and a Page,
 * the other takes only an array of device ids and does no paging.
 */
public interface DeviceWorkflowDao {
	/**
	 * 增加任务流程
	 * @param deviceWorkflow
	 */
	public void saveDeviceWorkflow(DeviceWorkflow deviceWorkflow);
	/**
	 * 修改任务信息
	 * @param deviceWorkflow
	 */
	public void updateDeviceWorkflow(DeviceWorkflow deviceWorkflow);
	/**
	 *  根据流程ID获取任务信息
	 * @param prodid
	 * @return
	 */
	public DeviceWorkflow getDeviceWorkflowByProid(String prodid);
	/**
	 * 根据ID获取任务信息
	 * @param ID
	 * @return
	 */
	public DeviceWorkflow getDeviceWorkflowByID(String ID);
	/**
	 * 根据流程ID查询所有审批记录
	 * @param ID
	 * @param sort
	 * @return
	 */
	public List<ApproveRecordBean> getApproveRecord(String ID,String sort);
	/**
	 * 根据查询条件查询任务列表
	 * @param taskListQueryForm
	 * @param deviceIds
	 * @param page
	 * @return
	 */
	public List<TaskListBean> queryDeviceWorkflow(TaskListQueryForm taskListQueryForm, List<String> deviceIds , Page page);
	/**
	 * 根据ID删除任务信息
	 * @param ID
	 */
	public void deleteDeviceWorkflow(String ID);
	
	/**
	 * 根据多个设备id查询任务列表
	 * @param deviceIds
	 * @return
	 */
	public List<TaskListBean> queryDeviceWorkflow(String[] deviceIds);
	/**
	 * 根据智能卡卡片id查询该卡片操作流程
	 * @param deviceId
	 * @return
	 */
	public List<TaskListBean> queryDeviceWorkflowByDeviceId(String deviceId);
}
