/*
 * Mirrors changes to business users into the Activiti identity store through IdentityService. For
 * a null user each method returns false; otherwise it returns true after the engine call. Any
 * exception is logged and turned into a WorkflowException with a localized failure message, so
 * callers inside a transaction see a failure rather than a false result.
 */
package com.ralvalor.pams.wfms.service.impl;

import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.wfms.service.WorkflowUserSynService;

import java.util.List;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.identity.Group;
import org.activiti.engine.identity.User;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 描述：业务系统当用户表发生数据变化时,流程框架自动跟随变化,同步工作组用户表表数据
 *
 */
@Service
public class WorkflowUserSynServiceImpl implements WorkflowUserSynService {

	private static final Logger log = LoggerFactory.getLogger(WorkflowUserSynServiceImpl.class);

	@Autowired
    private IdentityService identityService;

	@Autowired
    private RuntimeService runtimeService;

	@Autowired
    protected HistoryService historyService;

	@Autowired
    private ResourceBundleMessageSource message;

	@Override
	@Transactional
	public boolean saveUser(User user) {
		boolean rtn = false;
		try {
			if(user != null){
				identityService.saveUser(user);
				rtn = true;
			}
		}catch(Exception e){
			log.error(e.getMessage());
			throw new WorkflowException(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		return rtn;
	}

	@Override
	@Transactional
	public boolean updateUser(User user) {
		boolean rtn = false;
		try {
			if(user != null){
				// Update acts as an upsert: an existing engine user is loaded and only its first
				// name, last name, email and password are copied over before saving; otherwise the
				// given user is saved as new.
				User existing = identityService.createUserQuery().userId(user.getId()).singleResult();
				if(existing != null){
					existing.setFirstName(user.getFirstName());
					existing.setLastName(user.getLastName());
					existing.setEmail(user.getEmail());
					existing.setPassword(user.getPassword());
					identityService.saveUser(existing);
				}else{
					identityService.saveUser(user);
				}
				rtn = true;
			}
		}catch(Exception e){
			log.error(e.getMessage(), e);
			throw new WorkflowException(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		return rtn;
	}

	@Override
	@Transactional
	public boolean deleteUser(User user) {
		boolean rtn = false;
		try {
			if(user != null){
				// Every group the query lists as containing the user loses that membership, one
				// group at a time, before the user record itself is deleted.
				List<Group> userGroupList = identityService.createGroupQuery().groupMember(user.getId()).list();
				if(userGroupList != null && !userGroupList.isEmpty()) {
					for(Group g :userGroupList){
						identityService.deleteMembership(user.getId(), g.getId());
					}
				}
				identityService.deleteUser(user.getId());
				rtn = true;
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			throw new WorkflowException(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		return rtn;
	}

}
