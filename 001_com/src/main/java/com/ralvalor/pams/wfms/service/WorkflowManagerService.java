package com.ralvalor.pams.wfms.service;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.wfms.entity.Group;
import com.ralvalor.pams.wfms.entity.User;

import java.io.InputStream;
import java.util.List;

/**
 * 工作流管理服务
 * 
 */
public interface WorkflowManagerService {

	/**
	 * 添加用户到组中
	 * 
	 * @param userId
	 * @param groupId
	 * @return
	 */
	public boolean addGroupUser(String userId, String groupId);
	
	/**
	 * 添加用户/部门到组中
	 * 
	 * @param userId
	 * @param depId
	 * @param groupId
	 * @return
	 */
	public boolean addGroupUserAndDep(String userId, String depId, String groupId);


	/**
	 * 根据ID获取工作流组
	 * 
	 * @param groupId
	 * @return
	 */
	public Group getWorkflowGroupById(String groupId);
	
	/**
	 * 根据ID删除工作流组
	 * 
	 * @param groupId
	 * @return
	 */
	public boolean deleteWorkflowGroup(String groupId);
	
	/**
	 * 添加工作流组
	 * 
	 * @param group
	 * @return
	 */
	public Group addWorkflowGroup(Group group);
	
	/**
	 * 删除工作流程定义
	 * 
	 * @param deploymentId
	 * @return
	 */
	public boolean deleteWorkflowDeploy(String deploymentId, String filePath);

	/**
	 * 在流程用户组中获取人员
	 * @param workflowGroupId
	 * @return
	 */
	public List<User> getGroupUserList(String workflowGroupId);

	/**
	 * getGroupUserListAsPerson:(在流程用户组中获取人员，以person格式返回).
	 */
	List<Person> getGroupUserListAsPerson(String workflowGroupId);

	/**
	 * 上传工作流并部署
	 * @param fileInputStream
	 * @return
	 */

	public boolean uploadWordflowFile(InputStream fileInputStream,String exportDirTmp,String fileName) throws Exception;
	/**
	 * 取得工作流组列表
	 * @param group
	 * @return
	 */
	public List<Group> getWorkflowGroupList(Group group, Page page);
}
