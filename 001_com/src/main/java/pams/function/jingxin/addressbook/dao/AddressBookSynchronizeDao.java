package pams.function.jingxin.addressbook.dao;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

import pams.function.jingxin.addressbook.bean.SynPersonBean;
import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

/**
 * Sync access for persons, departments, sync rules and person images. Time-window queries read
 * their start and end bounds from SynQueryParamBean. Every method declares Exception, so database
 * failures reach the caller.
 */
public interface AddressBookSynchronizeDao {

	/**
	 * 用户信息同步获取数据
	 * @param synParamBean
	 * @param page
	 * @return
	 */
	List<SynPersonBean> getListByPerson(SynQueryParamBean synParamBean, Page page) throws Exception;

	/**
	 * 用户检查获取人员最大时间
	 * @param synParamBean
	 * @return
	 */
	List<String> getPersonMaxUpdateTime(SynQueryParamBean synParamBean) throws Exception;
	/**
	 * 获取数据互检的内容
	 * @param synParamBean
	 * @return
	 */
	List<String> getAddressBookCheck(SynQueryParamBean synParamBean) throws Exception;

	/**
	 *
	 * 更新人员的最后更新时间
	 * @param synParamBean
	 */
	void updatePersonTime(SynQueryParamBean synParamBean)throws Exception;

	/**
	 * 部门信息同步获取数据
	 * @param synParamBean
	 * @param page
	 * @return
	 */
	List<Department> getListByDep(SynQueryParamBean synParamBean, Page page) throws Exception;

	/**
	 * 同步规则-删除
	 * @param personSynRule
	 */
	void deleteRule(Rule personSynRule) throws Exception;

	/**
	 * 同步规则-获取
	 * @param ruleId
	 */
	Rule getRule(String ruleId) throws Exception;

	/**
	 * 同步规则-新增
	 * @param rule
	 */
	void addRule(Rule rule) throws Exception;

	/**
	 * 同步规则-更新
	 * @param rule
	 */
	void updateRule(Rule rule) throws Exception;

	/**
	 * 同步规则-查询
	 * @param sql
	 */
	List<Rule> queryRuleListBySql(String sql) throws Exception;

	/**
	 * 同步规则-带参数查询
	 * @param sql
	 * @param args
	 * @return
	 * @throws Exception
	 */
	List<Rule> queryRuleListBySql(String sql, String[] args) throws Exception;
	
	/**
	 * 根据人员ID查询头像
	 * @param personId
	 * @return
	 * @throws Exception
	 */
	List<PersonImage> getPersonImage(String personId) throws Exception;
	
	/**
	 * 新增头像数据
	 * @param punn
	 * @throws Exception
	 */
	void addPersonImage(PersonImage punn) throws Exception;
	
	/**
	 * 更新头像数据
	 * @param punn
	 * @throws Exception
	 */
	void updatePersonImage(PersonImage punn) throws Exception;
	
}
