/*
 * Persists and queries workflow groups, and looks up workflow users, by passing every operation to
 * the shared BaseDao. Group searches are built as an HQL string with positional parameters, and
 * the same filter text drives both the count query and the page query that BaseDao runs.
 */
package com.ralvalor.pams.wfms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.wfms.dao.WorkflowManagerDao;
import com.ralvalor.pams.wfms.entity.Group;
import com.ralvalor.pams.wfms.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class WorkflowManagerDaoImpl implements WorkflowManagerDao {

	@Autowired
	private BaseDao dao;

	@Override
	public Group addWorkflowGroup(Group group) {
		dao.create(group);
		return group;
	}

	@Override
	public Group getWorkflowGroupById(String groupId) {
		return (Group)dao.getObjectById(Group.class, groupId);
	}

	@Override
	public void deleteWorkflowGroup(String groupId) {
		// The entity is loaded first because BaseDao.delete takes an object, not an id.
		Group g = getWorkflowGroupById(groupId);
		dao.delete(g);
	}

	@Override
	public User getWorkflowUserById(String userId) {
		return (User)dao.getObjectById(User.class, userId);
	}

	@Override
	public void updateWorkflowGroup(Group g) {
		dao.update(g);
	}

	/**
	 * 取得工作流组列表
	 * @param group
	 * @param page
	 * @return
	 */
	@Override
	public List<Group> getWorkflowGroupList(Group group ,Page page){
		List<Group> groupList = null;

        // A null filter skips the query and yields null rather than an empty list, so callers must
        // check for null.
        if(group == null){
    		return groupList;
    	}
        //拼接hql语句
		StringBuffer hqlStr = new StringBuffer();
		// The always-true 1=1 lets each optional filter be appended with a leading and, without
		// tracking which condition comes first.
		hqlStr.append( "from Group group where 1=1 ");
		List<String> paramList = new ArrayList<String>();
		int j = 0;

		//组编号
		if (!Util.varCheckEmp(group.getId())) {
			// Each filter adds one ? placeholder and one value in the same order, which keeps
			// paramList aligned with the positions; e.g. id A1 becomes the parameter %A1%, a
			// substring match.
			hqlStr.append(" and group.id like ? ");
			paramList.add("%"+group.getId()+"%");
		}
		//用户组名称
		if (!Util.varCheckEmp(group.getName())) {
			hqlStr.append(" and group.name like ? ");
			paramList.add("%"+group.getName()+"%");
		}

		String sCount = "select count(*) ";

		// The count query is the same from/where text with select count(*) in front, so both
		// queries share identical filters and parameters.
		groupList = (List<Group>) dao.getListByHQL(sCount
				+ hqlStr.toString(), hqlStr.toString(), paramList.toArray(),
				page);
		return groupList;
	}

}
