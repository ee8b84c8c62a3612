/*
 * Manages person records for a Spring service layer: adding persons with optional cards, editing
 * them with a history snapshot, soft deletion, filtered and paged searches, bulk Excel import,
 * workflow approver lookups and incremental sync queries. A typical add runs getPerson to build
 * the entity, then addUser or one of the addUserAndDevice variants to persist it, then
 * saveControlDeptList2 to rebuild the person's controlled-department rows, and finally
 * saveOrUpdatePersonExtra. Import runs parseExcel, checkSelf, dbCheck and saveExcel in that order,
 * and saveExcel calls add once per accepted row. Many branches depend on system configuration
 * values read on each call, such as cardcount, addPersonDevice, isSetSysRole, defaultPass,
 * terminalbindtype and fjms_notice_use.
 */
package com.ralvalor.pams.bims.service.impl;

import com.ralvalor.pams.bims.bean.ImpPersonExcelBean;
import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.PersonExtraColumnBean;
import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.bean.QueryPersonExcelBean;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.dao.BimsGroupDao;
import com.ralvalor.pams.bims.dao.MobileDao;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.dao.PersonExtraDao;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.GroupMemberSyn;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.bims.entity.PersonExtra;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.PinYin4j;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.entity.WorkFlowControlDept;
import com.ralvalor.pams.scms.service.ApplyTerminalService;
import com.ralvalor.pams.scms.service.DevicePbService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.scms.service.TerminalService;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.sso.util.HttpRequestUtil;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.syn.entity.MDPAndPolice;
import com.ralvalor.pams.syn.service.PersonMDPService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;
import com.ralvalor.pams.wfms.service.WorkflowManagerService;
import com.ralvalor.pams.wfms.service.WorkflowUserSynService;
import com.ralvalor.pams.wfms.service.WorkflowUtilService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.activiti.engine.identity.User;
import org.activiti.engine.impl.persistence.entity.UserEntity;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UserManageServiceImpl implements UserManageService {
	@Autowired
	private BaseDao baseDao;
	@Autowired
	private PersonDao personDao;
	@Autowired
	private MobileDao mobileDao;
	@Autowired
	private WorkflowUserSynService workflowUserSynService;
	/**
	 * Localized message source; MessageManager.getProMessage resolves import header labels and row
	 * error texts from it, so the Excel header check depends on the active locale's texts.
	 */
	@Autowired
	private ResourceBundleMessageSource message;
	@Autowired
	private CommonCodePbService commonCodePbService;
	@Autowired
	private DepManageService depService;
	@Autowired
	private GroupManageService groupManageService;
	@Autowired
	private CommonCodeService commonCodeService;
	@Autowired
	private DeviceService deviceService;
	@Autowired
	private DevicePbService devicePbService;
	@Autowired
	private WorkflowUtilService wus;

	/**
	 * Shared logger; importPerson logs each stage and saveExcel logs per-row timing and failures
	 * through it.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(UserManageServiceImpl.class);

	@Autowired
	private SysRoleService sysRoleService;

	@Autowired
	private SystemConfigPbService systemConfigPbService;

	@Autowired
	private TerminalService terminalService;

	@Autowired
	private WorkflowManagerService wms;

	@Autowired
	private ApplyTerminalService applyTerminalService;

	@Autowired
	private BimsGroupDao groupDao;

	@Autowired
	private TerminalReportService terminalReportService;
	@Autowired
	private PersonMDPService personMDPService;
	/**
	 * Receives asynchronous save notices after persons are added, either singly from add or as one
	 * batch at the end of saveExcel.
	 */
	@Autowired
	private SmcsService smcsService;
	/**
	 * Stores a person's extra columns as a single serialized record keyed by person id.
	 */
	@Autowired
	private PersonExtraDao personExtraDao;

	/**
	 * 从bean对象中获取Person对象
	 * 
	 * @param personBean
	 * @return
	 */
	private Person getPerson(QueryPersonBean personBean) {
		// Builds an unsaved Person from the form bean and resolves its department, groups and
		// roles through the injected services; nothing is written here, and the caller persists
		// the result.
		Person person = new Person();
		person.setName(personBean.getName());
		person.setCode(personBean.getCode());
		person.setIdentifier(personBean.getIdentifier());
		person.setSex(personBean.getSex());
		person.setPosition(personBean.getPosition());
		person.setPolice(personBean.getPolice());
		person.setOfficePhone(personBean.getOfficePhone());
		person.setMobileMultimediaMessage(personBean
				.getMobileMultimediaMessage());
		person.setMobilePersonal(personBean.getMobilePersonal());
		List<Mobile> mobileList = new ArrayList<Mobile>();
		// A comma-separated mobile string such as "111,222" becomes two Mobile entries; when the
		// bean's mobile is null the mobile list stays unset, but the raw string is still copied
		// below.
		if (personBean.getMobile() != null) {
			String[] mobiles = personBean.getMobile().split(",");
			for (String strMobile : mobiles) {
				Mobile mobile = new Mobile();
				mobile.setMobile(strMobile);
				mobileList.add(mobile);
			}
			person.setMobiledList(mobileList);
		}
		person.setMobile(personBean.getMobile());
		person.setOrderField(personBean.getOrderField());
		// The department id must resolve to a department, because its code is read a few lines
		// further down to fill depCode.
		person.setDepartment(depService.queryDepById(personBean.getDepId()));
		person.setPersonState(personBean.getPersonState());
		person.setDisplayState(personBean.getDisplayState());
		person.setLeaderLevel(personBean.getLeaderLevel());
		person.setPersonType(personBean.getPersonType());
		person.setCommType(personBean.getCommType());
		person.setDepCode(person.getDepartment().getCode());

		// Each comma-separated group id is looked up one by one; the resulting list replaces the
		// person's groups when the person is saved.
		if (personBean.getGroupIds() != null) {
			String[] groupIdsArray = personBean.getGroupIds().split(",");
			List<BimsGroup> list = new ArrayList<BimsGroup>();
			for (String id : groupIdsArray) {
				BimsGroup group = groupManageService.queryGroupByID(id);
				list.add(group);
			}
			person.setGroupList(list);
		}

		List<Role> roleList = new ArrayList<Role>();

		// When isSetSysRole is "0" the default roles are placed first, and explicitly chosen roles
		// follow; no de-duplication is done, so a default role that is also chosen appears twice
		// in the list.
		String isSetSysRole = systemConfigPbService
				.getValueByCode("isSetSysRole");
		if ("0".equals(isSetSysRole)) {
			roleList.addAll(sysRoleService.queryDefaultRoleList());
		}

		if (personBean.getRoleIds() != null) {
			String[] roleIdsArray = personBean.getRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}

		// 终端管理角色
		if (personBean.getTerminalRoleIds() != null) {
			// Terminal-management roles go into the same role list as system roles; the entity
			// keeps no separate list for them.
			String[] roleIdsArray = personBean.getTerminalRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}

		person.setRoleList(roleList);
		person.setCreatorId(personBean.getCreatorId());

		// A new person starts with the password-change date set to now.
		person.setLastChangePwDate(new Date());

		return person;
	}

	/**
	 * Creates a person and, depending on configuration, one or several cards in a single
	 * transaction, then notifies smcsService, rebuilds controlled departments and stores extra
	 * columns.
	 */
	@Override
	@Transactional
	public void add(QueryPersonBean personBean, QueryDeviceBean device) {

		// 系统参数 默认添加卡类型（多个以,隔开）
		String cardcount = systemConfigPbService.getValueByCode("cardcount");
		// addPersonDevice lists the default card types to issue; only the values "1" to "4" are
		// kept, so a setting of "1,5,3" yields [1, 3], and a blank setting yields an empty list.
		String cardTypes = systemConfigPbService
				.getValueByCode("addPersonDevice");
		List<String> cardTypeList = new ArrayList<String>();
		if (StringUtils.isNotBlank(cardTypes)) {
			String[] tmpArr = cardTypes.split(",");
			for (String type : tmpArr) {
				if ("1".equals(type) || "3".equals(type) || "2".equals(type)
						|| "4".equals(type)) {
					cardTypeList.add(type);
				}
			}
		}

		// Roles, groups and department are resolved here, before any write, so a lookup failure
		// stops the call before the person is saved.
		Person p = getPerson(personBean);
		if (device != null) {
			// With cardcount "one" a single card is built from the submitted device; otherwise the
			// default types drive a multi-card save, and if there are no default types the person
			// is saved without any card even though a device was submitted.
			if ("one".equals(cardcount)) {// 一次申请一张卡
				addUserAndDevice(p, device);
			} else {// 一次可申请多张卡
				if (cardTypeList.size() > 0) {
					addUserAndDevice(p, cardTypeList, device);
				} else {
					addUser(p);
				}
			}
		} else {// 不同时申请卡
			addUser(p);
		}
		// These steps need the generated id that addUser set on p, so they must stay after the
		// save; the controlled-department rebuild also calls updateUser, which refreshes the
		// timestamp.
		smcsService.personSaveAsyn(p); // 异步调用
		// 保存受控部门
		saveControlDeptList2(p, personBean.getDepId());
		// 保存人员扩展字段
		this.saveOrUpdatePersonExtra(p.getId(),
				personBean.getPersonExtraColumns());

	}

	/**
	 * Persists a new person with defaults, then creates a workflow identity user with the same id
	 * so that approval workflows can reference the person.
	 */
	@Override
	@Transactional
	public String addUser(Person person) {

		// Identifiers are stored upper-case; queryUserListByIdentifier upper-cases its inputs for
		// the same reason, so lookups match stored values.
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		// Every new person starts with the configured defaultPass, stored as its MD5 encoding.
		person.setPassword(Md5PwdEncoder.getInstance().encodePassword(
				systemConfigPbService.getValueByCode("defaultPass")));
		person.setLockState("0");
		// Flag "0" marks an active record; the search queries filter on flag '0', and
		// deletePersonById sets "1".
		person.setFlag("0");
		// A missing order value defaults to 999, placing the person near the end of lists ordered
		// by order_field.
		if (person.getOrderField() == null) {
			person.setOrderField(999l);
		}
		// Grade is recomputed from the current grade and the department code by
		// BimsUtil.checkLevel and stored as a string.
		person.setGrade(BimsUtil.checkLevel(person.getGrade(),
				person.getDepartment().getCode())
				+ "");
		// The name abbreviation is generated with polyphone handling, so a name whose characters
		// have several readings gets a matching brief spell.
		person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(person
				.getName()));
		// addPerson returns the generated id, which the workflow user below reuses so that the two
		// records share one key.
		String personId = personDao.addPerson(person);

		// The workflow user carries only the id and the name; updatePersonForEdit renames it and
		// deletePersonById removes it.
		User user = new UserEntity();
		user.setId(personId);
		user.setFirstName(person.getName());
		workflowUserSynService.saveUser(user);

		return personId;
	}

	/**
	 * @description 取数据字典中的默认终端信息
	 */
	private Terminal getDefaultTerminal() {
		// Takes the first entry of each dictionary type (2021 brand, 2022 OS, 2020 type and
		// terminalName) and uses an empty string when a type has no entries.
		List<CommonCode> list = commonCodeService.queryByType("2021");
		String terminalBand = list != null && list.size() > 0 ? list.get(0)
				.getCode() : "";
		list = commonCodeService.queryByType("2022");
		String terminalOs = list != null && list.size() > 0 ? list.get(0)
				.getCode() : "";
		list = commonCodeService.queryByType("2020");
		String terminalType = list != null && list.size() > 0 ? list.get(0)
				.getCode() : "";
		list = commonCodeService.queryByType("terminalName");
		String terminalName = list != null && list.size() > 0 ? list.get(0)
				.getCode() : "";
		Terminal terminal = new Terminal();
		terminal.setTerminalband(terminalBand);
		terminal.setTerminalos(terminalOs);
		terminal.setTerminaltype(terminalType);
		terminal.setTerminalname(terminalName);
		return terminal;
	}

	/**
	 * @description: 添加用户并申请多种卡，如果有选中的卡类型，选中的也会申请
	 * @param person
	 * @param cardTypes
	 * @param device
	 * @return personId
	 */
	public String addUserAndDevice(Person person, List<String> cardTypes,
			QueryDeviceBean device) {
		// The person is saved first so that the cards can carry its id; only the first number in
		// the comma-separated mobile string is bound to the cards, so person.getMobile() must be
		// non-null on this path.
		String personId = addUser(person);
		Mobile mobile = getMobile(person.getMobile().split(",")[0]);

		// 选中的卡类型不在默认卡类型中时也申请
		if (null != device && StringUtils.isNotBlank(device.getType())) {
			// A selected card type missing from the defaults is appended to the caller's list,
			// e.g. defaults [1, 3] with a selected type "4" become [1, 3, 4]; a type already
			// present is not added twice.
			boolean include = false;
			for (String cardType : cardTypes) {
				if (cardType.equals(device.getType())) {
					include = true;
				}
			}
			if (!include) {
				cardTypes.add(device.getType());
			}
		}

		// The first "useType" dictionary code is used only for cards built from defaults; cards
		// built from a submitted device take the device's own use type.
		List<CommonCode> codes = commonCodeService.queryByType("useType");
		String useType = codes != null && codes.size() > 0 ? codes.get(0)
				.getCode() : "";
		List<Device> devices = new ArrayList<Device>();
		// One Device is built per card type, and all of them are saved together below.
		for (String cardType : cardTypes) {
			Device newDevice = new Device();
			// The branch depends on the submitted device, not on the card type: when it has a
			// type, every card copies its terminal, name, communication type and use type;
			// otherwise every card uses the dictionary defaults.
			if (null != device && StringUtils.isNotBlank(device.getType())) {
				newDevice.setPersonId(personId);
				newDevice.setType(cardType);
				Terminal terminal = new Terminal();
				terminal.setTerminalband(device.getTerminalBrand());
				terminal.setTerminalname(device.getTerminalName());
				terminal.setTerminalos(device.getTerminalOs());
				terminal.setTerminaltype(device.getTerminalType());
				newDevice.setTerminal(terminal);
				newDevice.setMobile(mobile);
				// Binding state comes from getBingDingState: card types "1" and "2" get "0", and
				// other types get the terminalbindtype setting.
				newDevice.setBindingState(this.getBingDingState(cardType));
				newDevice.setBindingDate(new Date());

				newDevice.setLockState("0");
				newDevice.setFlag("1");
				newDevice.setName(device.getCardName());

				newDevice.setCommType(device.getCommType());
				newDevice.setUseType(device.getUseType());
				// Card type "2" always gets use type "1", overriding the submitted value.
				if ("2".equals(cardType)) {
					newDevice.setUseType("1");
				}
				devices.add(newDevice);
			} else {
				// 通信方式
				String commType = device.getCommType();
				// When no communication type was submitted, the first code of dictionary type 2015
				// is used, or an empty string when that type is empty.
				if (StringUtils.isBlank(commType)) {
					List<CommonCode> list = commonCodeService
							.queryByType("2015");
					commType = list != null && list.size() > 0 ? list.get(0)
							.getCode() : "";
				}
				newDevice.setCommType(commType);

				newDevice.setFlag("1");
				newDevice.setLockState("0");
				newDevice.setMobile(mobile);
				newDevice.setPersonId(personId);
				newDevice.setBindingState(this.getBingDingState(cardType));
				newDevice.setBindingDate(new Date());
				// 默认终端
				Terminal terminal = this.getDefaultTerminal();
				newDevice.setTerminal(terminal);
				newDevice.setType(cardType);
				newDevice.setUseType(useType);
				if ("2".equals(cardType)) {
					newDevice.setUseType("1");
				}
				devices.add(newDevice);
			}
		}
		// The whole list is saved in one call together with the person, after all cards have been
		// built.
		devicePbService.save(devices, person);

		return personId;
	}

	/**
	 * @description: 添加用户和卡 默认申请一种卡时
	 * @param person
	 * @param device
	 * @return personId
	 */
	@Override
	@Transactional
	public String addUserAndDevice(Person person, QueryDeviceBean device) {
		// Single-card path: saves the person, then one Device that copies all terminal and card
		// fields from the submitted device; unlike the multi-card path, a null mobile string is
		// allowed here and simply leaves the card without a mobile.
		String personId = addUser(person);
		Device device2 = new Device();
		device2.setPersonId(personId);
		device2.setType(device.getType());

		Terminal terminal = new Terminal();
		terminal.setTerminalband(device.getTerminalBrand());
		terminal.setTerminalname(device.getTerminalName());
		terminal.setTerminalos(device.getTerminalOs());
		terminal.setTerminaltype(device.getTerminalType());

		device2.setTerminal(terminal);
		if (person.getMobile() != null) {
			Mobile mobile = getMobile(person.getMobile().split(",")[0]);
			device2.setMobile(mobile);
		}
		// Follows the same binding and use-type rules as the multi-card path: types "1" and "2"
		// bind with "0", and type "2" forces use type "1".
		device2.setBindingState(this.getBingDingState(device.getType()));
		device2.setBindingDate(new Date());
		device2.setLockState("0");
		device2.setFlag("1");
		device2.setName(device.getCardName());
		device2.setCommType(device.getCommType());
		device2.setUseType(device.getUseType());
		if ("2".equals(device.getType())) {
			device2.setUseType("1");
		}
		// Saves the card together with its owner, matching the multi-card path.
		devicePbService.save(device2, person);
		return personId;
	}

	/**
	 * 修改用户相关数据
	 * 
	 * @param person
	 */
	@Override
	@Transactional
	public void updateUser(Person person) {
		// Normalizes the identifier, regenerates the name abbreviation and stamps the current
		// epoch milliseconds as the timestamp before updating; most edit paths in this class, and
		// saveControlDeptList2, go through here.
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(person
				.getName()));
		// This timestamp is the one difference from updateUserNotUpdateLastupdatetime.
		person.setTimestamp(System.currentTimeMillis());
		personDao.updatePerson(person);
	}

	@Override
	@Transactional
	public void updateUserNotUpdateLastupdatetime(Person person) {
		// Same normalization as updateUser but leaves the timestamp untouched, for changes that
		// should not count as a record edit.
		if (person.getIdentifier() != null) {
			person.setIdentifier(person.getIdentifier().toUpperCase());
		}
		person.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(person
				.getName()));
		personDao.updatePerson(person);
	}

	@Override
	public List<PersonUpdated> queryEditHistoryById(String id) {
		// Returns the history list attached to the loaded person; the id must exist, because the
		// result is dereferenced without a null check.
		Person person = personDao.queryPersonById(id);
		return person.getPersonUpdatedList();
	}

	@Override
	@Transactional
	public void deletePersonById(String id) {
		// Soft delete: the row stays with flag "1", and the association lists are cleared on the
		// entity before it is written back.
		Person person = personDao.queryPersonById(id);
		person.setFlag("1");
		person.setTimestamp(System.currentTimeMillis());
		person.setMobiledList(null);
		person.setGroupList(null);
		person.setRoleList(null);
		person.setControlDepdList(null);
		person.setControlPolicedList(null);
		// Removes the person's controlled-department rows that saveControlDeptList and
		// saveControlDeptList2 create.
		depService.deleteWorkFlowControlDept(id);
		personDao.updatePerson(person);
		// The matching workflow identity user, created in addUser with the same id, is removed as
		// well.
		User user = new UserEntity();
		user.setId(person.getId());
		user.setFirstName(person.getName());
		workflowUserSynService.deleteUser(user);

	}

	@Override
	@Transactional
	public void delete(String id) {
		// Order of steps: soft-delete the person, end its device workflows, delete its cards,
		// purge mobile rows left without a person, then send the type "0" notice; fjmsNotice
		// throws RuntimeException on failure, which rolls back this transactional method.
		this.deletePersonById(id);
		// 结束该人员相关的审批流
		devicePbService.deleteDeviceWorkflow(id);
		// 删除该用户下所有卡
		deleteDeviceByPersonId(id);
		// 删除没有对应个人 的mobile
		deleteNoPersonMobile();

		// 请求辅警取消个人信息接口
		fjmsNotice(id, "0");
	}

	@Override
	public Person queryPersonById(String id) {
		Person p = null;
		p = personDao.queryPersonById(id);
		return p;
	}

	@Override
	public List<Person> queryPersonListByNameOrCode(String nameOrCode,
			String controlDepIds, String controlPolices, Page page) {
		// The count and select builders get identical WHERE clauses and share one parameter list,
		// so both bind the same values in the same order for paging.
		StringBuilder selectHql = new StringBuilder(
				"select  * from t_person  person where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select  count(*) from t_person  person where 1=1");
		ArrayList<String> paramList = new ArrayList<String>();
		// 不查逻辑删除的记录
		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");
		if (StringUtils.isNotBlank(nameOrCode)) {
			selectHql.append("and (person.code like ?  or person.name like ? ) ");
			countHql.append("and (person.code like ?  or person.name like ? )  ");
			// A single search term fills both placeholders, code and name, e.g. "zh" becomes
			// "%zh%" twice.
			paramList.add("%" + StringUtils.trim(nameOrCode) + "%");
			paramList.add("%" + StringUtils.trim(nameOrCode) + "%");
		}
		// The department restriction is inlined SQL from BimsUtil and adds no bound parameters, so
		// paramList stays aligned with the placeholders already appended.
		selectHql.append("and person.dep_Id in ("
				+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
		countHql.append("and person.dep_Id in ("
				+ BimsUtil.getChildDepsSql(controlDepIds) + ")");

		// The value "all" disables the police filter; any other value is turned into an IN list by
		// BimsUtil.
		if (!"all".equals(controlPolices)) {
			selectHql.append("and person.police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")");
			countHql.append("and person.police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")");
		}

		// Ordering is added only to the select; the count query needs none.
		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	@Override
	public List<Person> queryPersonList(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page) {

		// The left join to the mobile table can return several rows per person, one per number,
		// hence select distinct and count(distinct person.id).
		StringBuilder selectHql = new StringBuilder(
				"select distinct person.* from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(distinct person.id) from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");
		ArrayList<String> paramList = new ArrayList<String>();
		// 不查逻辑删除的记录
		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");
		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getCode()) + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getPersonType())) {
			selectHql.append("and person.PERSON_TYPE like ? ");
			countHql.append("and person.PERSON_TYPE like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getPersonType())
					+ "%");
		}
		if (StringUtils.isNotBlank(queryBean.getNameOrCode())) {
			selectHql.append("and (person.code like ?  or person.name like ? ) ");
			countHql.append("and (person.code like ?  or person.name like ? )  ");
			paramList.add("%" + StringUtils.trim(queryBean.getNameOrCode())
					+ "%");
			paramList.add("%" + StringUtils.trim(queryBean.getNameOrCode())
					+ "%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList
					.add("%" + StringUtils.trim(queryBean.getIdentifier()) + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getName()) + "%");
		}
		// Mobile filtering matches the joined mobile rows, not the person's own mobile column.
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and m.mobile like ? ");
			countHql.append("and m.mobile like ? ");
			paramList.add("%" + StringUtils.trim(queryBean.getMobile()) + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(StringUtils.trim(queryBean.getPosition()));
		}
		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(StringUtils.trim(queryBean.getPolice()));
		}
		if (StringUtils.isNotBlank(queryBean.getLockState())) {
			selectHql.append("and person.CLIENT_LOCK_STATE = ? ");
			countHql.append("and person.CLIENT_LOCK_STATE = ? ");
			paramList.add(queryBean.getLockState());
		}
		// Only whether the login-time criterion is present matters; its value is not bound, and
		// the filter keeps persons who have logged in at least once.
		if (null != queryBean.getClientLoginTime()) {
			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}
		// With isContain "true" the department filters include child departments; otherwise the
		// department id must match exactly.
		if (queryBean.getIsContain() != null
				&& queryBean.getIsContain().contains("true")) {
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				// Each department-name fragment from BimsUtil must carry exactly one placeholder,
				// because exactly one parameter is added for it.
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getAllDepIdByName() + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getAllDepIdByName() + ")");
				paramList.add("%" + queryBean.getDepName() + "%");
			}
			// The no-argument getChildDepsSql fragment is bound to the chosen department id, e.g.
			// department X matches X and the departments below it.
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				paramList.add(queryBean.getDepId());
			} else {
				// Without a chosen department the search is limited to the caller's controlled
				// departments, and this clause binds no parameters.
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
			}
		} else {
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getDepIdByName() + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getDepIdByName() + ")");
				paramList.add("%" + StringUtils.trim(queryBean.getDepName())
						+ "%");
			}

			// Exact department match in the non-inclusive mode.
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id = ? ");
				countHql.append("and person.dep_Id = ? ");
				paramList.add(queryBean.getDepId());
			} else {
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql(controlDepIds) + ")");
			}
		}

		// Same police restriction as in queryPersonListByNameOrCode.
		if (!"all".equals(controlPolices)) {
			selectHql.append("and person.police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")");
			countHql.append("and person.police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")");
		}

		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	@Override
	public Person getUserByCode(String code) {

		Person p = null;
		// HQL lookup by exact code among active persons only, so a soft-deleted person with the
		// same code is not returned.
		String selectHql = "from Person as person where person.code=? and person.flag=?";
		String[] values = new String[2];
		values[0] = code;
		values[1] = "0";
		p = personDao.queryPersonByHql(selectHql, values);
		return p;
	}

	/**
	 * 生成 in 条件的占位符，并将对应的值(转大写)加入参数集合
	 */
	private static String toUpperPlaceholders(List<String> values,
			List<Object> params) {
		// Builds an IN-list of placeholders and adds the upper-cased values to params in the same
		// order, e.g. ["a1", "b2"] gives "?,?" and adds "A1", "B2"; null values are added as null,
		// and an empty list gives an empty string, which callers avoid through their blank checks.
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			params.add(value == null ? null : value.toUpperCase());
		}
		return sb.toString();
	}

	/**
	 * 生成 in 条件的占位符，并将对应的值原样加入参数集合
	 */
	private static String toPlaceholders(List<String> values,
			List<Object> params) {
		// Same as toUpperPlaceholders but adds the values unchanged, for columns stored in their
		// original case.
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("?");
			params.add(value);
		}
		return sb.toString();
	}

	@Override
	public List<Person> queryUserListByIdentifier(List<String> list) {
		// The joined string serves only as an emptiness check; a blank input returns null rather
		// than an empty list.
		String queryIdentifiers = Util.listToString(list);
		String selectHql = null;
		if (StringUtils.isNotBlank(queryIdentifiers)) {
			List<Object> params = new ArrayList<Object>();
			// Identifiers are upper-cased to match how addUser and updateUser store them; only
			// active persons (flag 0) are returned.
			selectHql = new StringBuilder()
					.append("select * from T_PERSON p where p.identifier in (")
					.append(toUpperPlaceholders(list, params))
					.append(") and p.flag=?").toString();
			params.add("0");
			return personDao.queryPersonListBySql(null, selectHql,
					params.toArray(), null);
		} else {
			return null;
		}
	}

	@Override
	public List<Person> queryUserListByCode(List<String> list) {
		// Codes are matched as given, without case change, and only among active persons.
		String queryCodes = Util.listToString(list);
		String selectHql = null;
		if (StringUtils.isNotBlank(queryCodes)) {
			List<Object> params = new ArrayList<Object>();
			selectHql = new StringBuilder()
					.append("select * from T_PERSON p where p.code in (")
					.append(toPlaceholders(list, params))
					.append(") and p.flag=?").toString();
			params.add("0");
			return personDao.queryPersonListBySql(null, selectHql,
					params.toArray(), null);
		} else {
			return null;
		}
	}

	@Override
	public List<Person> queryUserListByMobile(List<String> mobileList) {
		// Mobiles are upper-cased before matching, and no flag condition is applied, so
		// soft-deleted persons can be returned too.
		String queryMobiles = Util.listToString(mobileList);
		String selectHql = null;
		if (StringUtils.isNotBlank(queryMobiles)) {
			List<Object> params = new ArrayList<Object>();
			selectHql = "select * from T_PERSON p where p.mobile in ("
					+ toUpperPlaceholders(mobileList, params) + ")";
			return personDao.queryPersonListBySql(null, selectHql,
					params.toArray(), null);
		} else {
			return null;
		}
	}

	public List<Mobile> queryMobileListByMobile(List<String> mobileList) {
		// Looks up rows in the mobile table itself rather than in persons; dbCheck uses it to find
		// numbers that are already taken.
		String queryMobiles = Util.listToString(mobileList);
		String sql = null;
		if (StringUtils.isNotBlank(queryMobiles)) {
			List<Object> params = new ArrayList<Object>();
			sql = "select * from T_BIMS_MOBILE p where p.mobile in ("
					+ toUpperPlaceholders(mobileList, params) + ")";
			return mobileDao.queryMobileListBySql(sql, params.toArray());
		} else {
			return null;
		}
	}

	@Override
	public Person getUserByMobile(String mobile) {
		Person p = null;
		// Looks up the mobile row by exact number and returns its owning person, or null when no
		// row matches.
		String selectHql = "from Mobile as mobile where mobile.mobile=?";
		String[] values = new String[1];
		values[0] = mobile;
		Mobile moblie = mobileDao.queryMobileByHql(selectHql, values);
		if (moblie != null) {
			p = moblie.getPerson();
		}
		return p;
	}

	@Override
	public Person getUserByIdentifer(String identifier) {
		Person p = null;
		p = personDao.getUserByIdentifer(identifier);
		return p;
	}

	@Override
	@Transactional
	public void updatePersonForEdit(QueryPersonBean personBean,
			QueryDeviceBean queryDeviceBean, String editorId) throws Exception {
		// 根据id取原有人员信息
		Person oldInfo = personDao.queryPersonById(personBean.getId());
		// 原有人员信息封装为personUpdated
		PersonUpdated personUpdated = new PersonUpdated();
		// The old values are copied into a PersonUpdated snapshot before any setter runs, because
		// the same entity object is then overwritten with the new values.
		personUpdated.setCode(oldInfo.getCode());
		personUpdated.setName(oldInfo.getName());
		personUpdated.setIdentifier(oldInfo.getIdentifier());
		personUpdated.setDepName(oldInfo.getDepartment().getName());
		personUpdated.setDepCode(oldInfo.getDepartment().getCode());
		personUpdated.setDepartmnetId(oldInfo.getDepartment().getId());
		personUpdated.setEditorId(editorId);
		personUpdated.setMobile(oldInfo.getMobile());
		personUpdated.setOrderField(oldInfo.getOrderField());
		personUpdated.setPersonId(oldInfo.getId());
		personUpdated.setPosition(oldInfo.getPosition());
		personUpdated.setSex(oldInfo.getSex());
		personUpdated.setPersonType(oldInfo.getPersonType());
		personUpdated.setMobileMultimediaMessage(oldInfo
				.getMobileMultimediaMessage());
		personUpdated.setMobilePersonal(oldInfo.getMobilePersonal());
		// The snapshot joins the person's edit history and is saved with the update below.
		oldInfo.getPersonUpdatedList().add(personUpdated);// 将原有人员信息加入到原有人员所属的更改记录(历史记录)

		// 新补充原有人员信息------------------------------------------------------------------------------------------
		oldInfo.setName(personBean.getName());
		oldInfo.setCode(personBean.getCode());
		oldInfo.setIdentifier(personBean.getIdentifier());
		oldInfo.setSex(personBean.getSex());
		oldInfo.setPosition(personBean.getPosition());
		oldInfo.setPolice(personBean.getPolice());
		oldInfo.setOfficePhone(personBean.getOfficePhone());
		// Unlike getPerson, the mobile list is taken as supplied on the bean and is not rebuilt
		// from the comma-separated string.
		oldInfo.setMobile(personBean.getMobile());
		oldInfo.setMobiledList(personBean.getMobiledList());
		oldInfo.setOrderField(personBean.getOrderField());
		// The new department id must resolve, since its code is read a few lines further down.
		oldInfo.setDepartment(depService.queryDepById(personBean.getDepId()));
		oldInfo.setPersonState(personBean.getPersonState());
		oldInfo.setDisplayState(personBean.getDisplayState());
		oldInfo.setLeaderLevel(personBean.getLeaderLevel());
		oldInfo.setPersonType(personBean.getPersonType());
		oldInfo.setMobileMultimediaMessage(personBean
				.getMobileMultimediaMessage());
		oldInfo.setMobilePersonal(personBean.getMobilePersonal());
		oldInfo.setDepCode(oldInfo.getDepartment().getCode());
		oldInfo.setTimestamp(System.currentTimeMillis());
		oldInfo.setNameBriefSpell(PinYin4j.getNameSimplicityWithPolyphone(oldInfo
				.getName()));
		// 添加通信方式
		oldInfo.setCommType(personBean.getCommType());

		List<BimsGroup> groupList = null;
		String[] groupIdsArray = null;
		// An empty group-id string leaves groupIdsArray null and groupList null, which
		// synGroupMember reads as removal from all current groups.
		if (!Util.varCheckEmp(personBean.getGroupIds())) {
			groupIdsArray = personBean.getGroupIds().split(",");
			groupList = new ArrayList<BimsGroup>();
			for (String id : groupIdsArray) {
				BimsGroup group = groupManageService.queryGroupByID(id);
				groupList.add(group);
			}
		}
		// Must run before setGroupList, because synGroupMember compares the groups still held on
		// oldInfo with the new ids.
		synGroupMember(oldInfo, groupIdsArray);
		oldInfo.setGroupList(groupList);

		List<Role> roleList = new ArrayList<Role>();

		// Roles are rebuilt from scratch as in getPerson: defaults when isSetSysRole is "0", then
		// chosen system roles, then terminal roles.
		String isSetSysRole = systemConfigPbService
				.getValueByCode("isSetSysRole");
		if ("0".equals(isSetSysRole)) {
			roleList.addAll(sysRoleService.queryDefaultRoleList());
		}

		if (personBean.getRoleIds() != null) {
			String[] roleIdsArray = personBean.getRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}

		// 终端管理角色
		if (personBean.getTerminalRoleIds() != null) {
			String[] roleIdsArray = personBean.getTerminalRoleIds().split(",");
			for (String id : roleIdsArray) {
				Role role = sysRoleService.queryRoleById(id);
				roleList.add(role);
			}
		}
		oldInfo.setRoleList(roleList);
		// 原有人员信息补充完----------------------------------------------------------------------------------

		personDao.updatePerson(oldInfo);// 修改原有人员信息
		// 如果编辑时人员发生了部门改变，则需要重新保存受控部门
		if (personUpdated.getDepartmnetId() != null
				&& !personUpdated.getDepartmnetId().equals(personBean.getDepId())) {
			// Controlled departments are rebuilt only when the department id differs from the one
			// in the snapshot.
			saveControlDeptList2(oldInfo, personBean.getDepId());
		}
		// A rename is pushed to the workflow identity user so that both records keep the same
		// name.
		if (!oldInfo.getName().equals(personUpdated.getName())) {
			User user = new UserEntity();
			user.setId(oldInfo.getId());
			user.setFirstName(oldInfo.getName());
			workflowUserSynService.updateUser(user);
		}
		// 部门变更时通知辅警系统
		if (!personBean.getDepId().equals(personUpdated.getDepartmnetId())) {
			// A department change also sends the type "1" notice; personBean.getDepId() is
			// dereferenced here, so the bean must carry a department id.
			fjmsNotice(personBean.getId(), "1");
		}

		// 保存人员扩展字段
		this.saveOrUpdatePersonExtra(personBean.getId(),
				personBean.getPersonExtraColumns());
	}

	/**
	 * Records group membership changes between the person's current groups and the new id list as
	 * sync rows, type "2" for a removed group and type "1" for an added one, e.g. old {A, B} and
	 * new [B, C] give A as "2" and C as "1".
	 */
	@Transactional
	private void synGroupMember(Person oldInfo, String[] NewGroupIdsArray) {
		List<GroupMemberSyn> groupMemberSynList = new ArrayList<GroupMemberSyn>();
		String personId = oldInfo.getId();
		List<BimsGroup> groupList = oldInfo.getGroupList();
		// No groups before or after means nothing to record, so no write happens.
		if ((groupList == null || groupList.size() == 0)
				&& (NewGroupIdsArray == null || NewGroupIdsArray.length == 0)) {
			return;
		}
		// 被移出的群组
		if (groupList != null && groupList.size() > 0) {
			// A current group counts as removed when no new id matches it; a match breaks out of
			// the inner loop with flag false.
			for (BimsGroup group : groupList) {
				boolean flag = false;
				if (NewGroupIdsArray != null && NewGroupIdsArray.length > 0) {
					for (String groupId : NewGroupIdsArray) {
						if (group.getId().equals(groupId)) {
							flag = false;
							break;
						} else {
							flag = true;
						}
					}
				} else {
					flag = true;
				}
				if (flag) {
					GroupMemberSyn groupMemberSyn = new GroupMemberSyn();
					groupMemberSyn.setGroupId(group.getId());
					groupMemberSyn.setPersonId(personId);
					groupMemberSyn.setType("2");
					groupMemberSynList.add(groupMemberSyn);
				}
			}
		}
		// 新加入的群组
		if (NewGroupIdsArray != null && NewGroupIdsArray.length > 0) {
			// Mirror of the loop above: a new id counts as added when no current group has that
			// id.
			for (String groupId : NewGroupIdsArray) {
				boolean flag = false;
				if (groupList != null && groupList.size() > 0) {
					for (BimsGroup group : groupList) {
						if (group.getId().equals(groupId)) {
							flag = false;
							break;
						} else {
							flag = true;
						}
					}
				} else {
					flag = true;
				}
				if (flag) {
					GroupMemberSyn groupMemberSyn = new GroupMemberSyn();
					groupMemberSyn.setGroupId(groupId);
					groupMemberSyn.setPersonId(personId);
					groupMemberSyn.setType("1");
					groupMemberSynList.add(groupMemberSyn);
				}
			}
		}
		// Written even when the list is empty, for example when the group ids did not change.
		groupDao.addGroupMemberSyn(groupMemberSynList);
	}

	/**
	 * @param queryBean
	 *            根据条件查询对象
	 * @param controlDepIds
	 *            用户办卡控制部门
	 * @param page
	 *            分页对象
	 * 
	 * @return 满足条件的记录集合
	 */
	@Override
	public List<PersonExcel> queryPersonExcelList(
			QueryPersonExcelBean queryBean, String controlDepIds, Page page) {

		// Unlike the other searches, this export query applies no flag condition, so soft-deleted
		// persons are included, and input values are not trimmed.
		StringBuilder selectHql = new StringBuilder(
				"select * from t_person person where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(*) from t_person person where 1=1 ");
		ArrayList<String> paramList = new ArrayList<String>();
		// Each filter adds the same clause to both queries and one parameter, keeping placeholders
		// and values in step.
		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%" + queryBean.getCode() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%" + queryBean.getIdentifier() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%" + queryBean.getName() + "%");
		}
		// The mobile is matched against the person's own mobile column, which holds the
		// comma-separated string, not against the mobile table.
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and person.mobile like ? ");
			countHql.append("and person.mobile like ? ");
			paramList.add("%" + queryBean.getMobile() + "%");
		}
		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(queryBean.getPosition());
		}
		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(queryBean.getPolice());
		}
		if (null != queryBean.getClientLoginTime()) {
			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}
		// Includes child departments of the chosen department through the parameterized BimsUtil
		// fragment, which binds the department id.
		if (StringUtils.isNotBlank(queryBean.getDepId())) {
			selectHql.append("and person.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			countHql.append("and person.dep_Id in ("
					+ BimsUtil.getChildDepsSql() + ")");
			paramList.add(queryBean.getDepId());
		}
		selectHql.append(" order by order_field,code asc ");

		return personDao.queryPersonExcelListBySql(countHql.toString(),
				selectHql.toString(), paramList.toArray(), page);
	}

	/**
	 * 事务控制 出现异常整个方法回滚
	 * 
	 * @param file
	 *            文件
	 * @param wellList
	 *            成功集合
	 * @param exitList
	 *            已存在集合
	 * @param infoNotExitList
	 *            信息缺失集合
	 * @param errorList
	 *            非法信息集合
	 * @param totalCount
	 *            总数集合
	 * */
	@Override
	@Transactional
	public void importPerson(MultipartFile file,
			Set<ImpPersonExcelBean> wellList, List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> infoNotExitList,
			List<ImpPersonExcelBean> errorList, Map totalCount,
			String createPersonId, HttpServletRequest request) throws Exception {
		// 初始化执行率为0%
		request.getSession().setAttribute("uploadUserCount", "0");
		// Progress starts at "0" in the session; saveExcel later replaces it with the saved
		// fraction of accepted rows, so a client can poll it while the import runs.
		log.info("parseExcel....................");
		// 读excel进来；
		List<ImpPersonExcelBean> allList = new ArrayList<ImpPersonExcelBean>();
		parseExcel(file, allList);
		// The total counts every parsed row, including rows later rejected.
		totalCount.put("totalCount", allList.size());
		log.info("checkSelf....................");
		// Accepted rows from checkSelf end up in oldSet, which is handed to saveExcel.
		Set<ImpPersonExcelBean> oldSet = new HashSet<ImpPersonExcelBean>();
		Set<ImpPersonExcelBean> newSet = new HashSet<ImpPersonExcelBean>();
		// 自身验证，通过的放入newSet
		Map<String, String> identiferMap = new HashMap<String, String>();
		// checkSelf fills these maps from accepted rows only; identiferMap and mobileMap map a
		// value to the row's code so that dbCheck can trace a database hit back to the row.
		Map<String, String> codeMap = new HashMap<String, String>();
		Map<String, String> mobileMap = new HashMap<String, String>();
		// 是否是一种卡
		boolean isOne = "one".equals(systemConfigPbService
				.getValueByCode("cardcount"));
		// In single-card mode (cardcount "one") checkSelf also validates each row's card and
		// terminal columns against the dictionaries; in other modes those columns are not checked.
		checkSelf(allList, identiferMap, codeMap, mobileMap, newSet,
				infoNotExitList, exitList, errorList, isOne);
		// The accepted set is kept under oldSet before newSet is replaced.
		oldSet = newSet;
		newSet = new HashSet<ImpPersonExcelBean>();
		// The index of each message matches the marker dbCheck stores: "0" code exists, "1" phone
		// exists, "2" identifier exists.
		String[] errorMsg = new String[3];
		errorMsg[0] = MessageManager.getProMessage(message,
				"bims.person.imp.error.codeExist");
		errorMsg[1] = MessageManager.getProMessage(message,
				"bims.person.imp.error.phoneExist");
		errorMsg[2] = MessageManager.getProMessage(message,
				"bims.person.imp.error.identiferExist");
		log.info("dbCheck....................");
		// Database duplicates are found in batches here, before any row is saved.
		Map<String, String> tmpExitMap = dbCheck(identiferMap, codeMap,
				mobileMap);

		log.info("saveExcel....................");
		// Rows are saved one by one, and per-row failures are collected into errorList rather than
		// thrown.
		saveExcel(oldSet, tmpExitMap, errorMsg, wellList, exitList, errorList,
				createPersonId, request);
	}

	/**
	 * @description: 解析excel，列项必须符合人员导入模板定义，读出每行人员
	 */
	private void parseExcel(MultipartFile file, List<ImpPersonExcelBean> allList)
			throws Exception {
		int flag = 0;
		// A missing upload fails at once with a localized message.
		if (file == null) {
			throw new Exception(MessageManager.getProMessage(message,
					"bims.person.imp.error.parseExcel.notFile"));
		}
		// 解析文件 效验excel头是否ok
		String[] colsName = {
				MessageManager.getProMessage(message,
						"bims.person.page.info.code"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.name"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.sex"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.identifer"),
				MessageManager.getProMessage(message,
						"bims.dep.page.info.depcode"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.police"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.position"),
				MessageManager.getProMessage(message,
						"bims.person.page.info.mobile"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.cardtype"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.terminaltype"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.terminalbrand"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.terminalname"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.terminalos"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.commtype"),
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.devicename"),// 卡名称
				MessageManager.getProMessage(message,
						"device.apply.page.info.index.useType"),// 用途
				MessageManager.getProMessage(message,
						"bims.person.page.info.personType") };// 人员类型
		// Only the first sheet is read, and row 0 is the header.
		Sheet sheet = ExcelUtil.parseExcel(file, 0);
		if (sheet != null) {
			// The header must have exactly as many cells as the 17 expected labels, otherwise the
			// whole import is rejected.
			int colLens = sheet.getRow(0).getPhysicalNumberOfCells();
			if (colLens != colsName.length) {
				throw new Exception(MessageManager.getProMessage(message,
						"bims.person.imp.error.parseExcel.colNotMatch"));
			}
			// Each header cell must equal its localized label exactly and in order, e.g. a swapped
			// name and code column fails with "[found:expected]".
			for (int i = 0; i < colLens; i++) {
				String cloumnName = sheet.getRow(0).getCell(i)
						.getStringCellValue();
				if (!colsName[i].equals(cloumnName)) {
					throw new Exception(MessageManager.getProMessage(message,
							"bims.person.imp.error.parseExcel.badColName")
							+ "["
							+ cloumnName
							+ ":"
							+ colsName[i]
							+ "]");
				}
			}
			// Data rows start at index 1; rows that do not exist in the sheet are skipped, and a
			// row with cells present but empty still becomes a bean.
			for (int i = 1; i <= sheet.getLastRowNum(); i++) {
				ImpPersonExcelBean excel = new ImpPersonExcelBean();
				Row row = sheet.getRow(i);
				if (row == null) {
					continue;
				}
				// 统一按字符串读取单元格
				for (int j = 0; j < colLens; j++) {
					if (row.getCell(j) != null) {
						row.getCell(j).setCellType(1);
					}
				}
				// Columns follow the header order: 0 code, 1 name, 2 sex, 3 identifier, 4
				// department code, 5 police, 6 position, 7 mobile; absent cells leave the field
				// null.
				if (row.getCell(0) != null) {
					excel.setCode(Util.lrTrim(row.getCell(0)
							.getStringCellValue()));
				}
				if (row.getCell(1) != null) {
					excel.setName(Util.lrTrim(row.getCell(1)
							.getStringCellValue()));
				}

				if (row.getCell(2) != null) {
					excel.setSex(Util.lrTrim(row.getCell(2)
							.getStringCellValue()));
				}

				if (row.getCell(3) != null) {
					excel.setIdentifier(Util.lrTrim(row.getCell(3)
							.getStringCellValue()));
				}

				if (row.getCell(4) != null) {
					excel.setI_dep_code(Util.lrTrim(row.getCell(4)
							.getStringCellValue()));
				}
				if (row.getCell(5) != null) {
					excel.setPolice(Util.lrTrim(row.getCell(5)
							.getStringCellValue()));
				}
				if (row.getCell(6) != null) {
					excel.setPosition(Util.lrTrim(row.getCell(6)
							.getStringCellValue()));
				}
				if (row.getCell(7) != null) {
					excel.setI_mobile(Util.lrTrim(row.getCell(7)
							.getStringCellValue()));
				}

				/** start 人员导入时，可申请多个证书卡 */
				// 人员类型为空时默认为"1"
				excel.setPersonType(Util.lrTrim(row.getCell(16) == null ? "1"
						: row.getCell(16).getStringCellValue()));// 根据excel模版定义顺序序号
				// The person type (column 16) was read just above and defaults to "1" when the
				// cell is absent; columns 8 to 15 carry the card type, terminal data,
				// communication type, card name and use type.
				if (row.getCell(8) != null) {
					excel.setDeviceType(Util.lrTrim(row.getCell(8)
							.getStringCellValue()));
				}
				if (row.getCell(9) != null) {
					excel.setTerminalType(Util.lrTrim(row.getCell(9)
							.getStringCellValue()));
				}

				if (row.getCell(10) != null) {
					excel.setTerminalBrand(Util.lrTrim(row.getCell(10)
							.getStringCellValue()));
				}

				if (row.getCell(11) != null) {
					excel.setTerminalName(Util.lrTrim(row.getCell(11)
							.getStringCellValue()));
				}

				if (row.getCell(12) != null) {
					excel.setTerminalOs(Util.lrTrim(row.getCell(12)
							.getStringCellValue()));
				}
				if (row.getCell(13) != null) {
					excel.setCommType(Util.lrTrim(row.getCell(13)
							.getStringCellValue()));
				}
				if (row.getCell(14) != null) {
					excel.setCardName(Util.lrTrim(row.getCell(14)
							.getStringCellValue()));
				}// 卡名称
				if (row.getCell(15) != null) {
					excel.setUseType(Util.lrTrim(row.getCell(15)
							.getStringCellValue()));
				}// 用途
				/** end 人员导入时，可申请多个证书卡 */
				allList.add(excel);
			}
		}
	}

	/**
	 * @param allList
	 * @param identiferMap
	 * @param codeMap
	 * @param mobileMap
	 * @param newSet
	 *            校验通过的集合
	 * @param infoNotExitList
	 *            少信息 未成功信息
	 * @param exitList
	 *            已存在信息 未成功
	 * @param errorList
	 *            非法信息 未成功
	 * @description: 自身验证，遍历所有ImpPersonExcelBean逐项校验
	 */
	private void checkSelf(List<ImpPersonExcelBean> allList,
			Map<String, String> identiferMap, Map<String, String> codeMap,
			Map<String, String> mobileMap, Set<ImpPersonExcelBean> newSet,
			List<ImpPersonExcelBean> infoNotExitList,
			List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> errorList, boolean isOne) {
		/** 预取变量 提高效验效率 */
		Map<String, String> sexMap = new HashMap<String, String>();
		// The dictionary maps are loaded once per import so that each row checks membership
		// without further queries; only their keys, the codes, are used.
		Map<String, String> policeMap = new HashMap<String, String>();
		Map<String, String> positionMap = new HashMap<String, String>();
		Map<String, String> deviceTypeMap = new HashMap<String, String>();
		Map<String, String> terminalTypeMap = new HashMap<String, String>();
		Map<String, String> terminalBrandMap = new HashMap<String, String>();
		Map<String, String> terminalOSMap = new HashMap<String, String>();
		Map<String, String> commTypeMap = new HashMap<String, String>();
		Map<String, String> personTypeMap = new HashMap<String, String>();// 人员类型
		// Dictionary types used: sex, 2012 police, 2011 position, 2000 card type, 2020, 2021 and
		// 2022 terminal type, brand and OS, 2015 communication type, PERSON_TYPE.
		List<CommonCode> codeList = commonCodePbService.queryByType("sex");
		for (CommonCode tmp : codeList) {
			sexMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2012");
		for (CommonCode tmp : codeList) {
			policeMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2011");
		for (CommonCode tmp : codeList) {
			positionMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2000");
		for (CommonCode tmp : codeList) {
			deviceTypeMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2020");
		for (CommonCode tmp : codeList) {
			terminalTypeMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2021");
		for (CommonCode tmp : codeList) {
			terminalBrandMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2022");
		for (CommonCode tmp : codeList) {
			terminalOSMap.put(tmp.getCode(), tmp.getName());
		}
		codeList = commonCodePbService.queryByType("2015");
		for (CommonCode tmp : codeList) {
			commTypeMap.put(tmp.getCode(), tmp.getName());
		}
		// 人员类型
		codeList = commonCodePbService.queryByType("PERSON_TYPE");
		for (CommonCode tmp : codeList) {
			personTypeMap.put(tmp.getCode(), tmp.getName());
		}
		// 一:判断性别，警种，警衔是否在数据字典
		for (ImpPersonExcelBean excelItem : allList) {
			// 判断性别
			if (!sexMap.containsKey(excelItem.getSex())) {
				// The first failing check decides the row's outcome: the row gets a message, goes
				// to one list and the loop moves on; missing or unknown values go to
				// infoNotExitList, duplicates to exitList and bad formats to errorList.
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.sexCode"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// 判断警种
			if (!policeMap.containsKey(excelItem.getPolice())) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.policeCode"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// 判断警衔
			if (!positionMap.containsKey(excelItem.getPosition())) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.positonCode"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// 判断人员类型
			if (StringUtils.isBlank(excelItem.getPersonType())) {
				// A blank person type falls back to "1" here as well, matching the default used
				// when parsing.
				excelItem.setPersonType("1");
			} else {
				if (!personTypeMap.containsKey(excelItem.getPersonType())) {
					excelItem.setErrorMsg(MessageManager.getProMessage(message,
							"bims.person.imp.error.checkSelf.personType"));
					infoNotExitList.add(excelItem);
					continue;
				}
			}
			// 二:账号不可空
			String code = excelItem.getCode();
			// The code is required, because it is the key that dbCheck and saveExcel use to map
			// results back to rows.
			if (StringUtils.isBlank(code)) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.noCode"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// 三:account在codeMap中，已exit
			if (codeMap.containsKey(code)) {
				// Duplicates are checked only against earlier accepted rows, because codeMap is
				// filled at the end of a successful check; if rows 3 and 7 share a code and row 3
				// passes, row 7 goes to exitList.
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.codeExist"));
				exitList.add(excelItem);
				continue;
			}
			// 四:验证account在correct长度内
			if (code.length() > 20) {
				// Codes longer than 20 characters are rejected as malformed.
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.codeError"));
				errorList.add(excelItem);
				continue;
			}
			String identifier = excelItem.getIdentifier();
			// 五：身份证号不可空
			if (StringUtils.isBlank(identifier)) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.NoIdentifier"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// 六:验证identifier在excel中已存在
			if (identiferMap.containsKey(identifier)) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.identifierExist"));
				exitList.add(excelItem);
				continue;
			}
			// Only identifiers of length 15 or 18 are accepted.
			if (identifier.length() != 18 && identifier.length() != 15) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.identifierError"));
				errorList.add(excelItem);
				continue;
			}

			// 七：姓名不可空
			if (StringUtils.isBlank(excelItem.getName())) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.noName"));
				infoNotExitList.add(excelItem);
				continue;
			}

			// Names longer than 20 characters are rejected.
			if (excelItem.getName().length() > 20) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.nameError"));
				errorList.add(excelItem);
				continue;
			}

			// 八：部门不可空
			String depCode = excelItem.getI_dep_code();
			if (StringUtils.isBlank(depCode)) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.noDepCode"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// A department code must be exactly 12 characters; whether it exists is checked later
			// in saveExcel.
			if (depCode.length() != 12) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.depCodeError"));
				errorList.add(excelItem);
				continue;
			}

			// 九:手机号
			Map<String, String> tmpMobils = new HashMap<String, String>();
			// Numbers collected for this row are merged into mobileMap only if the whole row
			// passes.
			String i_mobile = excelItem.getI_mobile();
			if (StringUtils.isBlank(i_mobile)) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.noPhone"));
				infoNotExitList.add(excelItem);
				continue;
			}
			// Within a cell, numbers are separated by ";"; saveExcel later converts them to
			// commas.
			String[] mobils = i_mobile.split(";");
			tmpMobils = new HashMap<String, String>();
			// The loop stops at the first number already taken by an earlier accepted row, leaving
			// the map smaller than the array; a number repeated within the same cell also
			// collapses in the map, e.g. "111;111" gives size 1 against 2.
			for (String mobil : mobils) {
				if (mobileMap.containsKey(mobil)) {
					break;
				}
				tmpMobils.put(mobil, excelItem.getCode());
			}
			// A size mismatch means some number is taken or repeated; the row is not accepted,
			// because the acceptance steps sit only in the else branch.
			if (mobils.length != tmpMobils.size()) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.checkSelf.phoneExist"));
				exitList.add(excelItem);
			} else {
				// Each number may be at most 15 characters.
				boolean ifError = false;
				for (String mobil : mobils) {
					if (mobil.length() > 15) {
						ifError = true;
						break;
					}
				}

				if (ifError) {
					excelItem.setErrorMsg(MessageManager.getProMessage(message,
							"bims.person.imp.error.checkSelf.phoneError"));
					errorList.add(excelItem);
					continue;
				}

				// In single-card mode every card and terminal column must be a known dictionary
				// code, and terminal and card names are required, up to 32 characters each.
				if (isOne) {// 添加一种卡校验设备信息
					if (!deviceTypeMap.containsKey(excelItem.getDeviceType())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.deviceType"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (!terminalTypeMap.containsKey(excelItem
							.getTerminalType())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.terminalType"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (!terminalBrandMap.containsKey(excelItem
							.getTerminalBrand())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.terminalBrand"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (!terminalOSMap.containsKey(excelItem.getTerminalOs())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.terminalOS"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (!commTypeMap.containsKey(excelItem.getCommType())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.commType"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (StringUtils.isBlank(excelItem.getTerminalName())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.noTerminalName"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (excelItem.getTerminalName().length() > 32) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.terminalNameError"));
						errorList.add(excelItem);
						continue;
					}
					if (StringUtils.isBlank(excelItem.getCardName())) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.noCardName"));
						infoNotExitList.add(excelItem);
						continue;
					}
					if (excelItem.getCardName().length() > 32) {
						excelItem.setErrorMsg(MessageManager.getProMessage(
								message,
								"bims.person.imp.error.checkSelf.CardNameError"));
						errorList.add(excelItem);
						continue;
					}
				}

				// Only here do the row's code, identifier and numbers become visible to the
				// duplicate checks of later rows.
				mobileMap.putAll(tmpMobils);
				identiferMap.put(excelItem.getIdentifier(), excelItem.getCode());
				codeMap.put(excelItem.getCode(), excelItem.getCode());
				newSet.add(excelItem); // 都ok
			}
		}
	}

	/**
	 * @param identiferMap
	 * @param codeMap
	 * @param mobileMap
	 * @return Map tmpExitMap
	 */
	private Map<String, String> dbCheck(Map<String, String> identiferMap,
			Map<String, String> codeMap, Map<String, String> mobileMap) {
		// 查询数据库中已存在的账号、手机号，记录对应的账号
		Map<String, String> tmpExitMap = new HashMap<String, String>();
		// Result map from a row's code to a marker, "0" code, "1" mobile or "2" identifier; a
		// later check overwrites an earlier marker for the same code, so a row whose code and
		// identifier both exist ends with "2".
		Set<String> tmpKeySet = codeMap.keySet();
		// Keys are queried in batches of 200 to keep each IN list bounded.
		List<List<String>> lists = subSet(tmpKeySet, 200);
		for (List<String> codeList : lists) {
			List<Person> personList = queryUserListByCode(codeList);
			if (personList != null && personList.size() > 0) {
				for (Person p : personList) {
					tmpExitMap.put(p.getCode(), "0");
				}
			}
		}
		tmpKeySet = mobileMap.keySet();
		lists = subSet(tmpKeySet, 200);
		// A number found in the mobile table marks the row that supplied it, looked up through
		// mobileMap.
		for (List<String> mobileList : lists) {
			List<Mobile> mobiles = queryMobileListByMobile(mobileList);
			if (mobiles != null && mobiles.size() > 0) {
				for (Mobile p : mobiles) {
					tmpExitMap.put(mobileMap.get(p.getMobile()), "1");
				}
			}
		}
		// 查询数据库中已存在的身份证号
		tmpKeySet = identiferMap.keySet();
		// Identifier hits are mapped back through identiferMap using the identifier as stored in
		// the database.
		lists = subSet(tmpKeySet, 200);
		for (List<String> identifierList : lists) {
			List<Person> personList = queryUserListByIdentifier(identifierList);
			if (personList != null && personList.size() > 0) {
				for (Person p : personList) {
					tmpExitMap.put(identiferMap.get(p.getIdentifier()), "2");
				}
			}
		}
		return tmpExitMap;
	}

	/**
	 * @param tmpKeySet
	 * @param size
	 *            每次取的大小
	 */
	private static List<List<String>> subSet(Set<String> tmpKeySet, int size) {
		// Splits the keys into consecutive sublists of at most size elements, e.g. 450 keys with
		// size 200 give [0,200), [200,400) and [400,450); the sublists are views of one copied
		// list, and an empty or null set gives an empty result.
		List<List<String>> result = new ArrayList<List<String>>();
		if (tmpKeySet != null && tmpKeySet.size() > 0) {
			List<String> list = new ArrayList<String>(tmpKeySet);
			// The loop runs size-division plus one times, so for exactly 400 keys and size 200 the
			// last chunk is [400,400) and empty.
			for (int i = 0; i <= (tmpKeySet.size() / size); i++) {
				if (i * size + size < list.size()) {
					result.add(list.subList(i * size, i * size + size));
				} else {
					result.add(list.subList(i * size, list.size()));
				}
			}
		}
		return result;
	}

	/**
	 * @description: 保存校验通过的人员，数据库中已存在的放入exitList
	 */
	@Transactional
	private void saveExcel(Set<ImpPersonExcelBean> oldSet,
			Map<String, String> tmpExitMap, String[] errorMsg,
			Set<ImpPersonExcelBean> wellList, List<ImpPersonExcelBean> exitList,
			List<ImpPersonExcelBean> errorList, String createPersonId,
			HttpServletRequest request) {
		// Saves each accepted row through add, skipping rows marked by dbCheck and rows whose
		// department code is unknown, and records every outcome in the caller's lists.
		HttpSession session = request.getSession();
		// The progress denominator is the number of accepted rows, not the parsed total.
		double execelCount = oldSet.size();// 得到集合总数
		double n = 0;// 初始化执行条数
		List<Person> personList = new ArrayList<Person>();
		for (ImpPersonExcelBean excelItem : oldSet) {
			try {
				// The marker from dbCheck selects the matching message, e.g. "1" gives the
				// phone-exists text.
				if (tmpExitMap.containsKey(excelItem.getCode())) {
					int i = Integer
							.parseInt(tmpExitMap.get(excelItem.getCode()));
					excelItem.setErrorMsg(errorMsg[i]);
					exitList.add(excelItem);
					continue;
				}
				Department department = depService
						.getDepartmentByCode(excelItem.getI_dep_code());
				// An unknown department code also lands in exitList, not in errorList.
				if (department == null) {
					excelItem.setErrorMsg(MessageManager.getProMessage(message,
							"bims.person.imp.error.saveExcel.noDep"));
					exitList.add(excelItem);
				} else {
					// n counts only rows that reach saving; the post-increment flushes the session
					// before the 1st, 101st, 201st row and so on, keeping the session from growing
					// during large imports.
					if (n++ % 100 == 0) {
						baseDao.flushSession();
					}
					QueryPersonBean personBean = new QueryPersonBean();
					personBean.setCode(excelItem.getCode());
					personBean.setName(excelItem.getName());
					personBean.setIdentifier(excelItem.getIdentifier());
					personBean.setPosition(excelItem.getPosition());
					personBean.setSex(excelItem.getSex());
					personBean.setPolice(excelItem.getPolice());
					// The ";" separators from the sheet become commas, the form getPerson splits
					// on.
					personBean.setMobile(excelItem.getI_mobile().replaceAll(";",
							","));
					personBean.setDepId(department.getId());
					personBean.setCreatorId(createPersonId);
					personBean.setPersonType(excelItem.getPersonType());
					// 申请卡信息封装
					QueryDeviceBean device = new QueryDeviceBean();
					device.setTerminalBrand(excelItem.getTerminalBrand());
					device.setTerminalName(excelItem.getTerminalName());
					device.setTerminalOs(excelItem.getTerminalOs());
					device.setTerminalType(excelItem.getTerminalType());
					device.setType(excelItem.getDeviceType());
					device.setCommType(excelItem.getCommType());
					device.setCardName(excelItem.getCardName());
					device.setUseType(excelItem.getUseType());
					long timeBetween = System.currentTimeMillis();
					log.info("savePerson:" + personBean.getCode() + "."
							+ personBean.getName());
					// A device is always passed, so the cardcount setting decides between the
					// single-card, multi-card and person-only paths; in multi-card mode the
					// sheet's card type is added to the defaults when not blank.
					add(personBean, device);
					personList.add(personBean);
					log.info("savePerson use time:"
							+ (System.currentTimeMillis() - timeBetween));
					wellList.add(excelItem);
				}
			} catch (Exception e) {
				excelItem.setErrorMsg(MessageManager.getProMessage(message,
						"bims.person.imp.error.saveExcel.noSuccess"));
				errorList.add(excelItem);
				log.error(e.getMessage(), e);
			} finally {
				// Progress is stored as a fraction between 0 and 1 after every row; skipped rows
				// do not advance n, so it can end below 1.
				session.setAttribute("uploadUserCount", n / execelCount);
			}
		}

		// One batch notice covers all persons saved in this import, in addition to the single
		// notices sent by add.
		smcsService.personSaveAsyn(personList);
	}

	/**
	 * @description: 保存皮肤信息
	 */
	@Override
	@Transactional
	public void saveSkin(String personId, String skinCode) {
		// Goes through updateUser, so saving a theme also refreshes the person's timestamp.
		Person person = queryPersonById(personId);
		person.setTheme(skinCode);
		updateUser(person);
	}

	/**
	 * @description: 保存常用的菜单
	 */
	@Override
	@Transactional
	public void savaShortcutMenu(String personId, String shortcutMenu) {
		// Same pattern as saveSkin, storing the shortcut menu string as given.
		Person person = queryPersonById(personId);
		person.setShortcutMenu(shortcutMenu);
		updateUser(person);
	}

	@Override
	public Mobile getMobile(String mobile) {
		// Exact-number lookup in the mobile table; checkMobileIsExist treats a null result as a
		// free number.
		String selectHql = "from Mobile as mobile where mobile.mobile=?";
		String[] values = new String[1];
		values[0] = mobile;
		Mobile moblie = mobileDao.queryMobileByHql(selectHql, values);
		return moblie;
	}

	/**
	 * 删除没有person的mobile
	 */
	@Override
	@Transactional
	public void deleteNoPersonMobile() {
		personDao.deleteNoPersonMobile();
	}

	/**
	 * 校验身份证是否重复
	 * 
	 * @return true 已经存在，并且可用，false 不存在
	 */
	@Override
	public boolean checkIdentifer(String identifer) {
		// The lookup matches either an identifier or a code, ignoring case, so a value equal to
		// another person's code also counts as existing; checkCode uses the same lookup.
		MDPAndPolice person = personMDPService
				.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(identifer);
		if (person == null) {
			return false;
		}
		return true;
	}

	/**
	 * 校验编号是否重复
	 * 
	 * @return true 已经存在，并且可用，false 不存在
	 */
	@Override
	public boolean checkCode(String code) {
		MDPAndPolice person = personMDPService
				.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(code);
		if (person == null) {
			return false;
		}
		return true;
	}

	/**
	 * 校验身份证是否重复
	 * 
	 * @return true 已经存在，并且可用，false 不存在
	 */
	@Override
	public boolean checkIdentifer(String identifer, String personId) {
		MDPAndPolice person = personMDPService
				.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(identifer);
		if (person == null) {
			return false;
		}
		// When editing, a match on the person's own record is not a conflict.
		if (personId.equals(person.getId())) {
			return false;
		}
		return true;
	}

	/**
	 * 校验编号是否重复
	 * 
	 * @return true 已经存在，并且可用，false 不存在
	 */
	@Override
	public boolean checkCode(String code, String personId) {
		MDPAndPolice person = personMDPService
				.getMDPAndPoliceByIdentifierOrCodeIgnoreCase(code);
		if (person == null) {
			return false;
		}
		// Same rule as the two-argument checkIdentifer: the person's own record does not count.
		if (personId.equals(person.getId())) {
			return false;
		}
		return true;
	}

	/**
	 * 根据personId删除卡
	 */
	@Override
	@Transactional
	public void deleteDeviceByPersonId(String personId) {
		// Deletes every card of the person one by one through the device service; delete calls
		// this after ending the device workflows.
		List<Device> deviceList = deviceService.getAllByPersonId(personId);
		for (Device device : deviceList) {
			deviceService.delete(device);
		}
	}

	/**
	 * 获取对应角色的所有用户
	 */
	@Override
	public List<Person> getWorkFlowUserList(String groupid, String personId,
			String powerid) {
		// Without a department id, the candidates are filtered by the applicant's department and
		// controlled police.
		return getWorkFlowUserList(groupid, personId, powerid, null);
	}

	@Override
	public List<Person> getWorkFlowUserList(String groupid, String personId,
			String powerid, String depId) {
		List<Person> person = null;
		// Needs a group, a power and either an applicant or a department; otherwise returns null
		// without querying.
		if (StringUtils.isNotBlank(groupid)
				&& (StringUtils.isNotBlank(personId) || StringUtils
						.isNotBlank(depId)) && StringUtils.isNotBlank(powerid)) {
			// Parameter order follows the placeholders: power first, workflow group second, then
			// department ids. The query keeps active persons whose role, held directly or through
			// a department role covering a department subtree, has the power, who belong to the
			// workflow group, and who have a controlled-department row.
			List<Object> params = new ArrayList<Object>();
			params.add(powerid);
			params.add(groupid);
			// 1) 判断人员归属部门是否在该角色下(根据角色id查找)
			StringBuilder select = new StringBuilder(
					"select distinct(person.id),person.* from t_person person,"
							+ " t_workflow_person_controldep dept,t_upms_person_role personrole,t_upms_role role,t_upms_sysrole_power rolepower where "
							+ "person.id=dept.person_id and "
							+ "(person.id=personrole.person_id or "
							+ "person.dep_id  in (select distinct id from t_department connect by prior id= parent_id start with id in (select department_id from t_upms_department_role where sys_role_id = role.id ))) and "
							+ "person.flag='0' "
							+ "and role.id=personrole.sys_role_id "
							+ "and rolepower.sysrole_id=role.id "
							+ "and rolepower.syspower_id=? "
							+ "and person.id in(select ship.user_id_ "
							+ "from act_id_membership ship "
							+ "where ship.group_id_=?)");
			// 2) 判断操作人的受控部门是否在该角色的人员人员受控部门
			Person userperson = null;
			// A given department id fixes the controlled department directly; otherwise it comes
			// from the applicant's department.
			if (StringUtils.isNotBlank(depId)) {
				select.append(" and dept.dep_id = ? ");
				params.add(depId);
			} else {
				if (!personId.contains(",")) {
					userperson = personDao.queryPersonById(personId);
					String deptId = userperson.getDepartment().getId();
					select.append(" and dept.dep_id = ? ");
					params.add(deptId);
				} else {
					// Several comma-separated applicants give one placeholder per applicant, e.g.
					// "p1,p2" gives "?,?" with their two department ids.
					String[] personIdSplit = personId.split(",");
					String depStr = "";
					for (String srt : personIdSplit) {
						userperson = personDao.queryPersonById(srt);
						String deptId = userperson.getDepartment().getId();
						depStr = depStr + "?,";
						params.add(deptId);
					}
					depStr = depStr.substring(0, depStr.length() - 1);
					select.append(" and dept.dep_id in (" + depStr + ")");
				}

			}

			List<Person> tmpLst = personDao.queryPersonListBySql(select
					.toString(), params.toArray());

			// With an explicit department the candidates are returned without the police filter.
			if (StringUtils.isNotBlank(depId)) {
				return tmpLst;
			}

			// 3）如果条件通过，判断人员警种是否在操作人员的受控警种里
			if (tmpLst == null || tmpLst.isEmpty()) {
			} else {
				// A candidate with no controlled police is kept; otherwise it is kept only if the
				// applicant's police code is among them. With several applicants, userperson is
				// the last one loaded, so its police code is the one compared. No candidates
				// leaves the result null.
				person = new ArrayList<Person>();
				for (Person p : tmpLst) {
					List<CommonCode> ccList = p.getControlPolicedList();
					if (ccList == null || ccList.isEmpty()) {
						person.add(p);
					} else {
						for (CommonCode cc : ccList) {
							if (userperson.getPolice().equals(cc.getCode())) {
								person.add(p);
								break;
							}
						}
					}
				}
			}
		}
		return person;
	}

	/**
	 * 根据办理人和审批组获取审批人
	 */
	@Override
	public List<Person> getWorkFlowUserListByDep(String groupid,
			String personId, String powerid, String depIds) {
		List<Person> person = null;
		if (StringUtils.isNotBlank(groupid) && StringUtils.isNotBlank(powerid)
				&& StringUtils.isNotBlank(depIds)) {
			// Approvers are limited to persons in the subtrees of the given department ids; the
			// workflow group id is checked for non-blank but not used in the query.
			List<Object> params = new ArrayList<Object>();
			params.add(powerid);
			// Each department id adds one placeholder and one parameter after the power, e.g.
			// "d1,d2" gives "?,?".
			String[] depArr = depIds.split(",");
			String depIdStr = "";
			for (String dep : depArr) {
				depIdStr = depIdStr + "?,";
				params.add(dep);
			}
			if (depIdStr.length() > 0) {
				depIdStr = depIdStr.substring(0, depIdStr.length() - 1);
			}
			// 1) 判断人员归属部门是否在该角色下(根据角色id查找)
			StringBuilder select = new StringBuilder(
					"select distinct(person.id),person.* from t_person person,"
							+ " t_workflow_person_controldep dept,t_upms_person_role personrole,t_upms_role role,t_upms_sysrole_power rolepower where "
							+ "person.id=dept.person_id and "
							+ "(person.id=personrole.person_id or "
							+ "person.dep_id  in (select distinct id from t_department connect by prior id= parent_id start with id in (select department_id from t_upms_department_role where sys_role_id = role.id )))"
							+ "and person.flag='0' "
							+ "and role.id=personrole.sys_role_id "
							+ "and rolepower.sysrole_id=role.id "
							+ "and rolepower.syspower_id=? "
							+ "and person.dep_id in (select distinct id from t_department connect by prior id = parent_id start with id in ("
							+ depIdStr + ") ) ");
			// 2) 判断操作人的受控部门是否在该角色的人员人员受控部门
			Person userperson = null;
			// The applicant is optional here; without one, no controlled-department condition is
			// added and userperson stays null.
			if (StringUtils.isNotBlank(personId)) {
				if (!personId.contains(",")) {
					userperson = personDao.queryPersonById(personId);
					String deptId = userperson.getDepartment().getId();
					select.append(" and dept.dep_id = ? ");
					params.add(deptId);
				} else {
					String[] personIdSplit = personId.split(",");
					String depStr = "";
					for (String srt : personIdSplit) {
						userperson = personDao.queryPersonById(srt);
						String deptId = userperson.getDepartment().getId();
						depStr = depStr + "?,";
						params.add(deptId);
					}
					depStr = depStr.substring(0, depStr.length() - 1);
					select.append(" and dept.dep_id in (" + depStr + ")");
				}

			}

			List<Person> tmpLst = personDao.queryPersonListBySql(select
					.toString(), params.toArray());

			// 3）如果条件通过，判断人员警种是否在操作人员的受控警种里
			if (tmpLst == null || tmpLst.isEmpty()) {
			} else {
				person = new ArrayList<Person>();
				for (Person p : tmpLst) {
					List<CommonCode> ccList = p.getControlPolicedList();
					// With no applicant loaded, the police filter keeps every candidate.
					if (ccList == null || ccList.isEmpty() || userperson == null) {
						person.add(p);
					} else {
						for (CommonCode cc : ccList) {
							if (userperson.getPolice().equals(cc.getCode())) {
								person.add(p);
								break;
							}
						}
					}
				}
			}
		}
		return person;
	}

	/**
	 * 根据审批组和Depid获取审批人
	 */
	@Override
	public List<Person> getWorkFlowUserListByGroupDep(String groupid,
			String personId, String powerid) {
		List<Person> person = null;
		if (StringUtils.isNotBlank(groupid) && StringUtils.isNotBlank(personId)
				&& StringUtils.isNotBlank(powerid)) {
			// Here the group id selects the department subtrees through the group-to-department
			// table instead of the workflow membership used by getWorkFlowUserList; the applicant
			// is required.
			List<Object> params = new ArrayList<Object>();
			params.add(powerid);
			params.add(groupid);
			// 1) 判断人员归属部门是否在该角色下(根据角色id查找)
			StringBuilder select = new StringBuilder(
					"select distinct(person.id),person.* from t_person person,"
							+ " t_workflow_person_controldep dept,t_upms_person_role personrole,t_upms_role role,t_upms_sysrole_power rolepower where "
							+ "person.id=dept.person_id and "
							+ " (person.id=personrole.person_id or "
							+ "person.dep_id  in (select distinct id from t_department connect by prior id= parent_id start with id in (select department_id from t_upms_department_role where sys_role_id = role.id ))) and "
							+ "person.flag='0' "
							+ "and role.id=personrole.sys_role_id "
							+ "and rolepower.sysrole_id=role.id "
							+ "and rolepower.syspower_id=? "
							+ "and person.dep_id in (select distinct id from t_department connect by prior id = parent_id start with id in (select dep_id_ from T_WORKFLOW_GROUP_DEP where group_id_ = ?) ) ");
			// 2) 判断操作人的受控部门是否在该角色的人员人员受控部门
			Person userperson = null;
			// Same applicant handling as getWorkFlowUserList: one applicant gives "=", several
			// give an IN list of their departments.
			if (!personId.contains(",")) {
				userperson = personDao.queryPersonById(personId);
				String deptId = userperson.getDepartment().getId();
				select.append(" and dept.dep_id = ? ");
				params.add(deptId);
			} else {
				String[] personIdSplit = personId.split(",");
				String depStr = "";
				for (String srt : personIdSplit) {
					userperson = personDao.queryPersonById(srt);
					String deptId = userperson.getDepartment().getId();
					depStr = depStr + "?,";
					params.add(deptId);
				}
				depStr = depStr.substring(0, depStr.length() - 1);
				select.append(" and dept.dep_id in (" + depStr + ")");
			}

			List<Person> tmpLst = personDao.queryPersonListBySql(select
					.toString(), params.toArray());

			// 3）如果条件通过，判断人员警种是否在操作人员的受控警种里
			if (tmpLst == null || tmpLst.isEmpty()) {
			} else {
				person = new ArrayList<Person>();
				for (Person p : tmpLst) {
					List<CommonCode> ccList = p.getControlPolicedList();
					if (ccList == null || ccList.isEmpty()) {
						person.add(p);
					} else {
						for (CommonCode cc : ccList) {
							if (userperson.getPolice().equals(cc.getCode())) {
								person.add(p);
								break;
							}
						}
					}
				}
			}
		}
		return person;
	}

	/**
	 * 保存受控部门及受控警种
	 */
	@Override
	@Transactional
	public void saveControlDeptList(String personId, String controldept,
			String controlpolice) {

		// Replaces the person's controlled departments and controlled police, then rebuilds the
		// flattened workflow rows; controldept must be non-null because it is split without a
		// check.
		List<Department> controlDepdList = new ArrayList<Department>();
		List<CommonCode> controlPolicedList = new ArrayList<CommonCode>();
		Person p = queryPersonById(personId);
		// Every comma-separated department id is resolved and kept, in input order.
		String[] controldepts = controldept.split(",");
		if (StringUtils.isNotBlank(controlpolice)) {
			String[] controlpolices = controlpolice.split(",");
			for (int i = 0; i < controlpolices.length; i++) {
				CommonCode police = new CommonCode();
				// Each police entry is copied field by field into a new CommonCode rather than
				// attaching the loaded object; a blank controlpolice clears the list.
				CommonCode code = commonCodeService.get(controlpolices[i]);
				police.setId(code.getId());
				police.setName(code.getName());
				police.setCode(code.getCode());
				police.setpCode(code.getpCode());
				controlPolicedList.add(police);
			}
			p.setControlPolicedList(controlPolicedList);
		} else {
			p.setControlPolicedList(null);
		}
		for (int i = 0; i < controldepts.length; i++) {
			Department dept = depService.queryDepById(controldepts[i]);
			controlDepdList.add(dept);
		}
		p.setControlDepdList(controlDepdList);
		// updateUser persists the new lists and refreshes the timestamp before the workflow rows
		// are rebuilt.
		updateUser(p);
		List<Department> deptlist = p.getControlDepdList();
		// 修改后，先将部门信息全部删除
		depService.deleteWorkFlowControlDept(personId);
		// After all existing rows are removed, one row is added per department returned for each
		// controlled department's subtree; overlapping subtrees are not de-duplicated, so a shared
		// child gets one row per covering department.
		for (Department dept : deptlist) {
			List<Department> childdeptlist = depService.getAllDepartments(dept
					.getId()); // 全部下级部门
			for (Department childdept : childdeptlist) {
				WorkFlowControlDept entity = new WorkFlowControlDept();
				entity.setPersonId(personId);
				entity.setDepId(childdept.getId());
				depService.addWorkFlowControlDept(entity);
			}
		}
	}

	/**
	 * 保存受控部门
	 */
	@Transactional
	private void saveControlDeptList2(Person p, String controldept) {

		// Like saveControlDeptList but for departments only; callers pass the person's own
		// department id, so the controlled set becomes that department's subtree.
		List<Department> controlDepdList = new ArrayList<Department>();

		String[] controldepts = controldept.split(",");

		for (int i = 0; i < controldepts.length; i++) {
			Department dept = depService.queryDepById(controldepts[i]);
			controlDepdList.add(dept);
		}
		// Calls updateUser, so the add and edit paths both refresh the timestamp here.
		p.setControlDepdList(controlDepdList);
		updateUser(p);
		List<Department> deptlist = p.getControlDepdList();
		// 修改后，先将部门信息全部删除
		depService.deleteWorkFlowControlDept(p.getId());
		// The same delete-then-add rebuild as in saveControlDeptList, keyed by the id that addUser
		// set on p.
		for (Department dept : deptlist) {
			List<Department> childdeptlist = depService.getAllDepartments(dept
					.getId()); // 全部下级部门
			for (Department childdept : childdeptlist) {
				WorkFlowControlDept entity = new WorkFlowControlDept();
				entity.setPersonId(p.getId());
				entity.setDepId(childdept.getId());
				depService.addWorkFlowControlDept(entity);
			}
		}
	}

	/**
	 * 根据id获取用户信息
	 */
	@Override
	public PersonBean getPersonById(String id) {
		// The sex name is resolved with two joined dictionary rows: t1 is the type entry coded
		// 'sex' and t2 its child whose code equals the person's sex; column aliases match the
		// PersonBean properties.
		String sql = "select t.name,"
				+ "(select t2.name  from t_commoncode t1,t_commoncode t2 where  t2.type=t1.id  and t1.code='sex' and t2.code=t.sex) as sex,"
				+ "t.person_type as personType,t.code,t.identifier,d.name as depName,d.code as depCode,t.police,t.grade from t_person t,t_department d "
				+ "where t.dep_id=d.id and t.id=?";
		@SuppressWarnings("unchecked")
		List<PersonBean> list = (List<PersonBean>) baseDao.getListBySQL(sql,
				new Object[] { id }, PersonBean.class);
		// Returns the first row, or null when the id matches no person joined to a department.
		if (list != null && !list.isEmpty())
			return list.get(0);
		else
			return null;
	}

	/**
	 * 取出所有的审批人，如果取出的审批人有多个，则用逗号把id拼接起来
	 */
	@Override
	public String getWorkFlowUser(String personId, String groupId) {
		// Joins all approver ids found for power SCMS02 with commas, e.g. [a, b] gives "a,b"; no
		// approvers gives an empty string.
		String personIds = "";
		try {
			List<Person> personList = getWorkFlowUserList(groupId, personId,
					"SCMS02");
			// A null result from getWorkFlowUserList fails in this loop and is reported as a
			// WorkflowException by the catch below.
			for (Person person : personList) {
				personIds = personIds + person.getId() + ",";
			}
			if (!"".equals(personIds)) {
				personIds = personIds.substring(0, personIds.length() - 1);
			}
			return personIds;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,
					"wfms.error.notApprovePerson"), e);
			throw new WorkflowException(MessageManager.getProMessage(message,
					"wfms.error.notApprovePerson"));
		}
	}

	/**
	 * 校验是否手机号码是否存在
	 * 
	 * @param mobiles
	 * @return 重复或已存在的手机号，都不存在时为null
	 */
	@Override
	public String checkMobileIsExist(String[] mobiles) {
		// Returns the first number that repeats within the array or already exists in the mobile
		// table, or null when all are free; e.g. ["1","2","1"] with none stored returns "1" at the
		// third entry.
		Map<String, String> mMap = new HashMap<String, String>();
		String tmp = null;
		for (String m : mobiles) {
			// Empty entries are skipped and never count as duplicates.
			if (!Util.varCheckEmp(m)) {
				if (mMap.get(m) != null) {
					tmp = m;
					break;
				}
				mMap.put(m, m);
				Mobile tmpMobile = this.getMobile(m);
				if (tmpMobile != null) {
					tmp = m;
					break;
				}
			}
		}
		return tmp;
	}

	/**
	 * 校验人员是否可删除，存在不能删除状态的卡时不可删除
	 */
	@Override
	public boolean checkdelete(String personId) {
		// A missing can_not_delete_state setting or a person without cards means the person can be
		// deleted.
		String cardStates = systemConfigPbService
				.getValueByCode("can_not_delete_state");
		if (cardStates == null) {
			return true;
		}
		List<Device> deviceList = deviceService.getByPersonId(personId);
		if (deviceList == null || deviceList.size() == 0) {
			return true;
		}
		for (Device dev : deviceList) {
			// Matching is a substring test on the setting, e.g. setting "3,5" blocks a card in
			// state "5".
			if (cardStates.indexOf(dev.getState()) > -1) { // 存在不能删除的卡
				return false;
			}
		}
		return true;
	}

	/**
	 * 校验该卡状态是否可编辑，1 可编辑，0 不可编辑
	 */
	@Override
	public int checkCardCanEdit(String cardState) {
		// Same substring rule over can_not_edit_state, returning 0 for blocked and 1 for editable;
		// a missing setting allows editing.
		String cardStates = systemConfigPbService
				.getValueByCode("can_not_edit_state");
		if (cardStates == null) {
			return 1;
		}
		if (cardStates.indexOf(cardState) > -1) { // 存在不能编辑的卡
			return 0;
		}
		return 1;
	}

	@Override
	public String getBingDingState(String cardType) {
		// Card types "1" and "2" always bind with "0"; other types use terminalbindtype, or "0"
		// when that setting is missing.
		if ("1".equals(cardType)
				|| "2".equals(cardType)) {
			return "0";
		} else {
			String bingDingType = systemConfigPbService
					.getValueByCode("terminalbindtype");
			if (bingDingType == null) {
				return "0";
			}
			return bingDingType;
		}
	}

	/**
	 * 用于查找用于连表查找
	 */
	@Override
	public List<QueryPersonBean> queryPersonList2(QueryPersonBean queryBean,
			String controlDepIds, String controlPolices, Page page) {
		// Runs the paged queryPersonList and maps each person to a display bean, translating codes
		// to dictionary names.
		List<Person> personList = queryPersonList(queryBean, controlDepIds,
				controlPolices, page);
		ArrayList<QueryPersonBean> list = new ArrayList<QueryPersonBean>();
		for (int i = 0; i < personList.size(); i++) {
			QueryPersonBean personBean = new QueryPersonBean();
			Person person = personList.get(i);
			personBean.setId(person.getId());
			personBean.setCode(person.getCode());
			personBean.setName(person.getName());
			// Dictionary types used for names: sex, 2012 police, 2011 position, PERSON_TYPE,
			// personState, 2015 communication type and grade for the leader level.
			personBean.setSex(commonCodePbService.getCodeNameByCode(
					person.getSex(), "sex"));
			personBean.setIdentifier(person.getIdentifier());
			personBean.setDepName(person.getDepartment().getName());
			personBean.setPolice(commonCodePbService.getCodeNameByCode(
					person.getPolice(), "2012"));
			personBean.setPosition(commonCodePbService.getCodeNameByCode(
					person.getPosition(), "2011"));
			personBean.setOrderField(person.getOrderField());
			personBean.setLockState(person.getLockState());
			personBean.setPersonType(person.getPersonType());
			personBean.setPersonTypeName(commonCodePbService.getCodeNameByCode(
					person.getPersonType(), "PERSON_TYPE"));
			personBean.setPersonStateName(commonCodePbService
					.getCodeNameByCode(person.getPersonState(), "personState"));
			personBean.setCommTypeName(commonCodePbService.getCodeNameByCode(
					person.getCommType(), "2015"));
			personBean.setGradeName(commonCodePbService.getCodeNameByCode(
					person.getLeaderLevel(), "grade"));

			List<Department> controldept = person.getControlDepdList();
			List<Mobile> controlMobile = person.getMobiledList();
			List<CommonCode> controlpolice = person.getControlPolicedList();
			String deptstr = "";
			String mobileStr = "";
			String policestr = "";
			// Controlled departments and controlled police are iterated without a null check, so
			// these lists must be non-null on the entity, unlike the mobile list below.
			for (Department bean : controldept) {
				deptstr = deptstr + bean.getName() + ",";
			}
			if (deptstr.endsWith(",")) {
				deptstr = deptstr.substring(0, deptstr.length() - 1);
			}
			// Mobiles are joined with commas and the trailing comma is cut, e.g. [a, b] gives
			// "a,b".
			if (controlMobile != null && controlMobile.size() > 0) {
				for (Mobile bean : controlMobile) {
					mobileStr = mobileStr + bean.getMobile() + ",";
				}
				mobileStr = mobileStr
						.substring(0, mobileStr.lastIndexOf(","));
			}
			for (CommonCode bean : controlpolice) {
				policestr = policestr + bean.getName() + ",";
			}
			if (policestr.endsWith(",")) {
				policestr = policestr.substring(0, policestr.length() - 1);
			}
			personBean.setControldept(deptstr);
			personBean.setMobile(mobileStr);
			personBean.setControlpolice(policestr);
			personBean.setDisplayState(person.getDisplayState());
			personBean.setOfficePhone(person.getOfficePhone());
			list.add(personBean);
		}
		return list;
	}

	 /**
	  * Reads each collection of the person once through isEmpty so that its contents are loaded; a
	  * null person or a null list is skipped.
	  */
	 private void lazyPerson(Person p){
		 if(p!=null){
			 List<Department> d=  p.getControlDepdList();
				if(d!=null){
					d.isEmpty();
				}
				List<CommonCode> c= p.getControlPolicedList();
				if(c!=null){
					 c.isEmpty();
				}
				List<Mobile> m= p.getMobiledList();
				if(m!=null){
					m.isEmpty();
				}
				
				List<Role> r= p.getRoleList();
				if(r!=null){ 
					r.isEmpty();
				}
				List<BimsGroup> g= p.getGroupList();
				if(g!=null){
					g.isEmpty();
				}
		 }
	 }
	
	@Override
	public boolean judgePerson(String personPolice, String controlPolice) {
		// Blank or "all" means no police restriction; otherwise it is a substring test, e.g.
		// "01,02" contains "02" and returns true.
		if (StringUtils.isBlank(controlPolice) || "all".equals(controlPolice)) {
			return true;
		}
		if (controlPolice.indexOf(personPolice) > -1) {
			return true;
		}
		return false;
	}

	@Override
	public List<Person> querySynPersonList(SynQueryParam synQueryParam, Page page) {
		// Sync query over persons changed within a time window; rows with the excluded department
		// id are left out, and results are ordered by last update time so a client can continue
		// from its last seen time.
		StringBuffer selecttab = new StringBuffer("from t_person where dep_id<>'9999999999' ");// 删除是个假删除，dep_id为9999999999
		List<String> list = new ArrayList<String>();
		// lastTime must parse as a long, or the call throws; only values above 0 add a strict
		// lower bound.
		long lastTime = Long.parseLong(synQueryParam.getLastTime());
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME>?");
			list.add(Long.toString(lastTime));
		}
		long endLastTime = 0;
		// An unparsable upper bound is treated as 0, which adds no upper bound.
		try {
			if (StringUtils.isNotBlank(synQueryParam.getEndLastTime())) {
				endLastTime = Long.parseLong(synQueryParam.getEndLastTime());
			}
		} catch (NumberFormatException e) {
			endLastTime = 0;
		}
		if (endLastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME<?");
			list.add(Long.toString(endLastTime));
		}
		if (StringUtils.isNotBlank(synQueryParam.getCode())) {
			selecttab.append(" and code=?");
			list.add(synQueryParam.getCode());
		}
		// A card number matches either card column case-insensitively, so the same value is bound
		// twice.
		if (StringUtils.isNotBlank(synQueryParam.getCardNo())) {
			selecttab
					.append(" and id in (select person_id from t_device where lower(card_id)=lower(?) or lower(iccid)=lower(?))");
			list.add(synQueryParam.getCardNo());
			list.add(synQueryParam.getCardNo());
		}
		if (StringUtils.isNotBlank(synQueryParam.getId())) {
			selecttab.append(" and id=?");
			list.add(synQueryParam.getId());
		}
		String selectCount = "select count(*) " + selecttab.toString();
		// The count and select share the same FROM and WHERE text and parameters; only the select
		// is ordered.
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";
		return personDao.queryPersonListBySql(selectCount.toString(),
				select.toString(), list.toArray(), page);
	}

	@Override
	@Transactional
	public void updateUserDep(String ids, String depId) {

		// Moves each listed person to one department, writing a history snapshot for each; the
		// target department must resolve, since its code is read inside the loop.
		String[] idArray = ids.split(",");

		Department dep = depService.queryDepById(depId);

		for (String id : idArray) {

			// Each id is loaded separately, so each person gets its own snapshot and update.
			Person oldPerson = queryPersonById(id);

			oldPerson.setTimestamp(System.currentTimeMillis());

			// The snapshot copies the old values before the department changes below.
			PersonUpdated personUpdated = new PersonUpdated();
			personUpdated.setCode(oldPerson.getCode());
			personUpdated.setName(oldPerson.getName());
			personUpdated.setIdentifier(oldPerson.getIdentifier());
			personUpdated.setDepName(oldPerson.getDepartment().getName());
			personUpdated.setDepCode(oldPerson.getDepartment().getCode());
			personUpdated.setDepartmnetId(oldPerson.getDepartment().getId());

			// 获取当前登录人id
			HttpServletRequest request = ((ServletRequestAttributes) (ServletRequestAttributes) RequestContextHolder
					.getRequestAttributes()).getRequest();
			// The editor id comes from the "operator" session attribute of the current web
			// request, so this method must run inside a request with a logged-in operator.
			Operator operator = (Operator) request.getSession().getAttribute(
					"operator");
			personUpdated.setEditorId(operator.getPerson().getId());
			personUpdated.setMobile(oldPerson.getMobile());
			personUpdated.setOrderField(oldPerson.getOrderField());
			personUpdated.setPersonId(oldPerson.getId());
			personUpdated.setPosition(oldPerson.getPosition());
			personUpdated.setSex(oldPerson.getSex());
			personUpdated.setPersonType(oldPerson.getPersonType());
			personUpdated.setMobileMultimediaMessage(oldPerson
					.getMobileMultimediaMessage());
			personUpdated.setMobilePersonal(oldPerson.getMobilePersonal());
			oldPerson.getPersonUpdatedList().add(personUpdated);// 将原有人员信息加入到原有人员所属的更改记录(历史记录)

			// Department object, id and code are all replaced so that they stay consistent.
			oldPerson.setDepartment(dep);
			oldPerson.setDepId(depId);
			oldPerson.setDepCode(dep.getCode());

			// The update stamps the timestamp, then controlled departments are rebuilt from the
			// new department.
			updateUser(oldPerson);// 修改原有人员信息
			// 部门已改变，重新保存受控部门

			saveControlDeptList2(oldPerson, oldPerson.getDepId());

			// Each moved person gets an edit report and a type "1" notice; a failed notice throws
			// and rolls back the whole batch.
			terminalReportService.saveAndReportLogForEdit(oldPerson);
			fjmsNotice(id, "1");
		}
	}

	@Override
	@Transactional
	public void updateClientLoginTime(Person person) {
		// Plain update without identifier normalization or timestamp change.
		personDao.updatePerson(person);
	}

	@Override
	public List<Person> getWorkFlowUserListByDepAndDepApply(String groupid,
			String depId, String powerid, String depIds) {
		// Like getWorkFlowUserListByDep but with a fixed controlled department and no applicant or
		// police filter; returns null when group, power or departments are blank.
		List<Person> person = null;
		if (StringUtils.isNotBlank(groupid) && StringUtils.isNotBlank(powerid)
				&& StringUtils.isNotBlank(depIds)) {
			// Parameter order: power first, then one value per department in depIds, then the
			// controlled department.
			List<Object> params = new ArrayList<Object>();
			params.add(powerid);
			String[] depArr = depIds.split(",");
			String depIdStr = "";
			for (String dep : depArr) {
				depIdStr = depIdStr + "?,";
				params.add(dep);
			}
			if (depIdStr.length() > 0) {
				depIdStr = depIdStr.substring(0, depIdStr.length() - 1);
			}
			// 1) 判断人员归属部门是否在该角色下(根据角色id查找)
			StringBuilder select = new StringBuilder(
					"select distinct(person.id),person.* from t_person person,"
							+ " t_workflow_person_controldep dept,t_upms_person_role personrole,t_upms_role role,t_upms_sysrole_power rolepower where "
							+ "person.id=dept.person_id and "
							+ "(person.id=personrole.person_id or "
							+ "person.dep_id  in (select distinct id from t_department connect by prior id= parent_id start with id in (select department_id from t_upms_department_role where sys_role_id = role.id )))"
							+ "and person.flag='0' "
							+ "and role.id=personrole.sys_role_id "
							+ "and rolepower.sysrole_id=role.id "
							+ "and rolepower.syspower_id=? "
							+ "and person.dep_id in (select distinct id from t_department connect by prior id = parent_id start with id in ("
							+ depIdStr + ") ) ");
			// 2) 受控部门为指定部门
			select.append(" and dept.dep_id = ? ");
			// The controlled department is bound last, matching its placeholder at the end of the
			// query.
			params.add(depId);

			person = personDao.queryPersonListBySql(select.toString(),
					params.toArray());
		}
		return person;
	}

	/**
	 * 根据查询条件返回人员信息
	 * @param queryBean
	 * @return
	 */
	@Override
	public List<Person> queryPerson(QueryPersonBean queryBean) {

		// Same filters as queryPersonList but without controlled department or police limits and
		// without paging; without a chosen department every active person matching the other
		// filters is returned.
		StringBuilder selectHql = new StringBuilder(
				"select distinct person.* from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");
		StringBuilder countHql = new StringBuilder(
				"select count(distinct person.id) from t_person person left join t_bims_mobile m  on  person.id=m.person_id where 1=1 ");
		ArrayList<String> paramList = new ArrayList<String>();
		// 不查逻辑删除的记录
		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");
		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getCode())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getIdentifier())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getName())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and m.mobile like ? ");
			countHql.append("and m.mobile like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getMobile())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(StringUtils.trim(queryBean.getPosition()));
		}
		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(StringUtils.trim(queryBean.getPolice()));
		}
		if (StringUtils.isNotBlank(queryBean.getLockState())) {
			selectHql.append("and person.CLIENT_LOCK_STATE = ? ");
			countHql.append("and person.CLIENT_LOCK_STATE = ? ");
			paramList.add(queryBean.getLockState());
		}
		if (null != queryBean.getClientLoginTime()) {
			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}
		// The inclusive mode includes child departments; with no department chosen, no department
		// condition is added at all.
		if (queryBean.getIsContain()!=null && queryBean.getIsContain().contains("true")) {
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in ("+BimsUtil.getAllDepIdByName()+")");
				countHql.append("and person.dep_Id in ("+BimsUtil.getAllDepIdByName()+")");
				paramList.add("%"+queryBean.getDepName()+"%");
			}
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				paramList.add(queryBean.getDepId());
			}
		}else{
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in ("+BimsUtil.getDepIdByName()+")");
				countHql.append("and person.dep_Id in ("+BimsUtil.getDepIdByName()+")");
				paramList.add("%"+StringUtils.trim(queryBean.getDepName())+"%");
			}
			
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id = ? ");
				countHql.append("and person.dep_Id = ? ");
				paramList.add(queryBean.getDepId());
			}
		}
 
		// Only the select runs, without paging.
		return personDao.queryPersonListBySql(
				selectHql.toString(), paramList.toArray());
	}
	
	/**
	 * 根据查询条件返回没有有效卡的人员信息
	 * @param queryBean
	 * @return
	 */
	@Override
	public List<Person> queryNotCardPerson(QueryPersonBean queryBean) {

		// Keeps persons who have no card whose revoke flag, taken as '0' when null, differs from
		// '1', i.e. persons with no cards or only revoked ones; the remaining filters match
		// queryPerson.
		StringBuilder selectHql = new StringBuilder(
				"select distinct person.* from t_person person left join t_bims_mobile m  on  person.id=m.person_id where person.id not in (select person_id from t_device where nvl(revokeflag,'0') <>'1') ");
		StringBuilder countHql = new StringBuilder(
				"select count(distinct person.id) from t_person person left join t_bims_mobile m  on  person.id=m.person_id where person.id not in (select person_id from t_device where nvl(revokeflag,'0') <>'1') ");
		ArrayList<String> paramList = new ArrayList<String>();
		// 不查逻辑删除的记录
		selectHql.append("and person.flag = ? ");
		countHql.append("and person.flag = ? ");
		paramList.add("0");
		if (StringUtils.isNotBlank(queryBean.getCode())) {
			selectHql.append("and person.code like ? ");
			countHql.append("and person.code like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getCode())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getIdentifier())) {
			selectHql.append("and person.identifier like ? ");
			countHql.append("and person.identifier like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getIdentifier())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getName())) {
			selectHql.append("and person.name like ? ");
			countHql.append("and person.name like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getName())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getMobile())) {
			selectHql.append("and m.mobile like ? ");
			countHql.append("and m.mobile like ? ");
			paramList.add("%"+StringUtils.trim(queryBean.getMobile())+"%");
		}
		if (StringUtils.isNotBlank(queryBean.getPosition())) {
			selectHql.append("and person.position = ? ");
			countHql.append("and person.position = ? ");
			paramList.add(StringUtils.trim(queryBean.getPosition()));
		}
		if (StringUtils.isNotBlank(queryBean.getPolice())) {
			selectHql.append("and person.police = ? ");
			countHql.append("and person.police = ? ");
			paramList.add(StringUtils.trim(queryBean.getPolice()));
		}
		if (StringUtils.isNotBlank(queryBean.getLockState())) {
			selectHql.append("and person.CLIENT_LOCK_STATE = ? ");
			countHql.append("and person.CLIENT_LOCK_STATE = ? ");
			paramList.add(queryBean.getLockState());
		}
		if (null != queryBean.getClientLoginTime()) {
			selectHql.append("and person.login_time is not Null ");
			countHql.append("and person.login_time is not Null ");
		}
		if (queryBean.getIsContain()!=null && queryBean.getIsContain().contains("true")) {
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in ("+BimsUtil.getAllDepIdByName()+")");
				countHql.append("and person.dep_Id in ("+BimsUtil.getAllDepIdByName()+")");
				paramList.add("%"+queryBean.getDepName()+"%");
			}
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				countHql.append("and person.dep_Id in ("
						+ BimsUtil.getChildDepsSql() + ")");
				paramList.add(queryBean.getDepId());
			}
		}else{
			if (StringUtils.isNotBlank(queryBean.getDepName())) {
				selectHql.append("and person.dep_Id in ("+BimsUtil.getDepIdByName()+")");
				countHql.append("and person.dep_Id in ("+BimsUtil.getDepIdByName()+")");
				paramList.add("%"+StringUtils.trim(queryBean.getDepName())+"%");
			}
			
			if (StringUtils.isNotBlank(queryBean.getDepId())) {
				selectHql.append("and person.dep_Id = ? ");
				countHql.append("and person.dep_Id = ? ");
				paramList.add(queryBean.getDepId());
			}
		}

		// Runs without paging, like queryPerson.
		return personDao.queryPersonListBySql(
				selectHql.toString(), paramList.toArray());
	}
	/**
	 * 添加人员并申请卡
	 * @param personBean
	 * @param device
	 * @return
	 */
	@Override
	@Transactional
	public Person applyJwt(QueryPersonBean personBean, QueryDeviceBean device) {
		// Always takes the single-card path; unlike add, it sends no smcsService notice and stores
		// no extra columns, and it returns the saved person.
		Person p = getPerson(personBean);
		this.addUserAndDevice(p,device);
		saveControlDeptList2(p, personBean.getDepId());
		return p;
	}

	public void fjmsNotice(String personId, String type) {
		// Does nothing unless fjms_notice_use is "1"; otherwise posts the person id and type to
		// the configured URL.
		String fjmsNotictUse = systemConfigPbService
				.getValueByCode("fjms_notice_use");
		if (fjmsNotictUse != null && "1".equals(fjmsNotictUse)) {
			String url = systemConfigPbService.getValueByCode("fjms_notice_url");
			HttpRequestUtil httpClientUtil = new HttpRequestUtil();
			// Form-encoded parameters, e.g. "personId=abc&type=1"; type "0" comes from delete and
			// "1" from department changes.
			String param = "personId=" + personId + "&type=" + type;
			try {
				String rst = httpClientUtil.post(url, param);
				// The reply is read as JSON into a map, and the flag "0" means success.
				Map<String, String> map = Util.readValue(rst, Map.class);
				String flag = map.get("flag");
				// Any other flag, including a missing one, is turned into a RuntimeException
				// carrying the reply's message.
				if (!"0".equals(flag)) {
					throw new RuntimeException("调用辅警通知接口失败["
							+ map.get("message") + "]");
				}
			} catch (Exception e) {
				// Every failure, including HTTP and parsing errors, is logged and rethrown as
				// RuntimeException, which rolls back the calling transaction.
				log.error("调用辅警通知接口失败[" + e.getMessage() + "]", e);
				throw new RuntimeException("调用辅警通知接口失败["
						+ e.getMessage() + "]");
			}
		}
	}

	/**
	 * 根据受控部门，删选人员
	 * @param controlDepIds
	 * @param controlPolices
	 * @return
	 */
	@Override
	public List<TreePerson> queryTreePersonList(String controlDepIds,
			String controlPolices) {

		// Selects only the columns a tree view needs for active persons in the controlled
		// department subtrees; no parameters are bound and no order is applied.
		String sql="select id,name,dep_id,code,person_type,mobile,flag,order_Field from t_person where flag ='0'  and dep_id in ("
				+ BimsUtil.getChildDepsSql(controlDepIds) + ")";
		// Same "all" rule as the other police filters.
		if (!"all".equals(controlPolices)) {
			sql+="and police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")";
		}

		return personDao.queryTreePersonBySql(sql,null);
	}
	
	@Override
	public List<TreePerson> queryTreePersonList(String controlDepIds,
			String controlPolices,String key) {

		// Variant for a filtered tree: only persons whose display state is '1' or null, with
		// departments taken from the display-filtered BimsUtil fragment.
		String sql="select id,name,dep_id,code,person_type,mobile,flag,order_Field from t_person where (DISPLAY_STATE='1' or DISPLAY_STATE is null) and flag ='0'  and dep_id in ("
				+ BimsUtil.getChildDepsSqlDisplayFalse(controlDepIds) + ")";
		List<Object> param=new ArrayList<Object>();
		if (!"all".equals(controlPolices)) {
			sql+="and police in ("
					+ BimsUtil.getControlPoliceSql(controlPolices) + ")";
		}
		// A key matches name, code or the mobile string as a substring, binding the same value
		// three times.
		if(StringUtils.isNotBlank(key)){
			sql+=" and (name like ? or code like ? or mobile like ?)";
			param.add("%"+key+"%");
			param.add("%"+key+"%");
			param.add("%"+key+"%");
		}
		// Ordering is applied after all conditions.
		sql+=" order by order_Field,code asc";
		return personDao.queryTreePersonBySql(sql,param.toArray());
	}

	/**
	 * 按人员状态，自动调动人员部门
	 */
	@Override
	@Transactional
	public void changePersonDepByState() {
		// For each of the states "2", "3" and "4", active persons in that state who are not yet in
		// the matching fixed department are moved there; the three blocks differ only in state and
		// target id.
		String selectHql = "select * from t_person person where person.flag = ? and state=? and dep_id <>'4028928a525e2aa501525e303838000b'";
		ArrayList<String> paramList = new ArrayList<String>();
		paramList.add("0");
		paramList.add("2");
		// Each moved person goes through updateUser, so the timestamp changes and sync queries
		// pick the person up.
		List<Person> list = personDao.queryPersonListBySql(selectHql.toString(), paramList.toArray());
		if (list != null && !list.isEmpty()) {
			Department depDie = depService.queryDepById("4028928a525e2aa501525e303838000b");
			for (Person person : list) {
				person.setDepartment(depDie);
				this.updateUser(person);
			}
		}
		// Second block: state "3" and its target department.
		selectHql = "select * from t_person person where person.flag = ? and state=? and dep_id <>'4028928a525e2aa501525e2ffc240007'";
		paramList = new ArrayList<String>();
		paramList.add("0");
		paramList.add("3");
		list = personDao.queryPersonListBySql(selectHql.toString(), paramList.toArray());
		if (list != null && !list.isEmpty()) {
			Department depRetire = depService.queryDepById("4028928a525e2aa501525e2ffc240007");
			for (Person person : list) {
				person.setDepartment(depRetire);
				this.updateUser(person);
			}
		}
		// Third block: state "4" and its target department.
		selectHql = "select * from t_person person where person.flag = ? and state=? and dep_id <>'4028928a5261c25f015261cd3c540016'";
		paramList = new ArrayList<String>();
		paramList.add("0");
		paramList.add("4");
		list = personDao.queryPersonListBySql(selectHql.toString(), paramList.toArray());
		if (list != null && !list.isEmpty()) {
			Department depTransfer = depService.queryDepById("4028928a5261c25f015261cd3c540016");
			for (Person person : list) {
				person.setDepartment(depTransfer);
				this.updateUser(person);
			}
		}
	}

	/**
	 * 查询个人已使用的imei编号
	 * 
	 * @param personId:人员ID
	 * 
	 * @return 
	 */
	@Override
	public List<PersonTerminal> queryUseImeiList(String personId) {
		// Delegates directly to the DAO for the person's IMEI list.
		return personDao.queryPersonImeiList(personId);
	}

	public void saveOrUpdatePersonExtra(String personId,
			List<PersonExtraColumnBean> columns) {
		// Nothing is written for a null person id or a null or empty list, so an empty submission
		// leaves any stored extra data unchanged.
		if (personId != null && columns != null && columns.size() > 0) {
			// All columns are serialized together into one JSON string and saved or replaced as a
			// single record.
			String data = Util.toJsonStr(columns);
			if(log.isDebugEnabled()){
				log.debug("PersonExtra: " + data);
			}
			PersonExtra pe = new PersonExtra();
			pe.setPersonId(personId);
			pe.setData(data);
			personExtraDao.saveOrUpdatePersonExtra(pe);
		}
	}

	@Override
	public List<PersonExtraColumnBean> getPersonExtraByPersonId(String personId) {
		// Returns the deserialized column list, or null when the person has no stored extra data.
		PersonExtra pe = personExtraDao.getPersonExtraByPersonId(personId);
		if (pe != null) {
			List<PersonExtraColumnBean> list = Util.readValue(pe.getData(),
					ArrayList.class, PersonExtraColumnBean.class);
			return list;
		}
		return null;
	}

	@Override
	public Map<String, List<PersonExtraColumnBean>> getPersonExtraByPersonIds(
			List<String> personIds) {
		// Maps each person id to its column list; persons without stored data are absent from the
		// map rather than mapped to null.
		Map<String, List<PersonExtraColumnBean>> map = new HashMap<String, List<PersonExtraColumnBean>>();
		List<PersonExtra> list = personExtraDao
				.getPersonExtraByPersonIds(personIds);
		if (list != null && !list.isEmpty()) {
			for (PersonExtra pe : list) {
				List<PersonExtraColumnBean> peList = Util.readValue(
						pe.getData(), ArrayList.class,
						PersonExtraColumnBean.class);
				map.put(pe.getPersonId(), peList);
			}
		}
		return map;
	}

	@Override
	public List<Person> querySynPersonListWithoutFuJing(SynQueryParam synQueryParam, Page page) {
		// Same window query as querySynPersonList, but rows with person type '2' are left out, no
		// department is excluded, and the lower bound is inclusive (>=) instead of strict.
		StringBuffer selecttab = new StringBuffer("from t_person where 1=1 and person_type <> '2'");
		List<String> list = new ArrayList<String>();
		// lastTime must parse as a long here too; the other filters follow querySynPersonList.
		long lastTime = Long.parseLong(synQueryParam.getLastTime());
		if (lastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME>=?");
			list.add(Long.toString(lastTime));
		}
		long endLastTime = 0;
		try {
			if (StringUtils.isNotBlank(synQueryParam.getEndLastTime())) {
				endLastTime = Long.parseLong(synQueryParam.getEndLastTime());
			}
		} catch (NumberFormatException e) {
			endLastTime = 0;
		}
		if (endLastTime > 0) {
			selecttab.append(" and N_LAST_UPDATE_TIME<?");
			list.add(Long.toString(endLastTime));
		}
		if (StringUtils.isNotBlank(synQueryParam.getCode())) {
			selecttab.append(" and code=?");
			list.add(synQueryParam.getCode());
		}
		if (StringUtils.isNotBlank(synQueryParam.getCardNo())) {
			selecttab
					.append(" and id in (select person_id from t_device where lower(card_id)=lower(?) or lower(iccid)=lower(?))");
			list.add(synQueryParam.getCardNo());
			list.add(synQueryParam.getCardNo());
		}
		if (StringUtils.isNotBlank(synQueryParam.getId())) {
			selecttab.append(" and id=?");
			list.add(synQueryParam.getId());
		}
		String selectCount = "select count(*) " + selecttab.toString();
		String select = "select * " + selecttab.toString()
				+ " order by N_LAST_UPDATE_TIME asc";
		return personDao.queryPersonListBySql(selectCount.toString(),
				select.toString(), list.toArray(), page);

	}
}
