/*
 * Coordinates workflow administration: deploying and removing process definitions through the
 * Activiti RepositoryService, maintaining workflow groups through WorkflowManagerDao, and turning
 * group members into business Person records through UserManageService and DepManageService.
 * Deployment exports a diagram for each new definition into a directory, and removal deletes files
 * under filePath/key/version for each definition of the deployment. Membership updates replace a
 * group's whole user (and department) list rather than merging, and the writing methods run inside
 * Spring transactions.
 */
package com.ralvalor.pams.wfms.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.FileUtil;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.wfms.common.WorkflowUtils;
import com.ralvalor.pams.wfms.dao.WorkflowManagerDao;
import com.ralvalor.pams.wfms.entity.Group;
import com.ralvalor.pams.wfms.entity.User;
import com.ralvalor.pams.wfms.service.WorkflowManagerService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.apache.commons.io.FilenameUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 工作流管理服务
 * 
 */

@Service
public class WorkflowManagerServiceImpl implements WorkflowManagerService {
	@Autowired
	private WorkflowManagerDao dao;
	@Autowired
    private RepositoryService repositoryService;
	@Autowired
	private UserManageService ums;
	@Autowired
	private DepManageService dms;

	@Override
	@Transactional
	public boolean deleteWorkflowDeploy(String deploymentId, String filePath) {
		boolean rtn = false;

		ProcessDefinitionQuery processDefinitionQuery = repositoryService.createProcessDefinitionQuery();
        // Definitions are read before the deployment is deleted, because their keys and versions
        // are needed afterwards to find the files and the deployment-id query would no longer find
        // them.
        List<ProcessDefinition> processDefinitions = processDefinitionQuery.deploymentId(deploymentId).list();
		//删除部署信息以及所有目前还在运行的流程实例
		repositoryService.deleteDeployment(deploymentId,true);
		// 删除图片文件
		for (ProcessDefinition processDefinition : processDefinitions) {
			// Example: filePath /data/wf, key leave and version 3 give /data/wf/leave/3 with a
			// Unix separator.
			String pathname = filePath + File.separator + processDefinition.getKey() + File.separator + processDefinition.getVersion();
			File workFlowFile = new File(pathname);
			FileUtil.deleteFile(workFlowFile);
		}

		// The result is true whenever no exception escapes, so failures reach the caller as
		// exceptions, not as false.
		rtn = true;
		return rtn;
	}

	@Override
	@Transactional
	public Group addWorkflowGroup(Group group) {
		return dao.addWorkflowGroup(group);
	}

	@Override
	public Group getWorkflowGroupById(String id) {
		return dao.getWorkflowGroupById(id);
	}

	@Override
	@Transactional
	public boolean deleteWorkflowGroup(String id) {
		boolean rtn = false;
		dao.deleteWorkflowGroup(id);
		rtn = true;
		return rtn;
	}

	@Override
	@Transactional
	public boolean addGroupUser(String userId, String groupId) {
		boolean rtn = false;
		List<User> userList = new ArrayList<User>();
		
		Group group = this.getWorkflowGroupById(groupId);
		// Clearing and then setting the list makes the given ids the group's complete membership,
		// so users not listed are dropped.
		group.setActIdUsers(null);
		
		if(!Util.varCheckEmp(userId)) {
			// userId is a comma-separated id list; e.g. u1,u2 gives two lookups. A value that
			// Util.varCheckEmp treats as empty leaves the group with no users.
			String[] userIdA = userId.split(",");
			for(String uid:userIdA) {
				userList.add(dao.getWorkflowUserById(uid));
			}
		}
		group.setActIdUsers(userList);
		
		dao.updateWorkflowGroup(group);
		rtn = true;
		return rtn;
	}

	@Override
	@Transactional
	public boolean addGroupUserAndDep(String userId, String depId, String groupId) {
		boolean rtn = false;
		List<User> userList = new ArrayList<User>();
		List<Department> depList = new ArrayList<Department>();
		
		Group group = this.getWorkflowGroupById(groupId);
		group.setActIdUsers(null);
		group.setActIdDeps(null);
		
		if(!Util.varCheckEmp(userId)) {
			String[] userIdA = userId.split(",");
			for(String uid:userIdA) {
				userList.add(dao.getWorkflowUserById(uid));
			}
		}
		if(!Util.varCheckEmp(depId)) {
			String[] depIdA = depId.split(",");
			for(String did:depIdA) {
				// Department ids are resolved through DepManageService and user ids through the
				// workflow DAO, so the two lists refer to different stores.
				depList.add(dms.queryDepById(did));
			}
		}
		group.setActIdUsers(userList);
		group.setActIdDeps(depList);
		
		dao.updateWorkflowGroup(group);
		rtn = true;
		return rtn;
	}
	
	@Override
	public List<User> getGroupUserList(String groupId) {
		List<User> userList = null;
		// Returns null, not an empty list, when the id is empty or no group matches.
		if(!Util.varCheckEmp(groupId)) {
			Group group = getWorkflowGroupById(groupId);
			if(group!=null) {
				userList = group.getActIdUsers();
			}
		}
		return userList;
	}


	@Override
	@Transactional
	public boolean uploadWordflowFile(InputStream fileInputStream,String exportDirTmp,String fileName) throws Exception {

		boolean rtn = false ;
		Deployment deployment = null;
		// The extension comparison is case-sensitive, so only lowercase bar or zip are read as
		// archives.
		String extension = FilenameUtils.getExtension(fileName);
		// bar/zip 压缩包按压缩流部署，其余按单个资源文件部署
		if("bar".equals(extension) || "zip".equals(extension)){
			ZipInputStream zip = new ZipInputStream(fileInputStream);
			deployment = repositoryService.createDeployment().addZipInputStream(zip)
					.deploy();
		}else{
			// A single file is deployed with fileName as its resource name, and the engine uses
			// that name's suffix to decide whether to parse it as a process definition.
			deployment = repositoryService.createDeployment().addInputStream(fileName, fileInputStream)
					.deploy();
		}
		if(deployment != null){
		List<ProcessDefinition> list = repositoryService.createProcessDefinitionQuery()
				.deploymentId(deployment.getId()).list();
		for (ProcessDefinition processDefinition : list) {
			// Each definition created by this deployment gets its diagram exported to
			// exportDirTmp.
			WorkflowUtils.exportDiagramToFile(repositoryService, processDefinition, exportDirTmp);
		}
		rtn = true;
		}

		return rtn;
	}
	/**
	 * 取得工作流组列表
	 * @param group
	 * @return
	 */
	@Override
	public List<Group> getWorkflowGroupList(Group group, Page page){

		return dao.getWorkflowGroupList(group,page);
	}

	/**
	 * getGroupUserListAsPerson:(在流程用户组中获取人员，以person格式返回).
	 */
	@Override
	public List<Person> getGroupUserListAsPerson(String workflowGroupId) {
		List<Person> personList = null;
		List<User> userList = this.getGroupUserList(workflowGroupId);

		// An empty or missing group yields null rather than an empty list, and users without a
		// matching Person are skipped.
		if(userList != null && ! userList.isEmpty()){
			personList = new ArrayList<Person>();
			for(User u :userList){
				// The Person is looked up by the workflow user's id, so this relies on both
				// records sharing one identifier.
				Person p = ums.queryPersonById(u.getId());
				if(p != null){
					personList.add(p);
				}
			}
		}

		return personList;
	}

}
