package com.ralvalor.pams.common.service;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.scms.bean.FlowUser;

import java.util.List;
import java.util.Map;

/**
 * Tree and picker data for departments, persons, user groups, roles and reports. Every method
 * returns rows as List<Map<String,Object>>, so callers read node fields by key rather than through
 * typed beans. Note that getParentDepPersonJson takes personId first and depId second, the reverse
 * of its parameter docs. The rules arguments are strings, not booleans, so their accepted values
 * are set by the implementation.
 */
public interface CommonTreeService {

	/**
	 * 节点数取子节点 
	 * @param parentId 上级节点ID
	 * @return List<Map<String,Object>> 树节点对象
	 */
	public List<Map<String,Object>> getChild(String parentId);

	/**
	 * Takes the same argument and returns the same row shape as getChild.
	 */
	public List<Map<String,Object>> getChild2(String parentId);
	
	/**
	 * 取部门节点数据
	 * @param depId 上级部门ID
	 * @param rules 是否下级也进行类似过滤
	 * @return List<Map<String,Object>>  树节点对象
	 */
	public List<Map<String, Object>> getDepJson(String depId, String rules);
	
	/**
	 * 取部门节点数据
	 * @param depId 上级部门ID
	 * @param rules 是否下级也进行类似过滤
	 * @return List<Map<String,Object>>  树节点对象
	 */
	public List<Map<String, Object>> getDepJsonZT(String depId, String rules);
	
	/**
	 * 取部门节点数据 
	 * @param depIds 上级已选中部门ID（就是已勾选的部门）
	 * @param tagId 需要取节点树最顶层部门ID
	 * @return List<Map<String,Object>>  树节点对象
	 */
	public List<Map<String, Object>> getParentDepJson(String[] depIds, String tagId);

	/**
	 * 取父部门节点树（包括本部门及人员，顶层为定义类型，终端用户） 
	 * @param depId 需要取节点树最顶层部门ID
	 * @param personId 选中用户
	 * @return List<Map<String, Object>> 树节点对象
	 */
	public List<Map<String, Object>> getParentDepPersonJson(String personId,String depId);
	
	/**
	 * 取部门节点树（包括本部门及人员，非顶层） 
	 * @param param 用户选中的对象，包括用户、已选择部门、机构
	 * @param depMapList String,包含部门信息
	 * @return List<Map<String, Object>> 树节点对象
	 */
	public List<Map<String, Object>> getChildDep(Map<String, Object> param,
			Map<String, Department> depMapList);

	/**
	 * 取“用户”对应的模块下用户组
	 * @param userId
	 * @param queryBean
	 * @param rules
	 */
	public List<Map<String, Object>> queryGroupListForSelect(
			String userId, QueryGroupBean queryBean, String rules);

	/**
	 * 取模块下用户组
	 * @param userId
	 * @param queryBean
	 * @param rules
	 */
	public List<Map<String, Object>> getGroupList(String userId, QueryGroupBean queryBean,
			String rules);

	/**
	 * 取模块下用户组
	 * @param userId
	 * @param queryBean
	 * @param rules
	 */
	public List<Map<String, Object>> getGroupListZT(String userId, QueryGroupBean queryBean,
			String rules);
	
	/**
	 * 取“用户”对应的人员类型
	 */
	public List<Map<String, Object>> getPersonTypeList(String agencyId, String proviso);

	/**
	 * 回收站：取用户对应的人员类型
	 */
	public List<Map<String, Object>> getPersonTypeListZT(String agencyId, String proviso);


	/**
	 * 取部门，机构，单位
	 * @param depName 部门名称
	 * @param agencyName 机构名称
	 * @param groupType 
	 */
	public List<Map<String, Object>> getDepsJsonByName(String depName, String agencyName,
			String groupType);

	/**
	 * 取部门下用户
	 * @param parentId 上级节点
	 * @param queryName  模糊查询
	 * @param userId  用户ID
	 * @param moduleId  模块ID
	 */
	public List<Map<String, Object>> getDepAndPersonJson(String parentId,
			String queryName, String userId, String moduleId);
	
	/**
	 * 回收站：取部门下用户
	 * @param parentId 上级节点
	 * @param queryName  模糊查询
	 * @param userId  用户ID
	 * @param moduleId  模块ID
	 */
	public List<Map<String, Object>> getDepAndPersonJsonZT(String parentId,
			String queryName, String userId, String moduleId);
	
	/**
	 * 回收站：取部门下用户
	 * @param parentId 上级节点
	 * @param queryName  模糊查询
	 * @param userId  用户ID
	 * @param moduleId  模块ID
	 * @param filterType
	 * @param isTooltip
	 */
	public List<Map<String, Object>> getDepAndPersonJsonZT(String parentId,
			String queryName, String userId, String moduleId, String filterType, boolean isTooltip);

	/**
	 * Takes its query conditions from one FlowUser bean instead of separate string arguments, and
	 * returns rows in the same map form as the other methods.
	 */
	public List<Map<String, Object>> showWorkflowUserPage(FlowUser flowUser);
	/**
	 * 取人员
	 * @param personName 人员名称
	 * @param depName 部门名称
	 * @param agencyId 机构ID
	 * @param groupType 模块
	 */
	public List<Map<String, Object>> getPersonsJsonByName(String personName,
			String depName, String agencyId, String groupType);
	
	/**
	 * 取人员
	 * @param personCode 人员编号
	 * @param depName 部门名称
	 * @param agencyId 机构ID
	 * @param groupType 模块
	 */
	public List<Map<String, Object>> getPersonsJsonByCode(String personCode,
			String depName, String agencyId, String groupType);
	
	
	/**
	 * 取人员
	 * @param keyword 人员编号或名称
	 * @param depName 部门名称
	 * @param agencyId 机构ID
	 * @param groupType 模块
	 */
	public List<Map<String, Object>> getPersonsJsonByCodeOrName(String keyword,
			String depName, String agencyId, String groupType);

	/**取人员
	 * @param personName
	 * @param depName
	 * @param agencyId
	 * @param groupType
	 */
	public List<Map<String, Object>> getPersonJson(String personName, String depName, String agencyId,String groupType);
	
	/**
	 * 回收站取人员
	 * @param personName
	 * @param depName
	 * @param agencyId
	 * @param groupType
	 */
	public List<Map<String, Object>> getPersonJsonZT(String personName, String depName, String agencyId,String groupType);

	/**
	 * 取角色表中类型为系统管理员的角色
	 */
	public List<Map<String, Object>> getSysRoleList(String proviso, String userId);
	
	/**
	 * 取角色表中类型非系统管理员的角色
	 */
	public List<Map<String, Object>> getTerminalRoleList(String proviso, String userId);

	/**
	 * 业务系统报表
	 * @return List<Map<String,Object>>  树节点对象
	 */
	public List<Map<String, Object>> getBusinessReports();

	/**
	 * 报表文件
	 * @return List<Map<String,Object>>  树节点对象
	 */
	public List<Map<String, Object>> getReportFiles();

}
