package pams.function.jingxin.addressbook.service;

import java.util.List;
import java.util.Map;

import pams.function.jingxin.addressbook.bean.ReqChangePersonsByIds;
import pams.function.jingxin.addressbook.bean.ReqChangePersonsByPersonid;
import pams.function.jingxin.addressbook.bean.ReqDeletedPersons;
import pams.function.jingxin.addressbook.bean.ReqDepByPersonId;
import pams.function.jingxin.addressbook.bean.ReqDepsByType;
import pams.function.jingxin.addressbook.bean.ReqDepsNewByPersonId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByDepartmentId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByIds;
import pams.function.jingxin.addressbook.bean.ReqPersonsByPersonId;
import pams.function.jingxin.addressbook.bean.ReqPersonsByQueryKey;
import pams.function.jingxin.addressbook.bean.ReqPersonsDepChange;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.PersonDetail;

/**
 * pams通讯录接口
 *
 */
public interface AddressBookService {

	/**
	 * 根据方案查询部门组织。
	 * 
	 * @param reqDepsByType 接口参数
	 * @return
	 */
	public List<DepDetail> getDepsByType(ReqDepsByType reqDepsByType);

	/**
	 * 根据人员获取最上层部门组织信息。
	 * 
	 * @param reqDepByPersonId 接口参数
	 * @return
	 */
	public DepDetail getDepByPersonId(ReqDepByPersonId reqDepByPersonId);

	/**
	 * 根据时间、人员及相关信息获取部门组织数据。
	 * 
	 * @param reqDepsNewByPersonId 接口参数
	 * @param data 接口返回参数
	 * @param appendDetail 接口返回属性
	 */
	public void getDepsNewByPersonId(ReqDepsNewByPersonId reqDepsNewByPersonId, List<DepDetail> data, Map<String, String> appendDetail);

	/**
	 * 获取所有更新过部门的人员。
	 * 
	 * @param reqPersonsDepChange 接口参数
	 * @return 接口返回参数
	 */
	public List<Map<String, String>> getPersonsDepChange(ReqPersonsDepChange reqPersonsDepChange);

	/**
	 * 获取当前登陆人所在组织（按参数）部门内的所有人员信息。
	 * 
	 * @param reqPersonsByPersonId 接口参数
	 * @return 接口返回参数
	 */
	public List<String> getPersonsByPersonId(ReqPersonsByPersonId reqPersonsByPersonId);

	/**
	 * 获取某一部门组织内的所有人员信息。
	 * 
	 * @param reqPersonsByDepartmentId 接口参数
	 * @return 接口返回参数
	 */
	public List<String> getPersonsByDepartmentId(ReqPersonsByDepartmentId reqPersonsByDepartmentId);

	/**
	 * 根据人员id获取人员详细信息。
	 * 
	 * @param reqPersonsByIds 接口参数
	 * @return 接口返回参数
	 */
	public List<PersonDetail> getPersonsByIds(ReqPersonsByIds reqPersonsByIds);

	/**
	 * 搜索组织、人员。
	 * 
	 * @param reqPersonsByQueryKey 接口参数
	 * @return
	 */
	public List<PersonDetail> getPersonsByQueryKey(ReqPersonsByQueryKey reqPersonsByQueryKey);
	
	/**
	 * Same search as getPersonsByQueryKey, but matchRule is handed to the DAO. The implementation
	 * performs no personId or searchContent check, and returns an empty list instead of null.
	 */
	public List<PersonDetail> getPersonsByQueryKeyV3(ReqPersonsByQueryKey reqPersonsByQueryKey, String matchRule);

	/**
	 * 搜索组织、人员(按登录人员类型区分查询方式)。
	 * 
	 * @param reqPersonsByQueryKey 接口参数
	 * @return
	 */
	public List<PersonDetail> getPersonsByQueryKeyV2(ReqPersonsByQueryKey reqPersonsByQueryKey);

	/**
	 * 获取通过人员id获取增量变化的人员id列表。
	 * 
	 * @param reqChangePersonsByIds 接口参数
	 * @return
	 */
	public List<String> getChangePersonsByIds(ReqChangePersonsByIds reqChangePersonsByIds);

	/**
	 * 获取通过组织id获取增量变化的人员id列表。
	 * 
	 * @param reqChangePersonsByPersonid 接口参数
	 * @return
	 */
	public List<String> getChangePersonsByPersonid(ReqChangePersonsByPersonid reqChangePersonsByPersonid);

	/**
	 * 获取时间段内所有失效的人员id列表。
	 * 
	 * @param reqDeletedPersons 接口参数
	 * @return
	 */
	public List<String> getDeletedPersons(ReqDeletedPersons reqDeletedPersons);

	/**
	 * 获取全局最后更新时间。
	 * 
	 * @return
	 */
	public String getLastUpdateTime();
}
