package pams.function.jingxin.addressbook.service;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynRst;

import java.util.List;

import pams.function.jingxin.addressbook.bean.SynQueryParamBean;
import pams.function.jingxin.addressbook.bean.UpdatePersonalMobileParam;
import pams.function.jingxin.addressbook.entity.PersonImage;
import pams.function.jingxin.addressbook.entity.Rule;

/**
 * Synchronisation and rule maintenance for the address book. Most methods declare Exception, but
 * updatePersonLastTimeForFirstLogin returns an int count and updatePersonOfficePhone returns a
 * Result without declaring checked exceptions.
 */
public interface AddressBookSynchronizeService {

	/**
	 * 同步修改通信录用户信息方法
	 * @param synQueryParamBean 同步业务系统内的对象数据
	 * @param  sourceType 同步修正信息来源
	 * @return
	 * @throws Exception
	 */
	public SynRst basicInfoSyn(SynQueryParamBean synQueryParamBean,String sourceType) throws Exception;
	
	/**
	 * 验证通信录组织信息是否发生变化
	 * @param synQueryParamBean 同步业务系统内的对象数据
	 * @return
	 * @throws Exception
	 */
	public SynRst getAddressBookCheck(SynQueryParamBean synQueryParamBean) throws Exception;
	
	/**
	 * 修改通讯录人员更新时间
	 * @param synQueryParamBean 同步业务系统内的对象数据
	 * @return SynRst<?>
	 * @throws Exception
	 */
	public SynRst updatePersonTime(SynQueryParamBean synQueryParamBean) throws Exception;
	
	/**
	 * 根据规则编码获取规则
	 * @param code 规则编码
	 * @return
	 * @throws Exception
	 */
	public Rule getRule(String code) throws Exception;

	/**
	 * 新增或更新规则
	 */
	public void addAndUpdateRule(Rule rule) throws Exception;
	
	/**
	 * 查询规则列表
	 * @return
	 * @throws Exception
	 */
	public List<Rule> queryRuleListBySql() throws Exception;
	
	/**
	 * 根据规则编码查询规则列表
	 * @return
	 * @throws Exception
	 */
	public List<Rule> queryRuleListByCode(String code) throws Exception;
	/**
	 * 返回组织下的组织
	 * @return
	 */
	public List<Department> getHLDep(String type) throws Exception;
	
	/**
	 * 保存或更新人员头像
	 * @param personImage
	 */
	public void saveOrUpdatePersonImage(PersonImage personImage) throws Exception;
	
	/**
	 * 首次登录时更新通讯录用户最后操作时间
	 */
	public int updatePersonLastTimeForFirstLogin(String personId);
	/**
	 * 个人信息修改通讯录接口
	 * @param param
	 * @return
	 */
	public Result updatePersonOfficePhone(UpdatePersonalMobileParam param);
	
}
