package pams.function.jingxin.addressbook.dao;

import com.ralvalor.pams.common.util.Page;

import java.util.List;
import java.util.Map;

import pams.function.jingxin.addressbook.bean.DepBean;
import pams.function.jingxin.addressbook.bean.PersonBean;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.PersonDetail;

/**
 * Read queries for the address book; every list query takes a Page. getPersons has three
 * overloads: a DepBean returns rows as string maps, a PersonBean returns PersonDetail entities,
 * and the form with an extra personId is documented as returning one person's information.
 */
public interface AddressBookDao {

	/**
	 * 获取下级部门
	 * @param depBean
	 * @param page
	 * @return
	 */
	List<DepDetail> getDeps(DepBean depBean, Page page);


	/**
	 * 获取父部门
	 * @param dep
	 * @param page
	 * @return
	 */
	List<DepDetail> getDepsUp(DepBean dep, Page page);


	/**
	 * 获取子部门
	 * @param dep
	 * @param page
	 * @return
	 */
	List<DepDetail> getDepsDown(DepBean dep, Page page);


	/**
	 * 获取部门下的人员列表-部门分组
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getPersonsDepChange(PersonBean personBean, Page page);


	/**
	 * 获取所有人员 单位分组
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getPersonsUnitChange(PersonBean personBean,Page page);

	/**
	 * 获取部门下的人员列表
	 * @param dep
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getPersons(DepBean dep, Page page);


	/**
	 * 获取人员详情
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<PersonDetail> getPersons(PersonBean personBean,Page page);


	/**
	 * 获取某个人员信息
	 * @param personBean
	 * @param personId
	 * @param page
	 * @return
	 */
	List<PersonDetail> getPersons(PersonBean personBean, String personId, Page page);

	/**
	 * 获取常用人员信息
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<PersonDetail> getPersonsForXJ(PersonBean personBean,Page page);
	/**
	 * 获取部门下的所有人  差异分组
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getPersonsChange(PersonBean personBean,Page page);


	/**
	 * 获取某个人的需要变动的数据
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getChangePersonsByPersonid(PersonBean personBean, Page page);

	/**
	 * 删除部门后删除的人员
	 * @param personBean
	 * @param page
	 * @return
	 */
	List<Map<String, String>> getDeletedPersons(PersonBean personBean,Page page);

	/**
	 * 获取最后更新时间
	 * @return
	 */
	String getLastUpdateTime();
	
	

}
