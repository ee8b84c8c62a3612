/*
 * Manages pre-entered officer records that wait for approval before they become regular users.
 * save and update check the officer code, identity number and each comma-separated mobile against
 * two stores: the pre-entry table (through the DAO) and existing users (through the user service).
 * The first clash throws a RuntimeException, so the transaction rolls back. approve moves a
 * pending record to rejected, or repeats the user-side checks, builds a Person with mobiles,
 * department and optional default roles, and registers it. The bean queries add department,
 * code-table and creator names for display. States used are "0" pending, "1" approved and "2"
 * rejected.
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.PersonTmpBean;
import com.ralvalor.pams.bims.dao.PersonTmpDao;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonTmp;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.PersonTmpService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 预录入警员信息serviceImpl
 */
@Service
public class PersonTmpServiceImpl implements PersonTmpService {

	/**
	 * Every read and write of PersonTmp rows goes through this DAO.
	 */
	@Autowired
	private PersonTmpDao dao;
	@Autowired
	private UserManageService userManageService;
	@Autowired
	private DepManageService depManageService;
	/**
	 * Turns the stored sex, police, position and person-type codes into display names.
	 */
	@Autowired
	private CommonCodeService commonCodeService;
	/**
	 * Supplies the isSetSysRole switch read in approve.
	 */
	@Autowired
	private SystemConfigService systemConfigService;
	/**
	 * Supplies the default roles granted on approval when that switch is "0".
	 */
	@Autowired
	private SysRoleService sysRoleService;
	
	/**
	 * The checks run in a fixed order, and the caller sees only the message of the first one that
	 * fails.
	 */
	@Transactional
	public void save(PersonTmp entity){
		//检验预录入库中是否存在相同警号的数据
		List<PersonTmp> existinfo = dao.getByCode(entity.getCode());
		if(!existinfo.isEmpty()){
			throw new RuntimeException("预录入警员警号已存在");
		}
		//校验警号
		boolean existcode = userManageService.checkCode(entity.getCode());
		if(existcode){
			throw new RuntimeException("警号已有警员使用");
		}
		//校验人员身份证
		boolean checkIdentifer = userManageService.checkIdentifer(entity.getIdentifier());
		if(checkIdentifer){
			throw new RuntimeException("身份证号已有警员使用");
		}
		
		//检验预录入库中是否存在相同身份证的数据
		existinfo = dao.getByIdentifier(entity.getIdentifier());
		if(!existinfo.isEmpty()){
			throw new RuntimeException("预录入警员身份证号已存在");
		}
		//检验预录入库中是否存在相同手机号的数据
		String[] mobiles = entity.getMobile().split(",");
		for (String mobileStr : mobiles) {
			existinfo = dao.getByMobile(mobileStr);
			if(!existinfo.isEmpty()){
				throw new RuntimeException("预录入警员手机号["+mobileStr+"]已存在");
			}
		}
		// The whole array goes to the user service in one call. A non-null return is a number
		// already held by a user and is shown in the message.
		String checkMobileIsExist = userManageService.checkMobileIsExist(mobiles);
		if(checkMobileIsExist!=null){
			throw new RuntimeException("手机号["+checkMobileIsExist+"]已有警员使用");
		}
		
		//置为待审批状态
		entity.setApprovalState("0");
		dao.save(entity);
		
	}
	
	@Transactional
	public void update(PersonTmp editBean) {
		//校验预录入信息
		PersonTmp personTmp = dao.getById(editBean.getId());
		// Only approved records are locked. Pending and rejected ones may still be edited.
		if("1".equals(personTmp.getApprovalState())){
			throw new RuntimeException("不能修改已审批的警员信息");
		}
		
		// The caller must put the current creator id on editBean, because equals is called on it.
		// A record saved by another creator is refused.
		if(!editBean.getCreatorId().equals(personTmp.getCreatorId())){
			throw new RuntimeException("不能修改其他用户提交警员信息");
		}
		
		//校验预录入库中是否存在相同警号的数据
		boolean checkTmpInfo = dao.checkCode(editBean.getCode(), editBean.getId());
		if(checkTmpInfo){
			throw new RuntimeException("预录入警员警号已存在");
		}
		//校验警号
		boolean existcode = userManageService.checkCode(editBean.getCode());
		if(existcode){
			throw new RuntimeException("警号已有警员使用");
		}
		//校验人员身份证
		boolean checkIdentifer = userManageService.checkIdentifer(editBean.getIdentifier());
		if(checkIdentifer){
			throw new RuntimeException("身份证号已有警员使用");
		}
		
		//检验预录入库中是否存在相同身份证的数据
		checkTmpInfo = dao.checkIdentifier(editBean.getIdentifier(),editBean.getId());
		if(checkTmpInfo){
			throw new RuntimeException("预录入警员身份证号已存在");
		}
		//检验预录入库中是否存在相同手机号的数据
		String[] mobiles = editBean.getMobile().split(",");
		for (String mobileStr : mobiles) {
			checkTmpInfo = dao.checkMobile(mobileStr,editBean.getId());
			if(checkTmpInfo){
				throw new RuntimeException("预录入警员手机号["+mobileStr+"]已存在");
			}
		}
		String checkMobileIsExist = userManageService.checkMobileIsExist(mobiles);
		if(checkMobileIsExist!=null){
			throw new RuntimeException("手机号["+checkMobileIsExist+"]已有警员使用");
		}

		
		personTmp.setCode(editBean.getCode());
		personTmp.setName(editBean.getName());
		personTmp.setSex(editBean.getSex());
		personTmp.setPersonType(editBean.getPersonType());
		personTmp.setPolice(editBean.getPolice());
		personTmp.setPosition(editBean.getPosition());
		personTmp.setIdentifier(editBean.getIdentifier());
		personTmp.setMobile(editBean.getMobile());
		personTmp.setDepId(editBean.getDepId());
		personTmp.setOfficePhone(editBean.getOfficePhone());
		personTmp.setOrderField(editBean.getOrderField());
		// Resetting to pending and clearing the opinion resubmits a rejected record for approval.
		personTmp.setApprovalState("0");
		personTmp.setFilePath1(editBean.getFilePath1());
		personTmp.setOpinion("");
		
		dao.update(personTmp);
	}
	
	@Transactional
	public void delete(String id) {
		dao.delete(id);
	}

	public PersonTmp getById(String id) {
		return dao.getById(id);
	}
	
	public List<PersonTmp> queryList(PersonTmpBean bean, Page page) {
		return dao.queryList(bean, page);
	}
	/**
	 * The page is applied in the DAO query. Each returned row then costs one department lookup,
	 * four code-name lookups and one creator lookup.
	 */
	public List<PersonTmpBean> queryBeanList(PersonTmpBean bean, Page page) {
		List<PersonTmpBean> beanList = new ArrayList<PersonTmpBean>();
		List<PersonTmp> list = this.queryList(bean, page);
		for (PersonTmp personTmp : list) {
			PersonTmpBean personTmpBean = new PersonTmpBean();
			// Copies same-named properties first. The name fields below are then filled from
			// lookups.
			BeanUtils.copyProperties(personTmp, personTmpBean);
			
			Department dep = depManageService.queryDepById(personTmp.getDepId());
			personTmpBean.setDepName(dep.getName());
			personTmpBean.setSexName(commonCodeService.getCodeNameByCode(personTmp.getSex(), "sex"));
			personTmpBean.setPoliceName(commonCodeService.getCodeNameByCode(personTmp.getPolice(), "2012"));
			personTmpBean.setPositionName(commonCodeService.getCodeNameByCode(personTmp.getPosition(), "2011"));
			personTmpBean.setPersonTypeName(commonCodeService.getCodeNameByCode(personTmp.getPersonType(), "PERSON_TYPE"));
			Person createor = userManageService.queryPersonById(personTmp.getCreatorId());
			personTmpBean.setCreatorName(createor.getName());
			
			beanList.add(personTmpBean);
		}
		return beanList;
	}
	
	@Transactional
	public ReturnResult approve(PersonTmp approveInfo) {
		// The result's rtnCode is "0" on success and "1" when the request was refused or the
		// record was sent back.
		ReturnResult rtnResult = new ReturnResult();
		PersonTmp personTmp = dao.getById(approveInfo.getId());
		//校验是否能够审批
		if(!"0".equals(personTmp.getApprovalState())){
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg("审批状态错误，不能审批");
			return rtnResult;
		}
		
		//拒绝则直接记录审批结果，否则校验后转为正式警员
		if("2".equals(approveInfo.getApprovalState())){
			personTmp.setApprovalState(approveInfo.getApprovalState());
			personTmp.setOpinion(approveInfo.getOpinion());
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg("操作成功");
			return rtnResult;
			
		}else{
			//校验警号
			boolean existcode = userManageService.checkCode(personTmp.getCode());
			if(existcode){
				personTmp.setApprovalState("2");
				personTmp.setOpinion("警号已有警员使用");
				dao.update(personTmp);
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg("警号已有警员使用，已退回");
				return rtnResult;
			}
			//校验人员身份证
			boolean checkIdentifer = userManageService.checkIdentifer(personTmp.getIdentifier());
			if(checkIdentifer){
				personTmp.setApprovalState("2");
				personTmp.setOpinion("身份证号已有警员使用");
				dao.update(personTmp);
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg("身份证号已有警员使用，已退回");
				return rtnResult;
			}
			//校验手机号
			String[] mobiles = personTmp.getMobile().split(",");
			String checkMobileIsExist = userManageService.checkMobileIsExist(mobiles);
			if(checkMobileIsExist!=null){
				personTmp.setApprovalState("2");
				personTmp.setOpinion("手机号["+checkMobileIsExist+"]已有警员使用");
				dao.update(personTmp);
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg("手机号["+checkMobileIsExist+"]已有警员使用，已退回");
				return rtnResult;
			}
			
			Person person = new Person();
			person.setName(personTmp.getName());
			person.setCode(personTmp.getCode());
			person.setIdentifier(personTmp.getIdentifier());
			person.setSex(personTmp.getSex());
			person.setPosition(personTmp.getPosition());
			person.setPolice(personTmp.getPolice());
			person.setOfficePhone(personTmp.getOfficePhone());
			person.setMobileMultimediaMessage(personTmp.getMobileMultimediaMessage());
			person.setMobilePersonal(personTmp.getMobilePersonal());
			//多条手机保存
			List<Mobile> mobileList = new ArrayList<Mobile>();
			// Each split number becomes one Mobile entry, while the raw comma string is still kept
			// in person.mobile.
			if(personTmp.getMobile()!=null){
				for (String strMobile : mobiles) {
					Mobile mobile = new Mobile();
					mobile.setMobile(strMobile);
					mobileList.add(mobile);
				}
				person.setMobiledList(mobileList);
			}
			person.setMobile(personTmp.getMobile());
			
			person.setOrderField(personTmp.getOrderField());
			// The department is fetched by depId and its code is copied into depCode, so the
			// department must exist.
			person.setDepartment(depManageService.queryDepById(personTmp.getDepId()));
			person.setPersonType(personTmp.getPersonType());
			person.setDepCode(person.getDepartment().getCode());
			//增加系统默认角色
			List<Role> roleList = new ArrayList<Role>();
			// Default roles are added only when the config value is "0". Otherwise the new user
			// gets an empty role list.
			String isSetSysRole = systemConfigService.getValueByCode("isSetSysRole");
			if("0".equals(isSetSysRole)){
				roleList.addAll(sysRoleService.queryDefaultRoleList());
			}
			person.setRoleList(roleList);
			person.setCreatorId(personTmp.getCreatorId());
			// Stamps the password-change date with the time of approval.
			person.setLastChangePwDate(new Date());
			userManageService.addUser(person);
			
			//修改预录入信息状态
			personTmp.setApprovalState("1");
			dao.update(personTmp);
			
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg("操作成功");
			return rtnResult;
		}
	}
	
	/**
	 * Builds the same display bean as queryBeanList, for one record fetched by id.
	 */
	public PersonTmpBean getBeanById(String id) {
		PersonTmp personTmp = getById(id);
		PersonTmpBean personTmpBean = new PersonTmpBean();
		BeanUtils.copyProperties(personTmp, personTmpBean);
		
		Department dep = depManageService.queryDepById(personTmp.getDepId());
		personTmpBean.setDepName(dep.getName());
		personTmpBean.setSexName(commonCodeService.getCodeNameByCode(personTmp.getSex(), "sex"));
		personTmpBean.setPoliceName(commonCodeService.getCodeNameByCode(personTmp.getPolice(), "2012"));
		personTmpBean.setPositionName(commonCodeService.getCodeNameByCode(personTmp.getPosition(), "2011"));
		personTmpBean.setPersonTypeName(commonCodeService.getCodeNameByCode(personTmp.getPersonType(), "PERSON_TYPE"));
		
		Person createor = userManageService.queryPersonById(personTmp.getCreatorId());
		personTmpBean.setCreatorName(createor.getName());
		return personTmpBean;
	}

}
