package com.ralvalor.pams.wfms.service;

import org.activiti.engine.identity.User;

/**
 * 功能描述：业务系统当用户表发生数据变化时,流程框架自动跟随变化,同步工作组用户表表数据
 *
 */
public interface WorkflowUserSynService {

	/**
	 * 同步新增用户
	 * @param user
	 * @return
	 */
	public boolean saveUser(User user);
	
	/**
	 * 同步更新用户
	 * @param user
	 * @return
	 */
	public boolean updateUser(User user);
	
	/**
	 * 同步删除用户
	 * @param user
	 * @return
	 */
	public boolean deleteUser(User user);
}
