package com.ralvalor.pams.wfms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.wfms.entity.Group;
import com.ralvalor.pams.wfms.entity.User;

import java.util.List;

/**
 * Data access for workflow user groups and users. Lookups take string IDs, and the list query
 * returns one page filtered by partial ID and name.
 */
public interface WorkflowManagerDao {

	/**
	 * 添加工作流用户组
	 * 
	 * @param group
	 * @return
	 */
	public Group addWorkflowGroup(Group group);
	
	/**
	 * 根据ID获取工作流用户组
	 * @param groupId
	 * @return
	 */
	public Group getWorkflowGroupById(String groupId);

	/**
	 * 更新流程用户组
	 * @param g
	 */
	public void updateWorkflowGroup(Group g);
	
	/**
	 * 根据ID删除工作流用户组
	 * @param groupId
	 */
	public void deleteWorkflowGroup(String groupId);

	/**
	 * 根据ID获取工作流用户
	 * 
	 * @param userId
	 * @return
	 */
	public User getWorkflowUserById(String userId);
	
	/**
	 * 取得工作流组列表
	 * @param group
	 * @param page
	 * @return
	 */
	public List<Group> getWorkflowGroupList(Group group, Page page);

}
