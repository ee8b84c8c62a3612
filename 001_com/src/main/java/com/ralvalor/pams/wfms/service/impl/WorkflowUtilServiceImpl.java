/*
 * Builds the list of next-step choices from a point in a deployed process, either for a running
 * instance or for starting a process by key. Both entry methods find an ActivityImpl in the
 * deployed ProcessDefinitionEntity. setWorkflowFlow then walks that activity's outgoing
 * transitions, making one WorkflowFlowBean per transition and descending through exclusive
 * gateways, so nested beans hold the branches behind each gateway. Lookup failures are logged and
 * rethrown as WorkflowException with a message naming the process key.
 */
package com.ralvalor.pams.wfms.service.impl;

import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.wfms.bean.WorkflowFlowBean;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ExecutionEntity;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmActivity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.task.TaskDefinition;
import org.activiti.engine.repository.ProcessDefinition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 工作流工具服务
 * 
 */
@Service
public class WorkflowUtilServiceImpl implements WorkflowUtilService {
	 private static final Logger log = LoggerFactory.getLogger(WorkflowUtilServiceImpl.class);
    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    protected HistoryService historyService;
    @Autowired
    protected RepositoryService repositoryService;
    @Autowired
	private ResourceBundleMessageSource message;

    /**
     * 获取当前节点的流向节点列表
     * @param procInstId
     * @return
     */
    @Override
    public List<WorkflowFlowBean> getWorkFlowBtnList(String procInstId) {
		List<WorkflowFlowBean> wfbList = new ArrayList<WorkflowFlowBean>();
		// Starts empty so the error message still has a value if the failure happens before the
		// key is read.
		String workflowKey = "";
		try {
			//根据 流程实例ID 获取流程定义ID
			String processDefinitionId = historyService.createHistoricProcessInstanceQuery().processInstanceId(procInstId).singleResult().getProcessDefinitionId();
			// 根据流程定义ID 获取 流程key
			workflowKey = repositoryService.createProcessDefinitionQuery().processDefinitionId(processDefinitionId ).singleResult().getKey();

			//获取已经部署的流程定义
			ProcessDefinitionEntity def =(ProcessDefinitionEntity)((RepositoryServiceImpl)repositoryService).getDeployedProcessDefinition(processDefinitionId);
			// The current activity comes from the runtime execution; if the instance has no
			// runtime execution, the lookup returns null and the failure is reported through the
			// catch block.
			ActivityImpl ai = null;
			//流程运行实例信息
			ExecutionEntity execution = (ExecutionEntity)runtimeService.createProcessInstanceQuery().processInstanceId(procInstId).singleResult();
			//获取运行中任务节点KEY
			String activitiId = execution.getActivityId();
			// 获取当前节点信息
			ai = def.findActivity(activitiId);
			// 设置下一节点流向信息
			setWorkflowFlow(ai, wfbList);

			return wfbList;

		} catch (Exception e) {
			wfbList = null;
			log.error(MessageManager.getProMessage(message, "wfms.error.flowMapError",new String[]{workflowKey}), e);
			throw new WorkflowException(MessageManager.getProMessage(message, "wfms.error.flowMapError",new String[]{workflowKey}));
		}
	}

    /**
     * 取得启动工作流时可走的节点列表
     * @param workflowKey
     * @return
     */
    @Override
    public List<WorkflowFlowBean> getWorkFlowBtnListForStart(String workflowKey) {
		List<WorkflowFlowBean> wfbList = new ArrayList<WorkflowFlowBean>();
		try {
			//根据流程key 获取最新版本的有效流程定义
			ProcessDefinition pd = repositoryService.createProcessDefinitionQuery().processDefinitionKey( workflowKey ).latestVersion().active().singleResult();
			// If no active latest-version definition matches the key, pd is null and the failure
			// is reported through the catch block.
			ProcessDefinitionEntity def = (ProcessDefinitionEntity)((RepositoryServiceImpl)repositoryService).getDeployedProcessDefinition(pd.getId());
			// 获取开始节点
	        ActivityImpl ai = def.getInitial();
	        // 设置下一节点流向信息
			setWorkflowFlow(ai, wfbList);

			return wfbList;
		} catch (Exception e) {
			wfbList = null;
			log.error(MessageManager.getProMessage(message, "wfms.error.flowMapError",new String[]{workflowKey}), e);
			throw new WorkflowException(MessageManager.getProMessage(message, "wfms.error.flowMapError",new String[]{workflowKey}));
		}
    }

    /**
     * 获取下一个节点信息
     * @param ai
     * @param wfbList
     */
	@Override
	public void setWorkflowFlow(ActivityImpl ai , List<WorkflowFlowBean> wfbList){
		// Each outgoing transition adds exactly one element to wfbList, in the order the engine
		// returns them, even when the target type is unsupported.
		List<PvmTransition> outTransitions = ai.getOutgoingTransitions();//获取输出流
		for (PvmTransition tr : outTransitions) {  //遍历输出流获取下一个节点
			WorkflowFlowBean wfb = new WorkflowFlowBean();
			//获取连线的ID，并设置为workflowbean的btnId属性
			wfb.setBtnId(tr.getId());
			//获取连线的name属性值 并设置为workflowbean的btnName属性
			wfb.setBtnName((String)tr.getProperty("name"));
			// conditionText holds the transition's condition text, so unconditional flows leave it
			// null.
			wfb.setConditionText((String)tr.getProperty("conditionText"));
			PvmActivity ac = tr.getDestination();    //输出流 终点
			if("exclusiveGateway".equals(ac.getProperty("type"))) {
				wfb.setTaskId((String)ac.getProperty("id"));
				wfb.setTaskName((String)ac.getProperty("name"));
				wfb.setTaskType((String)ac.getProperty("type"));

				//如果下一个节点为排他网关，继续递归
				List<WorkflowFlowBean> tmpList = new ArrayList<WorkflowFlowBean>();
				// The recursion fills a fresh list, so the gateway's branches stay nested under
				// this bean instead of being flattened into wfbList.
				setWorkflowFlow((ActivityImpl)ac,tmpList);
				//将输出路径集合放入下一节点对象中
				wfb.setOutTransitions(tmpList);
			}else if("userTask".equals(ac.getProperty("type"))) {
				wfb.setTaskId((String)ac.getProperty("id"));
				wfb.setTaskName((String)ac.getProperty("name"));
				wfb.setTaskType((String)ac.getProperty("type"));

				// 获取任务办理人表达式
				TaskDefinition td = (TaskDefinition) ac.getProperty("taskDefinition");
		        // A task without an assignee expression leaves taskAssignee unset.
		        if (td.getAssigneeExpression() != null){
		        	wfb.setTaskAssignee(td.getAssigneeExpression().toString());
		        }
		        // 获取流程任务“文档”对应的数据，取得一些关键信息
		        String documention = (String)ac.getProperty("documentation");
		        wfb.setTaskDocumention(documention);
		        if(documention!=null) {
		        	//分割“文档”信息:第一个元素为工作流GroupID，第二个元素为是否自动流转
		        	String[] documentions = documention.split(",");
		        	// Documentation is read as comma-separated fields: group code, then auto for
		        	// automatic flow, then an optional return task id. E.g. G01,auto,task3 gives
		        	// group G01, auto true and return task task3; G01,manual gives auto false; a
		        	// single field sets only the raw text.
		        	if(documentions.length>1) {
		        		wfb.setTaskGroupCode(documentions[0]);
		        		// Any second field other than exactly auto, including a different letter
		        		// case, means manual flow.
		        		if("auto".equals(documentions[1])){
		        			wfb.setTaskFlowIsAuto(true);
		        		}else{
		        			wfb.setTaskFlowIsAuto(false);
		        		}
		        	}
		        	//分割“文档”信息:第三个元素为指定的返回任务ID，用于驳回使用
		        	if(documentions.length>2) {
		        		wfb.setTaskUserHistoryTaskId(documentions[2]);
		        	}
		        }
			}else if("endEvent".equals(ac.getProperty("type"))) {
				// End events get only id, name and type, which marks the path as the end of the
				// process.
				wfb.setTaskId((String)ac.getProperty("id"));
				wfb.setTaskName((String)ac.getProperty("name"));
				wfb.setTaskType((String)ac.getProperty("type"));
			}else {
				//出现不支持的任务节点类型时记录错误，并放入空节点
				log.error("出现不支持的流程节点类型："+(String)ac.getProperty("type"));
				// Unsupported destinations, such as a parallel gateway or service task, still add
				// a null entry, so code that reads the list must skip null elements.
				wfb = null;
			}
			wfbList.add(wfb);
		}

	}

}
