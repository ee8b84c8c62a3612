/*
 * Registers, updates, logically deletes and queries MDP persons, changes their passwords, and runs
 * combined MDP/police lookups. Request data arrives in QueryParamPoliceAndMDP, often as JSON
 * strings parsed with Util.readValue. A parse or validation failure returns flag "1" with a bundle
 * message, and success returns flag "0". Persisting writes go through saveMDPPerson or the
 * single-entity updateMDPPerson, which stamp timestamps before calling PersonMDPDao. Query results
 * are enriched with comma-joined role ids and the service unit's department name before they are
 * returned.
 */
package com.ralvalor.pams.syn.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.service.SystemConfigService;
import com.ralvalor.pams.syn.bean.DepEnableRstBean;
import com.ralvalor.pams.syn.bean.MDPPersonAndRole;
import com.ralvalor.pams.syn.bean.MDPPersonRoleBean;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.dao.PersonMDPDao;
import com.ralvalor.pams.syn.dao.PoliceAndMDPDao;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.entity.MDPPerson;
import com.ralvalor.pams.syn.service.BaseInfoQueryService;
import com.ralvalor.pams.syn.service.PersonMDPService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a transaction that also rolls back on checked exceptions, so the
 * RuntimeExceptions thrown by the save checks or by the remote department deletion undo the
 * surrounding database changes.
 */
@Transactional(rollbackFor=Exception.class)
@Service
public class PersonMDPServiceImpl implements PersonMDPService {
	
	@Autowired
	private PersonMDPDao personMDPDao;
	
	@Autowired
	private PoliceAndMDPDao policAndMDPDao;
	
	@Autowired
    private UserManageService userManagerService;
	
	@Autowired
	private SystemConfigService systemConfigService;
	
	@Autowired
    private ResourceBundleMessageSource message;
	   
	@Autowired
	private BaseInfoQueryService baseInfoQueryService;
	
	@Autowired
    private SysRoleService sysRoleService;
	
	@Autowired
	private DepManageService depManageService;
	
	private static Logger log = Logger.getLogger(PersonMDPServiceImpl.class);

	@Override
	public Result addMDPPerson(QueryParamPoliceAndMDP queryParam) {
		String personJson = queryParam.getPerson();
		Result rst = new Result();
		MDPPersonAndRole personAndRole = null;
		try {
			personAndRole = Util.readValue(personJson, MDPPersonAndRole.class);
		} catch (Exception e) {
			log.error("添加人员失败：人员信息JSON格式错误" + personJson, e);
			rst.setFlag("1");
			rst.setMessage(MessageManager.getProMessage(message, "syn.paramerror.personjson"));
			return rst;
		}
		String[] roles = personAndRole.getRoles();
		MDPPerson person = new MDPPerson();
		// Copies same-named properties; the roles array is converted separately below.
		BeanUtils.copyProperties(personAndRole, person);
		// When roles is null, setPersonRoles is not called, so the person keeps whatever
		// copyProperties gave it.
		if (roles != null) {
			List<Role> roleList = new ArrayList<Role>();
			for(String roleId : roles) {
				if (StringUtils.isNotBlank(roleId)) {
					Role role = new Role();
					role.setId(roleId);
					roleList.add(role);
				}
			}
			person.setPersonRoles(roleList);
		}
		saveMDPPerson(person);
		rst.setFlag("0");
		// The id returned is the one present on the person after personMDPDao.save.
		rst.setId(person.getId());
		return rst;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Result updateMDPPerson(QueryParamPoliceAndMDP queryParam) {
		String personJsons = queryParam.getPersons();
		Result rst = new Result();
		List<MDPPerson> personList = new ArrayList<MDPPerson>();
		MDPPerson[] persons = null;
		try {
			persons = Util.readValue(personJsons, MDPPerson[].class);
			// A JSON value that parses to null (for example the literal null) is reported the same
			// way as malformed JSON.
			if (persons == null) {
				log.error("更新人员失败：人员信息JSON格式错误:" + personJsons);
				rst.setFlag("1");
				rst.setMessage(MessageManager.getProMessage(message, "syn.paramerror.personjson"));
				return rst;
			}
		} catch (Exception e) {
			log.error("更新人员失败：人员信息JSON格式错误:" + personJsons, e);
			rst.setFlag("1");
			rst.setMessage(MessageManager.getProMessage(message, "syn.paramerror.personjson"));
			return rst;
		}
		
		for(MDPPerson person : persons) {
			// A stored record must exist for every id in the array, because its fields are read
			// without a null check.
			MDPPerson personRes = personMDPDao.getById(person.getId());
			String verifyState = person.getVerifyState();
			if ("1".equals(personRes.getPersonType()) && "4".equals(personRes.getVerifyState())) {
			    List<Role> roles = personRes.getPersonRoles();
			    for(Role role : roles) {
			        if ("3".equals(role.getId())) {
			            verifyState = "1"; //已有角色中包含ID为3的角色时，审核状态置为1
			            break;
			        }
			    }
			}
			
			personRes.setCode(person.getCode());
			personRes.setVerifyState(verifyState);
			personRes.setMobile(person.getMobile());
			personRes.setMail(person.getMail());
			personRes.setDepId(person.getDepId());
			personRes.setDepName(person.getDepName());
			personRes.setPersonContent(person.getPersonContent());
			personRes.setPersonType(person.getPersonType());
			personRes.setServiceUnitId(person.getServiceUnitId());
			personRes.setVendorsName(person.getVendorsName());
			personRes.setVendorsAddress(person.getVendorsAddress());
			personRes.setVendorsLogoPath(person.getVendorsLogoPath());
			personRes.setVendorsTelno(person.getVendorsTelno());
            // ifDelete is copied only when it is "0" or "1"; null or any other value keeps the
            // stored flag.
            if("0".equals(person.getIfDelete()) || "1".equals(person.getIfDelete())){
                personRes.setIfDelete(person.getIfDelete());
            }

			// enabled follows the same rule: only "1" or "0" replace the stored value.
			if("1".equals(person.getEnabled()) || "0".equals(person.getEnabled())){
	            personRes.setEnabled(person.getEnabled());
	        }
			// Roles are replaced wholesale. A null roleIds array gives an empty list, which clears
			// every role.
			String[] roleIdArr = person.getRoleIds();
			List<Role> roleList = new ArrayList<Role>();
			if (roleIdArr != null) {
				for(String roleId : roleIdArr) {
					if (StringUtils.isNotBlank(roleId)) {
						Role role = new Role();
						role.setId(roleId);
						roleList.add(role);
					}
				}
			}
			personRes.setPersonRoles(roleList);
			// Calls the entity overload, which stamps lastUpdateTime before the DAO update.
			updateMDPPerson(personRes);
		}
		rst.setFlag("0");
		rst.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
		return rst;
	}

	@Override
	@Transactional
	public Result deleteMDPPerson(QueryParamPoliceAndMDP queryParam) {
		String id = queryParam.getPersonId();
		/** 删除原因 deleteReason */
        String deleteReason = queryParam.getDeleteReason();
		Result rst = new Result();
		MDPPerson person = personMDPDao.getById(id);
		if (person == null) {
			rst.setFlag("1");
			rst.setMessage(MessageManager.getProMessage(message, "syn.person.delete.error.notfindperson"));
			return rst;
		}
		//逻辑删除人员，并删除其单位信息
		person.setIfDelete("1");
		person.setDeleteReason(deleteReason);//设置原因
		updateMDPPerson(person);
		// The boolean result is ignored, because the helper only ever returns true or throws.
		deleteMDPDep(person.getDepId());
		rst.setFlag("0");
		rst.setId(person.getId());
		return rst;
	}
	/**
	 * Mdp对接，删除单位信息
	 * @param depId
	 */
	private boolean deleteMDPDep(String depId) {
		// A blank department id needs no remote call and counts as success.
		if(StringUtils.isBlank(depId)) {
			return true;
		}
		// Builds the endpoint from the MDP_SERVER_URL setting plus a fixed path, and sends a
		// form-encoded body carrying depId and a zero flag.
		String mdpUrl = systemConfigService.getValueByCode("MDP_SERVER_URL");
		mdpUrl = mdpUrl + "/pmag/register/delDepartment.do?type=json";
		String param="ifEnabel="+0+"&depId="+depId;
		HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
		DepEnableRstBean rstBean = new DepEnableRstBean();
		try {
            String rst = httpRequestUtil.post(mdpUrl, param);
            rstBean = Util.readValue(rst, DepEnableRstBean.class);
        } catch (Exception e) {
            throw new RuntimeException("调用单位删除接口失败");
        }
		// Only a response state of "1" counts as success; a null bean or any other state throws.
		if(rstBean!=null&&"1".equals(rstBean.getState())){
			return  "1".equals(rstBean.getState());
		}
		throw new RuntimeException("调用单位删除接口失败");
	}

	@Override
	public Result updatePassword(QueryParamPoliceAndMDP queryParam) {
		String personId = queryParam.getPersonId();
		String oldPassword = queryParam.getOldPassword();
		String newPassword = queryParam.getNewPassword();
		Result rst = new Result();
		Md5PwdEncoder md5Util = Md5PwdEncoder.getInstance();
		String password = null;
		MDPPerson person = personMDPDao.getById(personId);
		Person police = null;
		if (person != null) {
			password = person.getPassword();
		} else {
			police = userManagerService.queryPersonById(personId);
			if (police != null) {
				password = police.getPassword();
			}
		}
		
		if ( person == null && police == null) {
			rst.setFlag("1");
			rst.setMessage(MessageManager.getProMessage(message, "syn.person.query.error.notfind"));
			return rst;
		}
		// A null old password is rejected. The stored password must be non-null, since equals is
		// called on it.
		if (oldPassword == null || !password.equals(md5Util.encodePassword(oldPassword))) {
			rst.setFlag("1");
			rst.setMessage(MessageManager.getProMessage(message, "syn.person.update.password.error.passwordwrong"));
			return rst;
		} else {
			if (person != null) {
				person.setPassword(md5Util.encodePassword(newPassword));
				updateMDPPerson(person);
			} else {
				police.setPassword(md5Util.encodePassword(newPassword));
				userManagerService.updateUser(police);
			}
		}
		rst.setFlag("0");
		rst.setId(personId);
		rst.setMessage(MessageManager.getProMessage(message, "common.message.operate.success"));
		return rst;
	}

	@Override
	public SynRst<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP queryParam) {
		QueryParamPoliceAndMDP param = null;
		SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();

		if (StringUtils.isBlank(queryParam.getParam())) {
			param = queryParam;
		} else {
			try {
				param = Util.readValue(queryParam.getParam(), QueryParamPoliceAndMDP.class);
			} catch (Exception e) {
				log.error("查询异常，JSON转换对象出错：" + queryParam.getParam(), e);
				synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.paramjsonerror"));
				return synRst;
			}
		}
		
		// Third-party id, page number and page size always come from the outer request, even when
		// the filter was parsed from JSON.
		synRst = queryMDPAndPolice(queryParam.getThirdId(), queryParam.getPageNo(), queryParam.getPageSize(), param);
		return synRst;
	}

	@Override
	public SynRst<MDPAndPolice> queryMDPAndPolice(String thridId, String pageNo, String pageSize,
			QueryParamPoliceAndMDP param) {
		SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();
		Page page = new Page();
		int iPageNo = 0;
		int iPageSize = 0;
		try {
			iPageNo = Integer.parseInt(pageNo);
			iPageSize = Integer.parseInt(pageSize);
		} catch (NumberFormatException e1) {
			log.error(new StringBuilder("查询失败：查询页数或每页数量格式错误")
					.append("pageNO:").append(pageNo).append(" pageSize:").append(pageSize).toString(), e1);
			synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.pageinfowrong"));
			return synRst;
		}
		if (iPageSize < 1) {
			synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.pagesizethanzero"));
			return synRst;
		}
		if (iPageNo < 1) {
			synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.pagenothanzero"));
			return synRst;
		}
		int i_configPageSize = 0;
		String configPageSize = systemConfigService.getValueByCode("syninfo_pagesize");
		try {
			i_configPageSize = Integer.parseInt(configPageSize);
		} catch (NumberFormatException e) {
			// An unparsable setting leaves the value at 0, which the next check reports as a
			// configuration error.
			log.error("系统参数配置-每页数量配置错误:" + configPageSize, e);
		}
		if (i_configPageSize < 1) {
			synRst.setResult("1", MessageManager.getProMessage(message, "syn.person.query.error.sysconfpagesizeerror"));
			return synRst;
		}
		if (iPageSize > i_configPageSize) {
			iPageSize = i_configPageSize;
		}
		
		page.setPage(iPageNo);
		page.setRp(iPageSize);
		// The page carries the page number and size into the DAO; the total sent back as count is
		// read from it after the query.
		List<MDPAndPolice> list = policAndMDPDao.querySynMDPPersonList(param, page);
		if (list != null) {
			for(MDPAndPolice p : list) {
				// Roles are queried once per row. If that query returns null, the row keeps no
				// role string and also skips the service unit name lookup.
				List<MDPPersonRoleBean> rs = queryMDPPersonRole(new String[] {p.getId()});
				if (rs == null) {
					continue;
				}
				// Joins role ids with commas and strips the trailing comma: roles A and B give
				// "A,B", and an empty list gives "".
				String tmp = "";
				for(MDPPersonRoleBean role : rs) {
					tmp += role.getRoleId() + ",";
				}
				if (tmp.endsWith(",")) {
					tmp = tmp.substring(0, tmp.length() - 1);
				}
				p.setPersonRoles(tmp);
                if(p.getServiceUnitId()!=null){
                    Department dep=depManageService.queryDepById(p.getServiceUnitId());
                    if(dep!=null){
                        p.setServiceUnitName(dep.getName());
                    }
                }
			}
		}
		synRst.setCount(page.getTotal());
		synRst.setList(list);
		synRst.setResult("0", MessageManager.getProMessage(message, "common.message.operate.success"));
		return synRst;
	}

	@Override
	public void updateMDPPassword(String newPassword, String personId) {
		MDPPerson person = personMDPDao.getById(personId);
		person.setPassword(Md5PwdEncoder.getInstance().encodePassword(newPassword));
		updateMDPPerson(person);
	}

	@Override
	public boolean checkIdentifier(QueryParamPoliceAndMDP queryParam) {
		String identifier = queryParam.getIdentifier();
		return checkIdentifierExist(identifier);
	}
	
	/**
	 * A case-insensitive match on either identifier or code, so it serves both uniqueness checks
	 * in saveMDPPerson.
	 */
	private boolean checkIdentifierExist(String identifier) {
		MDPAndPolice person = policAndMDPDao.getByIdentifierOrCodeIgnoreCase(identifier);
		return person != null;
	}

	@Transactional(propagation=Propagation.REQUIRED)
	@Override
	public MDPPerson saveMDPPerson(MDPPerson person) {
		if (checkIdentifierExist(person.getIdentifier())) {
			throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.identifierexist"));
		}
		if (checkIdentifierExist(person.getCode())) {
			throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.codeexist"));
		}
		String isCheckIdentifier = systemConfigService.getValueByCode("isCheckIdentifier");
		if ("1".equals(isCheckIdentifier)) {
			String name = null;
			try {
				name = baseInfoQueryService.queryNameFromQGK(person.getIdentifier());
			} catch (Exception e) {
				log.error("全国库人员身份证号失败！");
				throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.queryQGKerror"));
			}
			if (name == null || !name.equals(person.getName())) {
				throw new RuntimeException(MessageManager.getProMessage(message, "syn.person.save.error.identifierornamewrong"));
			}
		}
		person.setIdentifier(person.getIdentifier());
		person.setPassword(Md5PwdEncoder.getInstance().encodePassword(person.getPassword()));
		person.setCreateDate(new Date());
		// lastUpdateTime is kept as epoch milliseconds, matching updateMDPPerson.
		person.setLastUpdateTime(new Date().getTime());
		person.setIfDelete("0");
		person.setEnabled("1");
		personMDPDao.save(person);
		return person;
	}
	
    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void updateMDPPerson(MDPPerson person) {
        person.setLastUpdateTime(new Date().getTime());
        personMDPDao.update(person);
    }
    
    @Override
    public void updateMDPPersonVerifyState(String id, String verifyState) {
        MDPPerson person = getMDPPersonById(id);
        person.setVerifyState(verifyState);
        person.setOpenDate(new Date());
        updateMDPPerson(person);
    }

	@Transactional(propagation=Propagation.REQUIRED)
	@Override
	public void deleteMDPPerson(MDPPerson person) {
		personMDPDao.delete(person);
	}

	@Override
	public MDPPerson getMDPPersonById(String id) {
		MDPPerson person = personMDPDao.getById(id);
        Department dep = null;
        if(person.getServiceUnitId()!=null)  dep = depManageService.queryDepById(person.getServiceUnitId());
        if(dep != null) {
            person.setServiceUnitName(dep.getName());
        }
		return person;
	}

	@Override
	public Result updateMDPPasswordForAdmin(QueryParamPoliceAndMDP queryParam) {
		String newPassword = queryParam.getNewPassword();
		
		newPassword = systemConfigService.getValueByCode("defaultPass");
		
		String personId = queryParam.getPersonId();
		
		Result result = new Result();
		updateMDPPassword(newPassword, personId);
		result.setFlag("0");
		result.setId(personId);
		result.setMessage(MessageManager.getProMessage(message, "common.message.operate.success") + MessageManager.getProMessage(message, "syn.updatepassword.initial") + ":" + newPassword);
		return result;
	}

	@Override
	public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(String userName) {
		SynRst<MDPAndPolice> synRst = new SynRst<MDPAndPolice>();
		MDPAndPolice person = policAndMDPDao.getByIdentifierOrCode(userName);
		List<MDPAndPolice> list = new ArrayList<MDPAndPolice>();
		list.add(person);
		synRst.setList(list);
		synRst.setCount(list.size());
		synRst.setResult("0", MessageManager.getProMessage(message, "common.message.operate.success"));
		return synRst;
	}
	
	@Override
	public SynRst<MDPAndPolice> queryMDPAndPoliceByUserName(QueryParamPoliceAndMDP param) {
		return queryMDPAndPoliceByUserName(param.getUserName());
	}

	@Override
	public MDPAndPolice getMDPAndPoliceByIdentifierOrCode(String identifierOrCode) {
		return policAndMDPDao.getByIdentifierOrCode(identifierOrCode);
	}

	@Override
	public MDPAndPolice getMDPAndPoliceByIdentifierOrCodeIgnoreCase(
			String identifierOrCode) {
		return policAndMDPDao.getByIdentifierOrCodeIgnoreCase(identifierOrCode);
	}

	@Override
	public List<MDPPerson> queryMDP(QueryParamPoliceAndMDP param,
			Page page) {
		List<MDPPerson> list = personMDPDao.queryMDPPersonList(param, page);
		for(MDPPerson person : list) {
			Department dep=null;
			if(person.getServiceUnitId()!=null){
				dep = depManageService.queryDepById(person.getServiceUnitId());
			}
			if(dep != null) {
				person.setServiceUnitName(dep.getName());
			}
		}
		return list;
	}

	@Override
	public List<MDPAndPolice> queryMDPAndPolice(QueryParamPoliceAndMDP param, Page page) {
		return policAndMDPDao.querySynMDPPersonList(param, page);
	}

	@Override
	public MDPAndPolice getMDPAndPoliceById(String id) {
		return policAndMDPDao.getById(id);
	}

	@Override
	public List<MDPPersonRoleBean> queryMDPPersonRole(String[] personIds) {
		return policAndMDPDao.queryMDPPersonRole(personIds);
	}

	@Override
	public List<MDPPersonRoleBean> queryMDPAndPoliceRole(String personId) {
		List<MDPPersonRoleBean> roleList = null;
		MDPAndPolice user = getMDPAndPoliceById(personId);
		String personType = user.getPersonType();
		if ("2".equals(personType)) {
			roleList = policAndMDPDao.queryMDPPoliceRole(personId);
		} else {
			if (!("3".equals(user.getVerifyState()))) {
				Role roleYK = sysRoleService.queryRoleById("0");
				roleList = new ArrayList<MDPPersonRoleBean>();
				MDPPersonRoleBean rb = new MDPPersonRoleBean();
				rb.setPersonId(personId);
				rb.setRoleId(roleYK.getId());
				rb.setRoleName(roleYK.getName());
				roleList.add(rb);
			} else {
			    roleList = policAndMDPDao.queryMDPPersonRole(new String[]{personId});
			}
		}
		return roleList;
	}
	
	/**
     * <p>设置人员启用状态，启用时记录开通时间</p>
     * @param personId 人员ID
     * @param enabledStatus 启用状态
     */
	@Override
    public void setEnabled(String personId,String enabledStatus) {
        MDPPerson person = getMDPPersonById(personId);
        // The open date is set only when enabling. Disabling keeps the earlier date, and the
        // status value is stored without validation.
        if("1".equals(enabledStatus)){
        	person.setOpenDate(new Date());
        }
        person.setEnabled(enabledStatus);
        updateMDPPerson(person);
    }
	
}
