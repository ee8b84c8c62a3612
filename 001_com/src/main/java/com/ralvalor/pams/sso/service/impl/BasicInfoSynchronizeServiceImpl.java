/*
 * Answers paged, incremental synchronization requests for five kinds of record: persons, persons
 * with passwords, departments, devices and dual-certificate devices. basicInfoSyn first checks the
 * page number, page size and lastTime, then caps the page size by the "syninfo_pagesize" system
 * setting and builds a Page. It then picks a query by the type code and turns the returned
 * entities into Syn* beans through the mapping methods below. The same Page object goes to the
 * query service, and the total count is read back from it afterwards. Failures are reported as
 * result code "1" in the SynRst, not thrown, except for errors raised inside the query and mapping
 * calls.
 */
package com.ralvalor.pams.sso.service.impl;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.PinYin4j;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynDevice;
import com.ralvalor.pams.sso.bean.SynDeviceDblCert;
import com.ralvalor.pams.sso.bean.SynPerson;
import com.ralvalor.pams.sso.bean.SynPersonpwd;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.sso.service.BasicInfoSynchronizeService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; the collaborators are field-injected, and the setters at the end
 * allow three of them to be wired by hand.
 */
@Service
public class BasicInfoSynchronizeServiceImpl implements BasicInfoSynchronizeService{

	@Autowired
	private com.ralvalor.pams.bims.service.UserManageService userManageService;
	@Autowired
	private com.ralvalor.pams.bims.service.DepManageService depManageService;
	@Autowired
	private com.ralvalor.pams.syms.service.SystemConfigPbService systemConfigService;	
	@Autowired
	private ResourceBundleMessageSource  message;
	@Autowired
	private com.ralvalor.pams.scms.service.DeviceService deviceService;
	
	private static Logger log = Logger.getLogger(BasicInfoSynchronizeServiceImpl.class);

	/**
	 * Type codes handled: "0" persons, "00" persons with password, "1" departments, "2" devices,
	 * "4" dual-certificate devices; any other code returns "1" with the datatype message. Every
	 * early return leaves the list unset.
	 */
	@Override
	public SynRst basicInfoSyn(SynQueryParam synQueryParam,String type) {		
		SynRst synRst = new SynRst();
		// A null request ends at once with result "1" and the generic parameter-error message.
		if(synQueryParam==null){
			log.error("人员同步失败，参数错误");
			synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror"));
			return synRst;
		}
	String lastTime = synQueryParam.getLastTime();
	String endLastTime = synQueryParam.getEndLastTime();
	String pageNo = synQueryParam.getPageNo();
	String pageSize = synQueryParam.getPageSize();
	// The default response time is the current epoch milliseconds. Types "0", "1", "2" and "4"
	// overwrite it with the last returned row's update time when the page is not empty.
	synRst.setTime(new Date().getTime());

	int i_pageNo = 0;
	int i_pageSize = 0;
	try{
		// A null or non-numeric page number fails with "1", and the message echoes the bad value.
		// Integer.valueOf throws NumberFormatException for null as well.
		i_pageNo = Integer.valueOf(pageNo);
	} catch(NumberFormatException e){
		log.error("同步失败，页码有误，最小为1", e);
		synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.pageno")+":"+pageNo);
		return synRst;
	}
	//防止传来的是负数
	if(i_pageNo<1) {
		i_pageNo = 1;
	}

	try{
		// A missing or non-numeric page size is only logged and stays 0, which the check below
		// then rejects.
		i_pageSize = Integer.valueOf(pageSize);
	} catch(NumberFormatException e){
		log.error(e.getMessage(), e);
	}
	int i_configPageSize = 0;
	// Upper bound for the page size. If the setting is absent or not numeric it stays 0, and then
	// any positive requested size is cut to 0 and the request fails. Example: a request of 500
	// with a setting of 200 is served as 200.
	String configPageSize = systemConfigService.getValueByCode("syninfo_pagesize");
	try{
		i_configPageSize = Integer.valueOf(configPageSize);
	} catch(NumberFormatException e){
		log.error(e.getMessage(), e);
	}
	if(i_pageSize>i_configPageSize){
		i_pageSize = i_configPageSize;
	}
	// Reached with a size of 0 or below, whether from the request or from the cap.
	if(i_pageSize<1){
		synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.pagesize"));
		log.error("同步失败，每页数量配置有误");
		return synRst;		
	}
	// Page carries the one-based page number and the rows per page (rp). The query service
	// receives it, and getTotal is read from it afterwards.
	Page page = new Page();
	page.setPage(i_pageNo);
	page.setRp(i_pageSize);
	
	long l_lastTime = 0L, l_endLastTime = 0L;
	try{
		// lastTime is required; null or non-numeric text fails with "1" and the updatetime
		// message.
		l_lastTime = Long.valueOf(lastTime);
	} catch(NumberFormatException e){
		synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.updatetime")+":"+lastTime);
		log.error("同步失败，更新时间戳非数字格式："+lastTime, e);
		return synRst;
	}
	// endLastTime is optional; if it is blank or not numeric it is treated as 0.
	if(StringUtils.isNotBlank(endLastTime)){
		try{
			l_endLastTime = Long.valueOf(endLastTime);
		} catch(NumberFormatException e){
			l_endLastTime = 0L;
		}
	}

	if("0".equals(type)){//人员
		List<SynPerson> list = this.querySynPerson(synQueryParam,page);
		synRst.setList(list);
		synRst.setCount(page.getTotal());
		if(list!=null&&!list.isEmpty()) {
			// The time reported is that of the last element in the page, so it depends on the
			// order the query returns rows in.
			synRst.setTime(list.get(list.size()-1).getN_last_update_time());
		}
	} else if("00".equals(type)){//人员含密码
		// Unlike the other types, "00" does not overwrite the time, so the response keeps the
		// moment of the request.
		List<SynPersonpwd> list = this.querySynPersonpwd(synQueryParam,page);
		synRst.setList(list);
		synRst.setCount(page.getTotal());
	}else if("1".equals(type)){//部门
		// Departments are queried by the parsed lastTime alone, not by the whole request object.
		List<SynDepartment> list =this.querySynDep(l_lastTime,page);
		synRst.setList(list);
		synRst.setCount(page.getTotal());
		if(list!=null&&!list.isEmpty()) {
			synRst.setTime(list.get(list.size()-1).getN_last_update_time());
		}
	}else if("2".equals(type)){//设备
		List<SynDevice> list =this.querySynDevice(synQueryParam,page);
		synRst.setList(list);
		synRst.setCount(page.getTotal());
		if(list!=null&&!list.isEmpty()) {
			synRst.setTime(list.get(list.size()-1).getN_last_update_time());
		}
	}else if("4".equals(type)){//双证设备
		List<SynDeviceDblCert> list =this.querySynDeviceDblCert(synQueryParam,page);
		synRst.setList(list);
		synRst.setCount(page.getTotal());
		if(list!=null&&!list.isEmpty()) {
			synRst.setTime(list.get(list.size()-1).getN_last_update_time());
		}
	}else{
		synRst.setResult("1",MessageManager.getProMessage(message, "syn.basicinfosynservice.paramerror.datatype"));		
		return synRst;
	}
	// Success is set only after one of the known type branches has run.
	synRst.setResult("0",MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));	
	
	return synRst;	
	}
		
	/**
	 * 同步用户
	 * @return
	 */
	private List<SynPerson> querySynPerson(SynQueryParam synQueryParam,Page page) {
	// The query service filters by the request and pages with page; each row is then converted by
	// setPersongList.
	List<Person> list = userManageService.querySynPersonList(synQueryParam,page);
	
	return setPersongList(list);

	}
	
	/**
	 * 同步用户 无负荆用户
	 * @return
	 */
	private List<SynPerson> querySynPersonWithoutFujing(SynQueryParam synQueryParam,Page page) {
	// Same conversion as querySynPerson, but backed by a different person query of the user
	// service.
	List<Person> list = userManageService.querySynPersonListWithoutFuJing(synQueryParam,page);
	
	return setPersongList(list);

	}
	
	/**
	 * Builds one SynPerson per Person, in the same order. The list must not be null, and every
	 * person needs a non-null department, because its code is read. Phone data, flags and the
	 * display state are copied; seq and the update time become decimal strings.
	 */
	private List<SynPerson> setPersongList(List<Person> list){
		List<SynPerson> synlist = new ArrayList<SynPerson>();
		for(Person person:list){
			SynPerson synPerson = new SynPerson();
			synPerson.setId(person.getId());
			synPerson.setName(person.getName());
			synPerson.setMobile(person.getMobiledList());
			synPerson.setComm_type(person.getCommType());
			synPerson.setSmobile(person.getsMobile());
			synPerson.setCode(person.getCode());
			synPerson.setIdentifier(person.getIdentifier());
			synPerson.setDep_code(person.getDepartment().getCode());
			synPerson.setDep_id(person.getDepId());
			synPerson.setGrade(person.getGrade());		
			synPerson.setPosition(person.getPosition());
			synPerson.setSeq(Long.toString(person.getOrderField()));
			synPerson.setNote(person.getNote());
			synPerson.setN_last_update_time(Long.toString(person.getTimestamp()));
			synPerson.setDelete_flag(person.getFlag());
			synPerson.setSex(person.getSex());
			synPerson.setPolice(person.getPolice());
			synPerson.setOffice_phone(person.getOfficePhone());
			String nbs = null;
			try{
				// A stored brief spelling is used when present; a blank one is computed from the
				// name by PinYin4j, with polyphone handling.
				nbs = person.getNameBriefSpell();
				if(StringUtils.isBlank(nbs)) nbs = PinYin4j.getNameSimplicityWithPolyphone(person.getName());
			}catch(Exception e){
				log.error(person.getId()+":"+person.getName(), e);
				// Any failure is logged with the person's id and name and then rethrown unchecked,
				// so one bad name aborts the whole page instead of being skipped.
				throw new RuntimeException(e);
			}
			synPerson.setName_brief_spell(nbs);
			synPerson.setPersonType(person.getPersonType());	
			synPerson.setJxFlag(person.getJxFlag());
			synPerson.setDisplay_flag(person.getDisplayState());
			synlist.add(synPerson);
		}
		return synlist;
	}	
	
	/**
	 * 同步用户 无负荆用户
	 * @return
	 */
	private List<SynPersonpwd> querySynPersonpwdWithoutFujing(SynQueryParam synQueryParam,Page page) {
	// Uses the same person query as querySynPersonWithoutFujing, but maps the rows with their
	// passwords.
	List<Person> list = userManageService.querySynPersonListWithoutFuJing(synQueryParam,page);
	
	return setPersonpwdList(list);

	}	
	
	/**
	 * 同步用户
	 * @return
	 */
	private List<SynPersonpwd> querySynPersonpwd(SynQueryParam synQueryParam,Page page) {
	// Uses the same query as querySynPerson; the rows are mapped by setPersonpwdList, so each
	// SynPersonpwd also carries the password.
	List<Person> list = userManageService.querySynPersonList(synQueryParam,page);
	
	return setPersonpwdList(list);

	}	
	
	/**
	 * Copies the same fields as setPersongList, plus the password, but without the display flag.
	 * Here a PinYin4j failure propagates as it is, with no logging or wrapping.
	 */
	private List<SynPersonpwd> setPersonpwdList(List<Person> list){
		List<SynPersonpwd> synlist = new ArrayList<SynPersonpwd>();
		for(Person person:list){
			SynPersonpwd synPerson = new SynPersonpwd();
			synPerson.setId(person.getId());
			synPerson.setName(person.getName());
			synPerson.setMobile(person.getMobiledList());
			synPerson.setComm_type(person.getCommType());
			synPerson.setSmobile(person.getsMobile());
			synPerson.setCode(person.getCode());
			synPerson.setIdentifier(person.getIdentifier());
			synPerson.setDep_code(person.getDepartment().getCode());
			synPerson.setDep_id(person.getDepId());
			synPerson.setGrade(person.getGrade());		
			synPerson.setPosition(person.getPosition());
			synPerson.setSeq(Long.toString(person.getOrderField()));
			synPerson.setNote(person.getNote());
			synPerson.setN_last_update_time(Long.toString(person.getTimestamp()));
			synPerson.setDelete_flag(person.getFlag());
			synPerson.setSex(person.getSex());
			synPerson.setPolice(person.getPolice());
			synPerson.setOffice_phone(person.getOfficePhone());
			String nbs = person.getNameBriefSpell();
			if(StringUtils.isBlank(nbs)){
				nbs = PinYin4j.getNameSimplicityWithPolyphone(person.getName());
			}
			synPerson.setName_brief_spell(nbs);
			synPerson.setPersonType(person.getPersonType());	
			synPerson.setPassword(person.getPassword());
			synPerson.setJxFlag(person.getJxFlag());
			synlist.add(synPerson);
		}
		return synlist;
	}		
	
	
	/**
	 * 同步部门
	 * @return
	 */
	public List<SynDepartment> querySynDep(long lastTime,Page page){
		// Maps each Department: linkman goes to contact, level to grage, count to amount as a
		// string, and orderField and timestamp to decimal strings. The result order follows the
		// service's list.
		List<Department> list = depManageService.querySynDepList(lastTime,page);
		List<SynDepartment> synlist = new ArrayList<SynDepartment>();
		for(Department dep:list){
			SynDepartment synDep = new SynDepartment();
			synDep.setId(dep.getId());
			synDep.setName(dep.getName());
			synDep.setCode(dep.getCode());
			synDep.setContact(dep.getLinkman());
			synDep.setPhone(dep.getPhone());
			synDep.setGrage(dep.getLevel());
			synDep.setParent_id(dep.getParentID());
			synDep.setSeq(Long.toString(dep.getOrderField()));
			synDep.setDep_abb(dep.getNameAbbr());
			synDep.setNote(dep.getNote());
			synDep.setAmount(Integer.toString(dep.getCount()));
			synDep.setN_last_update_time(Long.toString(dep.getTimestamp()));
			synDep.setDelete_flag(dep.getFlag());		
			synlist.add(synDep);
		}
		return synlist;
	}	
	
	/**
	 * 同步部门 入参：时间戳、部门ID、分页对象
	 * @return
	 */
	@Override
	public List<SynDepartment> querySynDep(long lastTime,String rootDepId,Page page){
		// Same mapping as the two-argument overload, but the service query is also given rootDepId
		// to narrow the departments returned.
		List<Department> list = depManageService.querySynDepList(lastTime,rootDepId,page);
		List<SynDepartment> synlist = new ArrayList<SynDepartment>();
		for(Department dep:list){
			SynDepartment synDep = new SynDepartment();
			synDep.setId(dep.getId());
			synDep.setName(dep.getName());
			synDep.setCode(dep.getCode());
			synDep.setContact(dep.getLinkman());
			synDep.setPhone(dep.getPhone());
			synDep.setGrage(dep.getLevel());
			synDep.setParent_id(dep.getParentID());
			synDep.setSeq(Long.toString(dep.getOrderField()));
			synDep.setDep_abb(dep.getNameAbbr());
			synDep.setNote(dep.getNote());
			synDep.setAmount(Integer.toString(dep.getCount()));
			synDep.setN_last_update_time(Long.toString(dep.getTimestamp()));
			synDep.setDelete_flag(dep.getFlag());		
			synlist.add(synDep);
		}
		return synlist;
	}	
	
	/**
	 * 同步设备       
	 * @param synQueryParam
	 * @param page
	 * @return
	 */
	public List<SynDevice> querySynDevice(SynQueryParam synQueryParam,Page page){
		// Each Device becomes a SynDevice; ICCID is sent as card_id, and the dates and certificate
		// are copied unchanged.
		List<Device> list = deviceService.querySynDeviceList(synQueryParam, page);
		List<SynDevice> synList = new ArrayList<SynDevice>();
		for(Device device:list){
			SynDevice synDevice = new SynDevice();
			synDevice.setId(device.getId());
			synDevice.setCard_id(device.getIccid());
			synDevice.setName(device.getName());
			synDevice.setFlag(device.getFlag());
			synDevice.setState(device.getState());
			synDevice.setType(device.getType());
			synDevice.setImei(device.getImei());
			synDevice.setImsi(device.getImsi());
			synDevice.setLock_state(device.getLockState());
			synDevice.setExamine_date(device.getExamineDate());
			synDevice.setOpen_date(device.getOpenDate());
			synDevice.setPause_date(device.getPauseDate());
			synDevice.setRevocation_date(device.getRevocationDate());
			synDevice.setWrite_card_date(device.getWriteCardDate());
			synDevice.setSn(device.getSn());
			synDevice.setAlg_type(device.getAlgType());
			synDevice.setCertificate(device.getCertificate());
			// The mobile number is copied only when the device has an associated mobile object;
			// otherwise the field is left unset.
			if(null!=device.getMobile()) synDevice.setMobile(device.getMobile().getMobile());
			synDevice.setPerson_id(device.getPersonId());
			synDevice.setN_last_update_time(device.getTimestamp());
			// The delete flag is "1" only when revokeFlag equals "1" exactly; null or any other
			// value gives "0".
			synDevice.setDelete_flag("1".equals(device.getRevokeFlag())?"1":"0");
			synDevice.setUseType(device.getUseType());
			synList.add(synDevice);
		}
		return synList;
	}
	
	/**
	 * 同步双证设备       
	 * @param synQueryParam
	 * @param page
	 * @return
	 */
	public List<SynDeviceDblCert> querySynDeviceDblCert(SynQueryParam synQueryParam,Page page){
		// Runs the same device query as querySynDevice; the mapping adds sn2 and certificate2 to
		// the common device fields.
		List<Device> list = deviceService.querySynDeviceList(synQueryParam, page);
		List<SynDeviceDblCert> synList = new ArrayList<SynDeviceDblCert>();
		for(Device device:list){
			SynDeviceDblCert synDevice = new SynDeviceDblCert();
			synDevice.setId(device.getId());
			synDevice.setCard_id(device.getIccid());
			synDevice.setName(device.getName());
			synDevice.setFlag(device.getFlag());
			synDevice.setState(device.getState());
			synDevice.setType(device.getType());
			synDevice.setImei(device.getImei());
			synDevice.setImsi(device.getImsi());
			synDevice.setLock_state(device.getLockState());
			synDevice.setExamine_date(device.getExamineDate());
			synDevice.setOpen_date(device.getOpenDate());
			synDevice.setPause_date(device.getPauseDate());
			synDevice.setRevocation_date(device.getRevocationDate());
			synDevice.setWrite_card_date(device.getWriteCardDate());
			synDevice.setSn(device.getSn());
			synDevice.setAlg_type(device.getAlgType());
			synDevice.setCertificate(device.getCertificate());
			if(null!=device.getMobile()) synDevice.setMobile(device.getMobile().getMobile());
			synDevice.setPerson_id(device.getPersonId());
			synDevice.setN_last_update_time(device.getTimestamp());
			synDevice.setDelete_flag("1".equals(device.getRevokeFlag())?"1":"0");
			synDevice.setUseType(device.getUseType());
			synDevice.setSn2(device.getSn2());
			synDevice.setCertificate2(device.getCertificate2());
			synList.add(synDevice);
		}
		return synList;
	}
	/**
	 * Accessors for three of the injected services; deviceService and the message source have
	 * none.
	 */
	public UserManageService getUserManageService() {
		return userManageService;
	}

	public void setUserManageService(UserManageService userManageService) {
		this.userManageService = userManageService;
	}

	public DepManageService getDepManageService() {
		return depManageService;
	}

	public void setDepManageService(DepManageService depManageService) {
		this.depManageService = depManageService;
	}

	public SystemConfigPbService getSystemConfigService() {
		return systemConfigService;
	}

	public void setSystemConfigService(SystemConfigPbService systemConfigService) {
		this.systemConfigService = systemConfigService;
	}


}
