/*
 * Manages groups and their members through BimsGroupDao and PersonDao. Groups are soft-deleted:
 * addGroup sets flag "0", deleteGroupById sets flag "1", and the paged query returns only flag "0"
 * rows. Searches build matching select and count SQL strings with positional ? placeholders, plus
 * a parameter list whose order must follow the appended conditions. Member edits compare the
 * stored person list with the submitted ids, record each addition and removal as GroupMemberSyn
 * rows, and then replace the list.
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.GroupMemberSyn;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GroupManageServiceImpl implements GroupManageService {

	@Autowired
	private BimsGroupDao groupDao;
	@Autowired
	private PersonDao personDao;

	@Autowired
	private DepManageService depManageService;

	@Override
	@Transactional
	public String addGroup(BimsGroup group) {
		// A missing order value defaults to 999, so such groups sort after groups with smaller
		// values under the ascending order_field sort of the paged query.
		if(group.getOrderField()==null){
			group.setOrderField(999L);
		}
		group.setFlag("0");
		return groupDao.addGroup(group);
	}

	@Override
	@Transactional
	public void deleteGroupById(String id) {
		BimsGroup group = groupDao.queryGroupById(id);
		group.setFlag("1");
		// The timestamp is refreshed on soft delete, just as updateGroupForEdit refreshes it on
		// edit.
		group.setTimestamp(System.currentTimeMillis());
		//如果不设置成null，表关联的中间表会jpa会自动删除相关联的信息
		group.setPersonList(null);
		groupDao.updateGroup(group);
	}

	@Override
	@Transactional
	public void updateGroup(BimsGroup group) {
		groupDao.updateGroup(group);
	}

	@Override
	public BimsGroup queryGroupByID(String groupId) {
		return groupDao.queryGroupById(groupId);
	}

	/**
	 * 查询群组成员
	 * 
	 * @param groupId
	 *            群组ID
	 * @return List<Person> 成员列表
	 */
	@Override
	public List<Person> queryGroupMember(String groupId) {
		BimsGroup group = groupDao.queryGroupById(groupId);
		return group.getPersonList();
	}

	@Override
	public List<BimsGroup> queryGroupList(QueryGroupBean queryGroupBean,
			String controlDepIds,Page page) {
		// Both builders get identical conditions so that the count describes the same rows as the
		// page. Every appended ? must be paired with a paramList entry added in the same order.
		StringBuilder selectHql = new StringBuilder(
				"select * from t_bims_group  bimsgroup where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(*) from t_bims_group  bimsgroup where 1=1 ");
		List<Object> paramList = new ArrayList<Object>();
		selectHql.append("and bimsgroup.flag = ? ");
		countHql.append("and bimsgroup.flag = ? ");
		paramList.add("0");
		if (StringUtils.isNotBlank(queryGroupBean.getName())) {
			selectHql.append("and bimsgroup.name like ? ");
			countHql.append("and bimsgroup.name like ? ");
			paramList.add("%" + StringUtils.trim(queryGroupBean.getName())
					+ "%");
		}
		if (StringUtils.isNotBlank(queryGroupBean.getType())) {
			selectHql.append("and bimsgroup.type like ? ");
			countHql.append("and bimsgroup.type like ? ");
			paramList.add("%" + queryGroupBean.getType() + "%");
		}
		// When a creator id is given, groups with MANAGE_FLAG '1' are also included whoever
		// created them.
		if (StringUtils.isNotBlank(queryGroupBean.getCreatorID())) {
			selectHql.append("and (bimsgroup.CREATOR_ID = ? or bimsgroup.MANAGE_FLAG='1') ");
			countHql.append("and (bimsgroup.CREATOR_ID = ? or bimsgroup.MANAGE_FLAG='1') ");
			paramList.add(queryGroupBean.getCreatorID());
		}
		// 若部门ID不存在则采用策略控制部门ID查询
		if (StringUtils.isNotBlank(queryGroupBean.getDepId())) {
			// This fragment is paired with exactly one added parameter, the chosen department id.
			// The else branch builds the fragment from controlDepIds and adds no parameter.
			selectHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			countHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			paramList.add(queryGroupBean.getDepId());
		} else {
			selectHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
			countHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
		}

		// Only the select string gets the ordering, so the count string carries the same
		// conditions without it.
		selectHql.append(" order by order_field asc,create_date desc ");
		return groupDao.queryGroupListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray() ,page);
	}

	@Override
	public List<BimsGroup> queryGroupList(QueryGroupBean queryBean) {
		StringBuilder selectHql = new StringBuilder(
				"select * from t_bims_group  bimsgroup where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(*) from t_bims_group  bimsgroup where 1=1 ");
		List<Object> paramList = new ArrayList<Object>();
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and bimsgroup.name like ? ");
			countHql.append("and bimsgroup.name like ? ");
			paramList.add("%" + queryBean.getName() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getDepId())) {
			selectHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			countHql.append("and bimsgroup.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			paramList.add(queryBean.getDepId());
		}
		return groupDao.queryGroupListBySql(selectHql.toString(), paramList.toArray());
	}

	/**
	 * 修改群组成员
	 * 
	 * @param groupId
	 *            群组ID
	 * @param personIds
	 *            修改后的群组成员人员ID
	 */
	@Override
	@Transactional
	public void updateGroupMember(String groupId, String[] personIds) {

		BimsGroup group = groupDao.queryGroupById(groupId);
		List<GroupMemberSyn> groupMemberSynList = new ArrayList<GroupMemberSyn>();
		List<Person> oldGroupMemberList = group.getPersonList();

		// 判断是否有删除人员
		for (int i = 0; i < oldGroupMemberList.size(); i++) {
			boolean flag = true;
			String oldPersonId = oldGroupMemberList.get(i).getId();
			for (int j = 0; j < personIds.length; j++) {
				if (oldPersonId.equals(personIds[j])) {
					flag = false;
					break;
				}
			}
			if (flag) {
				GroupMemberSyn groupMemberSyn = new GroupMemberSyn();
				groupMemberSyn.setGroupId(groupId);
				groupMemberSyn.setPersonId(oldPersonId);
				groupMemberSyn.setType("2");
				groupMemberSynList.add(groupMemberSyn);
			}
		}

		// 判断是否有增加人员
		for (int j = 0; j < personIds.length; j++) {
			boolean flag = true;
			for (int i = 0; i < oldGroupMemberList.size(); i++) {
				if ("".equals(personIds[j])
						|| personIds[j].equals(oldGroupMemberList.get(i).getId())) {
					flag = false;
					break;
				}
			}
			if (flag) {
				if (!"".equals(personIds[j])) {
					GroupMemberSyn groupMemberSyn = new GroupMemberSyn();
					groupMemberSyn.setGroupId(groupId);
					groupMemberSyn.setPersonId(personIds[j]);
					groupMemberSyn.setType("1");
					groupMemberSynList.add(groupMemberSyn);
				}
			}
		}

		// The sync records are written before the member list itself is replaced.
		groupDao.addGroupMemberSyn(groupMemberSynList);

		// The new list is rebuilt from personIds in submitted order, with each person loaded
		// through PersonDao and empty strings skipped. It replaces the old list outright.
		List<Person> list = new ArrayList<Person>();
		for (String id : personIds ) {
			if ("".equals(id)) {
				continue;
			}
			Person person = personDao.queryPersonById(id);
			list.add(person);
		}
		group.setPersonList(list);
		groupDao.updateGroup(group);

	}

	// 判断是不是该组成员
	@Override
	public boolean judgeIsGroupMember(String groupId, String personId) {
		// A linear scan over the members loaded by queryGroupMember; the loop stops at the first
		// matching id.
		List<Person> list = queryGroupMember(groupId);
		boolean isGroupMember = false;
		for (Person groupPerson : list) {
			if (groupPerson.getId().equals(personId)) {
				isGroupMember = true;
				break;
			}
		}

		return isGroupMember;
	}

	@Override
	public boolean judgeIsGroupHavePersons(String groupId) {
		// Returns false for both a null and an empty member list.
		List<Person> list = queryGroupMember(groupId);
		if(list != null && list.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	@Transactional
	public void updateGroupForEdit(BimsGroup group) {

		// Loads the stored group and copies only the editable fields, resolving the department
		// from depId, so members and flag are left untouched before saving through updateGroup.
		BimsGroup tempGroup = queryGroupByID(group.getId());
		tempGroup.setName(group.getName());
		tempGroup.setType(group.getType());
		tempGroup.setDepartment(depManageService.queryDepById(group.getDepId()));
		tempGroup.setOrderField(group.getOrderField());
		tempGroup.setNote(group.getNote());
		tempGroup.setManageFlag(group.getManageFlag());
		tempGroup.setTimestamp(System.currentTimeMillis());
		this.updateGroup(tempGroup);
	}

}
