package com.ralvalor.pams.bims.service;

import com.ralvalor.pams.bims.bean.ImpPersonExcelBean;
import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.PersonExtraColumnBean;
import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.bean.QueryPersonExcelBean;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sso.bean.SynQueryParam;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * Person operations. checkCode and checkIdentifer each come in two forms, with and without an id,
 * mirroring the PersonTmp checks that exclude a given row. PersonStateCheckJob calls
 * changePersonDepByState when the personstatecheck switch is "on", and calls nothing else here.
 * checkCardCanEdit returns one of the five codes listed on it, so callers must handle every value
 * from 1 to 5. Batch lookups take lists of code, mobile or identifier; the single lookups return
 * one Person.
 */
public interface UserManageService {

	/**
	 * 新增使用者信息
	 * 
	 * @param person 用户信息
	 * @return String 使用者ID
	 */
	public String addUser(Person person);

	/**
	 * 新增使用者信息及设备
	 * 
	 * @param person 用户信息
	 * @param qb 设备信息
	 * @return String 使用者ID
	 */
	public String addUserAndDevice(Person person, QueryDeviceBean qb);
	
	/**
	 * This method takes query beans for the person and device rather than a Person entity, unlike
	 * addUser and addUserAndDevice.
	 */
	public void add(QueryPersonBean qb,QueryDeviceBean device);
	
	/**
	 * 修改用户信息
	 * 
	 * @param person 用户信息
	 */
	public void updateUser(Person person);

	/**
	 * 修改用户信息,不强制更新人员最后修改时间
	 * 
	 * @param person
	 */
	public void updateUserNotUpdateLastupdatetime(Person person);

	/**
	 * 
	 * @desc 客户端登录时更新个人信息.如登录时间
	 */
	public void updateClientLoginTime(Person person);

	/**
	 * 
	 * @desc 查询编辑历史
	 */
	public List<PersonUpdated> queryEditHistoryById(String personId);

	/**
	 * 根据使用者id删除使用者信息
	 * 
	 * @param personId 使用者id
	 */
	public void deletePersonById(String personId);

	/**
	 * 删除使用者信息
	 * 
	 * @param id
	 */
	public void delete(String id);

	/**
	 * 根据使用者id查询使用者信息
	 * 
	 * @param userId 使用者id
	 * @return Person
	 */
	public Person queryPersonById(String userId);

	/**
	 * 查询用户信息
	 * 
	 * @param qp 查询条件
	 * @param controlDepIds 控制部门
	 * @return List<Person>
	 */
	public List<Person> queryPersonList(QueryPersonBean qp, String controlDepIds,
			String name, Page p);

	/**
	 * 查询用户信息
	 * 
	 * @param qp 查询条件
	 * @param controlDepIds 控制部门
	 * @return List<QueryPersonBean>
	 */
	public List<QueryPersonBean> queryPersonList2(QueryPersonBean qp, String controlDepIds,
			String name, Page p);

	/**
	 * 根据code,从数据库中查询对应的人员
	 * 
	 * @param code
	 * @return
	 */
	public Person getUserByCode(String code);

	/**
	 * 根据mobile,从数据库中查询对应的人员
	 * 
	 * @param mobile
	 * @return
	 */
	public Person getUserByMobile(String mobile);
	
	/**
	 * 根据code批量查询人员
	 * @param codes	警号
	 * @return
	 */
	public List<Person> queryUserListByCode(List<String> codes);
	
	/**
	 * 根据mobile批量查询人员
	 * @param mobiles	手机号码
	 * @return
	 */
	public List<Person> queryUserListByMobile(List<String> mobiles);
	
	/**
     * 根据标识批量查询人员
     * @param identifiers
     * @return
     */
    public List<Person> queryUserListByIdentifier(List<String> identifiers);

	/**
	 * 根据mobile,从数据库中查询对应手机设备
	 * 
	 * @param mobile
	 * @return
	 */
	public Mobile getMobile(String mobile);

	/**
	 * 根据identifer，从数据库中查询对应的人员是否存在
	 * 
	 * @param identifer
	 * @return
	 */
	public Person getUserByIdentifer(String identifer);

	/**
	 * 编辑人员及设备信息
	 */
	public void updatePersonForEdit(QueryPersonBean qb, QueryDeviceBean qd, String oldPersonId) throws Exception;

	/**
	 * 查询用户相关信息
	 * 
	 * @param qp 查询条件
	 * @param controlDepIds 控制部门
	 * @return List<PersonExcel>
	 */
	public List<PersonExcel> queryPersonExcelList(QueryPersonExcelBean qp, String controlDepIds, Page p);

	/**
	 * 保存用户皮肤设置信息
	 * 
	 * @param personId	用户Id
	 * @param skin	皮肤Id
	 */
	public void saveSkin(String personId, String skin);
	
	/**
   * 保存用户快捷菜单设置信息
   * 
   * @param personId	用户Id
   * @param menu	快捷菜单
   */
  public void savaShortcutMenu(String personId, String menu);

	/**
	 * 批量导入人员
	 * @param file
	 * @param personSet
	 * @param addList
	 * @param updateList
	 * @param errorList
	 * @param resultMap
	 * @param userId
	 * @param httpRequest
	 * @throws Exception
	 */
	public void importPerson(MultipartFile file, Set<ImpPersonExcelBean> personSet, List<ImpPersonExcelBean> addList,
							  List<ImpPersonExcelBean> updateList,  List<ImpPersonExcelBean> errorList, Map resultMap,
							  String userId,HttpServletRequest httpRequest) throws Exception;

	/**
	 * 判断手机是否已经存在使用者，如果不存在则删除;如果存在，则不变
	 * 
	 */
	public void deleteNoPersonMobile();

	/**
	 * 校验表中验证的证件号是否存在
	 * 
	 * @param identifier
	 * @return boolean
	 */

	public boolean checkIdentifer(String identifier);

	/**
	 * 校验表中验证的证件号是否存在
	 * 
	 * @param identifier
	 * @param id
	 * @return boolean
	 */

	public boolean checkIdentifer(String identifier, String id);

	/**
	 * 判断用户系统编码或警号是否存在
	 * 
	 * @param code 警号
	 * @return
	 */
	public boolean checkCode(String code);

	/**
	 * 根据用户id获取用户信息判断用户系统编码或警号是否存在
	 * 
	 * @param code 警号
	 * @param id
	 * @return
	 */
	public boolean checkCode(String code, String id);

	/**
	 * 根据用户id删除设备
	 * 
	 * @param id
	 * @return
	 */
	public void deleteDeviceByPersonId(String id);

	/**
	 * 获取安全审计员、内部审计员
	 * @param auditorType
	 * @return
	 */
	public List<Person> getWorkFlowUserList(String auditorType, String depId, String keyword);

	/**
	 * @param personId
	 * @param auditorType
	 * @param name
	 * @param flowDefId	流程类型
	 * @return
	 */
	public List<Person> getWorkFlowUserList(String personId, String auditorType, String name, String flowDefId);
	
	/**
	 * 根据页面所选部门id查询对应安全审计员、内部审计员
	 */
	public List<Person> getWorkFlowUserListByDep(String auditor, String encodeDepId, String name, String flowDefId);
	
	/**
	 * 根据页面所选部门id和申请部门id查询对应安全审计员、内部审计员
	 */
	public List<Person> getWorkFlowUserListByDepAndDepApply(String auditor, String encodeDepId, String applyDepId, String flowDefId);
	
	/**
	 * 根据编辑流程中所选部门组id查询对应安全审计员、内部审计员
	 * @param auditorType
	 * @return
	 */
	public List<Person> getWorkFlowUserListByGroupDep(String auditorType, String groupDepId, String name);
	/**
	 * 保存用户的控制部门信息
	 * 
	 * @param personId	用户Id
	 * @param controlDeps	用户控制部门Id
	 * @param operatorId  	当前操作用户id
	 */
	public void saveControlDeptList(String personId , String controlDeps ,String operatorId);
	
	/**
	 * 根据用户ID获取用户信息，包含用户管理的部门信息（控制部门）
	 * 
	 * @param personId
	 * @return
	 */
	public PersonBean getPersonById(String personId);
	
    /**
     * 根据部门id获取审计员信息
     * @param encodeDepartIds
     * @return
     */
    public String getWorkFlowUser(String encodeDepartIds,String  auditorType);
    
    /**
     * 检查手机是否绑定了终端
     * @param mobiles
     * @return
     */
    public String checkMobileIsExist(String[] mobiles);
    
    /**
     * 检查人员是否可以删除,凡是涉及到人员的地方都不能删除
     * @param personId
     * @return
     */
    public boolean checkdelete(String personId);

    /**
     * @desc 	校验加密卡是否可以编辑
     * @return 
    		1:已发新卡不能再编辑。2:新卡在审批。3:新卡在审批未谈终端，但是新旧卡都处于正常状态，正常编辑人员并且使用新卡绑定。
    		4:新卡在审批，已经谈终端。新卡不能错卡注销，正常编辑人员并使用新卡绑定。5:新卡审批，新旧卡处于不正常状态，提示待重做。
     *  
     */
    public int checkCardCanEdit(String personId);
    
    /**
     * 根据人员ID查询绑定状态
     * @param person_id
     * @return
     */
    public String getBingDingState(String person_id);
	/**
	 * 根据人员id和部门id判断人员是否属于该部门
	 * 
	 * @param personId
	 * @param depId
	 * @return
	 */
	public boolean judgePerson(String personId, String depId);
	
	/**
	 * 根据用户code或用户name所在部门查询对应人员
	 * @param name
	 * @param code
	 * @param depId
	 * @param p
	 * @return List<Person>
	 */
	public List<Person> queryPersonListByNameOrCode(String name, String code,String depId, Page p);
	
	/**
	 * 根据条件查询人员
	 * @param param
	 * @param page
	 * @return
	 */
	public List<Person> querySynPersonList(SynQueryParam param, Page page);

    /**
     * 根据条件查询人员，排除部分用户
     *
     * @param param
     * @param page
     * @return
     */
    public List<Person> querySynPersonListWithoutFuJing(SynQueryParam param, Page page);
	
	/**
	 * Changes one user's department by id. changePersonDepByState is the batch form driven by
	 * person state.
	 */
	public void updateUserDep(String userId, String depId);
	/**
	 * 获取人员账号下所有人员信息
	 * @param qp
	 * @return
	 */
	public List<Person> queryPerson(QueryPersonBean qp);
	
	/**
	 * 获取人员账号下所有未绑卡人员信息
	 * @param qp
	 * @return
	 */
	public List<Person> queryNotCardPerson(QueryPersonBean qp);
	
	
	/**
	 * 单位证、密码证申请
	 * @ qp 申请者
	 * @ qd 设备信息
	 */
	public Person applyJwt(QueryPersonBean qp,QueryDeviceBean qd);
	
	/**
	 * 根据部门id查询部门下人员信息
	 * @param depId	部门Id
	 * @return
	 */
	public List<TreePerson> queryTreePersonList(String depId, String controlDeptIds);
	
	/**
	 * 根据部门id查询部门下人员信息
	 * @param depId	部门Id
	 * @return
	 */
	public List<TreePerson> queryTreePersonList(String depId, String controlDeptIds, String auditType);
	
	/**
	 *  根据人员状态将人员单位变换到待定或退休单位
	 */
	public  void changePersonDepByState();
	
	/**
	 * 根据用户查询已绑定终端信息
	 */
	public List<PersonTerminal> queryUseImeiList(String personId);

	/**
	 * 根据人员ID查询扩展信息
	 * @param personId
	 * @return
	 */
	public List<PersonExtraColumnBean> getPersonExtraByPersonId(String personId);

	/**
	 * 根据人员ID批量查询扩展信息
	 * @param personIds
	 * @return Map<personId, List<PersonExtraColumnBean>>
	 */
	public Map<String, List<PersonExtraColumnBean>> getPersonExtraByPersonIds(List<String> personIds);
}
