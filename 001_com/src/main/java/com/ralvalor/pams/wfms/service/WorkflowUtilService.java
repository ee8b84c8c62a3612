package com.ralvalor.pams.wfms.service;

import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;

import java.util.List;

import org.activiti.engine.impl.pvm.process.ActivityImpl;

/**
 * 工作流工具服务
 * 
 */
public interface WorkflowUtilService {

	/**
	 * 获取当前节点的流向节点列表
	 * @param procInstId
	 * @return
	 */
	public List<WorkflowFlowBean> getWorkFlowBtnList(String procInstId);

	/**
	 * 取得启动工作流时可走的节点列表
	 * @param workflowKey
	 * @return
	 */

	public List<WorkflowFlowBean> getWorkFlowBtnListForStart(String workflowKey);
	
	/**
	 * 获取下一个节点信息
	 * 
	 * @param ai
	 * @param wfbList
	 */
	public void setWorkflowFlow(ActivityImpl ai, List<WorkflowFlowBean> wfbList);
}
