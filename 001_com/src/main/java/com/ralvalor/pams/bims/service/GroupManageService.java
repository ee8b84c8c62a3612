package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

/**
 * queryGroupList has two forms. The paged one also takes the logged-in user id; the other takes
 * only the conditions. updateGroupMember receives the whole member id array for a group.
 */
public interface GroupManageService  {

	/**
	 * 新增群组信息
	 * @param g 群组信息
	 * @return String 群组id
	 */
	public String addGroup(BimsGroup g);
	
	/**
	 * 根据群组ID删除群组信息
	 */
	public void deleteGroupById(String id);
	
	/**
	 * 根据群组ID修改群组信息
	 * @param g 群组信息
	 */
	public void updateGroup(BimsGroup g);
	
	
	/**
	 * @desc 编辑群组信息
	 * @param g 群组信息
	 */
	public void updateGroupForEdit(BimsGroup g);
	
	
	/**
	 * 根据群组ID查询群组信息
	 * @param id 群组ID
	 * @return BimsGroup 群组信息
	 */
	public BimsGroup queryGroupByID(String id);
	
	/**
	 * 根据群组ID查询群组人员
	 * @param id 群组ID
	 * @return List<Person> 群组人员
	 */
	public List<Person> queryGroupMember(String id);
	
	/**
	 * 根据条件和深度，分页查询群组信息
	 * @param qg 查询条件
	 * @param userID 登录用户ID
	 * @return List<BimsGroup>
	 */
	public List<BimsGroup>  queryGroupList(QueryGroupBean qg, String userID,Page p);
	
	/**
	 * @desc 根据条件查询群组信息
	 * @param qg 查询条件
	 * @return List<BimsGroup>
	 */
	public List<BimsGroup>  queryGroupList(QueryGroupBean qg);
	
	/**
	 * 编辑群组人员
	 * @param id 群组ID
	 * @param memberIds 成员ID集合
	 */
	public void updateGroupMember(String id, String[] memberIds);
	
	/**
	 * 判断人员是否是群组成员
	 * @param personId 人员ID
	 * @param groupId 群组ID
	 * @return boolean 
	 */
	public boolean judgeIsGroupMember(String personId, String groupId);
	
	
	/**
	 * 判断群组是否有人员,用于删除群组
	 * @param groupId 群组ID
	 * @return boolean 
	 */
	public boolean judgeIsGroupHavePersons(String groupId);
}
