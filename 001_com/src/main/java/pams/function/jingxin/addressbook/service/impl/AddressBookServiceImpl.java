/*
 * Spring service behind the address-book interface. Each public method checks its request, copies
 * the request's fields into a DepBean or PersonBean with Spring BeanUtils, runs one or two
 * AddressBookDao queries and returns the rows, turning null or empty results into empty lists.
 * Invalid input is logged and raised as a RuntimeException whose text comes from the injected
 * message source. getDepByPersonId also serves as the shared helper that resolves a person's
 * top-level organization: getDepsNewByPersonId, getPersonsByPersonId and
 * getChangePersonsByPersonid call it first and then query under the returned id. Paged output goes
 * into collections the caller supplies, not into a return value.
 */
package pams.function.jingxin.addressbook.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

import pams.function.jingxin.addressbook.bean.DepBean;
import pams.function.jingxin.addressbook.bean.PersonBean;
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
import pams.function.jingxin.addressbook.dao.AddressBookDao;
import pams.function.jingxin.addressbook.entity.DepDetail;
import pams.function.jingxin.addressbook.entity.PersonDetail;
import pams.function.jingxin.addressbook.service.AddressBookService;

/**
 * pams通讯录接口类
 *
 */
@Service
public class AddressBookServiceImpl implements AddressBookService {
	/**
	 * DAO that runs every organization and person query here. Every call that takes a page
	 * argument passes null, except getDepsDown in getDepsNewByPersonId, which gets a real Page.
	 */
	@Autowired
	private AddressBookDao addressBookDao;
	/**
	 * Message bundle that MessageManager reads to build the text of parameter-error exceptions;
	 * all of them use the key addressBook.service.parameter.error.
	 */
	@Autowired
    private ResourceBundleMessageSource message;
	/**
	 * Used only by getPersonsByQueryKeyV2, to load the searching person and read its person type.
	 */
	@Autowired
	private UserManageService userManageService;
	
	private static Logger log = Logger.getLogger(AddressBookServiceImpl.class);
	
	/**
	 * A blank type is accepted and a null type is copied into the bean; a non-blank type must be
	 * "1" or "2". For example, type "3" throws.
	 */
	@Override
	public List<DepDetail> getDepsByType(ReqDepsByType reqDepsByType) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isNotBlank(reqDepsByType.getType())
				&& !"1".equals(reqDepsByType.getType())
				&& !"2".equals(reqDepsByType.getType())){
			log.error("getDepsByType error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		DepBean depBean = new DepBean();
		// BeanUtils matches properties by name, such as type. Properties the request lacks stay at
		// their DepBean defaults.
		BeanUtils.copyProperties(reqDepsByType, depBean);
		
		//2、获取所有组织（部门和单位）
		List<DepDetail> data = addressBookDao.getDeps(depBean, null);
		// Turns a null or empty DAO result into a fresh empty list, so callers never receive null;
		// the other methods follow the same pattern.
		if(data == null || data.size() == 0){
			data = new ArrayList<DepDetail>();
		}
		return data;
	}

	/**
	 * Finds the person's top-level organization of one kind. Types 1 and 2 are used directly.
	 * Types 11 and 12 are sent to the DAO as given, but the result is matched as 1 and 2. Returns
	 * the first matching row, or null when no row matches.
	 */
	@Override
	public DepDetail getDepByPersonId(ReqDepByPersonId reqDepByPersonId) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqDepByPersonId.getPersonId())
				|| StringUtils.isBlank(reqDepByPersonId.getType())){
			log.error("getDepByPersonId error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		if(!"1".equals(reqDepByPersonId.getType())
				&& !"2".equals(reqDepByPersonId.getType())
				&& !"11".equals(reqDepByPersonId.getType())
				&& !"12".equals(reqDepByPersonId.getType())){
			log.error("getDepByPersonId error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、获取最上层组织信息
		DepBean depBean = new DepBean();
		depBean.setType(reqDepByPersonId.getType());
		depBean.setPersonId(reqDepByPersonId.getPersonId());
		// getDepsUp receives the original type, including 11 or 12, and returns candidate
		// organization rows for the person; the type filter below picks one of them.
		List<DepDetail> list = addressBookDao.getDepsUp(depBean, null);
		
		DepDetail data = null;
		if(list != null && list.size() > 0){
			// Changes the caller's request object in place, so its type afterwards reads 1 or 2
			// instead of 11 or 12. For example, type 12 queries with 12, and then the first row
			// whose type is 2 is returned.
			if("11".equals(reqDepByPersonId.getType())){
				reqDepByPersonId.setType("1");
			}else if("12".equals(reqDepByPersonId.getType())){
				reqDepByPersonId.setType("2");
			}
			
			// When several rows share the type, list order decides the result: the first one wins.
			for(DepDetail detail:list){
				if(reqDepByPersonId.getType().equals(detail.getType())){
					data = detail;
					break;
				}
			}
		}
		return data;
	}

	/**
	 * Fills data and appendDetail instead of returning a value, so both must be non-null and
	 * mutable. Both success paths put ifDepChange, totalPage, currentPage, totalCount and lastTime
	 * into appendDetail, with lastTime as the current epoch milliseconds in string form.
	 */
	@Override
	public void getDepsNewByPersonId(ReqDepsNewByPersonId reqDepsNewByPersonId, List<DepDetail> data,
			Map<String, String> appendDetail) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqDepsNewByPersonId.getPersonId())
				|| StringUtils.isBlank(reqDepsNewByPersonId.getRule())
				|| StringUtils.isBlank(reqDepsNewByPersonId.getStartTime())
				|| StringUtils.isBlank(reqDepsNewByPersonId.getPageNo())
				|| StringUtils.isBlank(reqDepsNewByPersonId.getPageSize())){
			log.error("getDepsNewByPersonId error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		// The allowed rules are 1, 2, 3 and 13; they are mapped to organization types a few lines
		// below.
		if(!"1".equals(reqDepsNewByPersonId.getRule())
				&& !"2".equals(reqDepsNewByPersonId.getRule())
				&& !"3".equals(reqDepsNewByPersonId.getRule())
				&& !"13".equals(reqDepsNewByPersonId.getRule())){
			log.error("getDepsNewByPersonId error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、获取上层组织信息
		DepBean depBean = new DepBean();
		BeanUtils.copyProperties(reqDepsNewByPersonId, depBean);
		
		ReqDepByPersonId reqDepByPersonId = new ReqDepByPersonId();
		reqDepByPersonId.setPersonId(depBean.getPersonId());
		// Rule 1 maps to type 1, rules 2 and 3 to type 2, and rule 13 to type 12, which
		// getDepByPersonId matches as type 2. org1 is the organization whose subtree is listed.
		String type = reqDepsNewByPersonId.getRule().equals("1") ? "1" : "2";
		if("13".equals(reqDepsNewByPersonId.getRule())){
			type = "12";
		}
		reqDepByPersonId.setType(type);
		DepDetail org1 = getDepByPersonId(reqDepByPersonId);
		
		DepDetail dep = null;
		if("1".equals(type)){
			dep = org1;
		}else{
			// The change check below always uses the type 1 organization. Reusing the request
			// object works because its type is set here explicitly, which overrides any 12-to-2
			// rewrite left by the first lookup.
			reqDepByPersonId.setType("1");
			dep = getDepByPersonId(reqDepByPersonId);
		}
		
		//如果时间戳不为0，则判断组织是否有变化，有变化则返回
		if(!"0".equals(reqDepsNewByPersonId.getStartTime())){
			PersonBean personBean = new PersonBean();
			BeanUtils.copyProperties(reqDepsNewByPersonId, personBean);
			personBean.setDepId(dep.getId());
			List<Map<String, String>> changeDeps = addressBookDao.getPersonsDepChange(personBean, null);
			if(changeDeps != null && changeDeps.size() > 0){
				data.add(org1);
				appendDetail.put("ifDepChange", "1");
				appendDetail.put("totalPage", "1");
				appendDetail.put("currentPage", "1");
				appendDetail.put("totalCount", "1");
				appendDetail.put("lastTime", System.currentTimeMillis()+"");
				return;
			}
		}
		
		//3、指定组织下部门以及下层组织(分页)
		Page page = new Page(reqDepsNewByPersonId.getPageNo(), reqDepsNewByPersonId.getPageSize());
		// depBean still holds the fields copied from the request; only its id is pointed at org1,
		// so the query lists departments and lower organizations under it.
		depBean.setId(org1.getId());
		List<DepDetail> tmp = addressBookDao.getDepsDown(depBean, page);
		DepDetail depDetail = null;
		if(tmp != null && tmp.size() > 0){
			for(DepDetail tmpDetail:tmp){
				depDetail = new DepDetail();
				// Copying into a new DepDetail keeps only the properties DepDetail exposes,
				// whatever the runtime type of the DAO rows.
				BeanUtils.copyProperties(tmpDetail, depDetail);
				
				data.add(depDetail);
			}
		}
		
		//4、返回附加信息
		appendDetail.put("ifDepChange", "0");
		appendDetail.put("totalPage", page.getPageCount()+"");
		appendDetail.put("currentPage", page.getPage()+"");
		appendDetail.put("totalCount", page.getTotal()+"");
		appendDetail.put("lastTime", System.currentTimeMillis()+"");
	}

	/**
	 * Rules 1 and 11 query department changes and rule 2 queries unit changes; a blank or any
	 * other rule throws. No person id is required here, so filtering depends on whatever fields
	 * copy into PersonBean.
	 */
	@Override
	public List<Map<String, String>> getPersonsDepChange(ReqPersonsDepChange reqPersonsDepChange) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqPersonsDepChange.getRule())){
			log.error("getPersonsDepChange error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		if(!"1".equals(reqPersonsDepChange.getRule())
				&& !"2".equals(reqPersonsDepChange.getRule())
				&& !"11".equals(reqPersonsDepChange.getRule())){
			log.error("getPersonsDepChange error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、查询所有更新过部门或者单位的人员
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqPersonsDepChange, personBean);
		// This initial list is replaced by the DAO result in both branches and then normalized
		// below.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		if("1".equals(reqPersonsDepChange.getRule()) || "11".equals(reqPersonsDepChange.getRule())){
			data = addressBookDao.getPersonsDepChange(personBean, null);
		}else{
			data = addressBookDao.getPersonsUnitChange(personBean, null);
		}
		
		if(data == null || data.size() == 0){
			data = new ArrayList<Map<String, String>>();
		}
		return data;
	}

	/**
	 * Returns person ids only. Rule 1 resolves the person's type 1 organization and rules 2 and 3
	 * the type 2 one. If none is found, it throws with a literal message rather than the bundle
	 * text; otherwise it collects persons under that organization's id.
	 */
	@Override
	public List<String> getPersonsByPersonId(ReqPersonsByPersonId reqPersonsByPersonId) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqPersonsByPersonId.getPersonId())
				|| StringUtils.isBlank(reqPersonsByPersonId.getRule())){
			log.error("getPersonsByPersonId error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		if(!"1".equals(reqPersonsByPersonId.getRule())
				&& !"2".equals(reqPersonsByPersonId.getRule())
				&& !"3".equals(reqPersonsByPersonId.getRule())){
			log.error("getPersonsByPersonId error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、获取上层组织信息
		ReqDepByPersonId reqDepByPersonId = new ReqDepByPersonId();
		BeanUtils.copyProperties(reqPersonsByPersonId, reqDepByPersonId);
		String type = reqPersonsByPersonId.getRule().equals("1") ? "1" : "2";
		reqDepByPersonId.setType(type);
		DepDetail depDetail = getDepByPersonId(reqDepByPersonId);
		if(depDetail == null){
			log.error("getPersonsByPersonId error : 人员或单位信息不存在");
			throw new RuntimeException("人员或单位信息不存在");
		}
		
		//3、指定组织下部门以及下层组织内所有人员id
		DepBean depBean = new DepBean();
		depBean.setId(depDetail.getId());
		BeanUtils.copyProperties(reqPersonsByPersonId, depBean);
		// Each row is a map and only its "id" entry is kept, so a row without that key adds null
		// to the list.
		List<Map<String, String>> tmp = addressBookDao.getPersons(depBean, null);
		List<String> data = new ArrayList<String>();
		if(tmp == null || tmp.size() == 0){
			data = new ArrayList<String>();
		}else{
			for(Map<String, String> map:tmp){
				data.add(map.get("id"));
			}
		}
		return data;
	}

	/**
	 * Works like getPersonsByPersonId but starts from a given department id, so there is no
	 * organization lookup; rules 1, 2, 3 and 11 are accepted.
	 */
	@Override
	public List<String> getPersonsByDepartmentId(ReqPersonsByDepartmentId reqPersonsByDepartmentId) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqPersonsByDepartmentId.getDepId())
				|| StringUtils.isBlank(reqPersonsByDepartmentId.getRule())){
			log.error("getPersonsByDepartmentId error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		if(!"1".equals(reqPersonsByDepartmentId.getRule())
				&& !"2".equals(reqPersonsByDepartmentId.getRule())
				&& !"3".equals(reqPersonsByDepartmentId.getRule())
				&& !"11".equals(reqPersonsByDepartmentId.getRule())){
			log.error("getPersonsByDepartmentId error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、指定组织下部门以及下层组织内所有人员id
		DepBean depBean = new DepBean();
		depBean.setId(reqPersonsByDepartmentId.getDepId());
		BeanUtils.copyProperties(reqPersonsByDepartmentId, depBean);
		List<Map<String, String>> tmp = addressBookDao.getPersons(depBean, null);
		List<String> data = new ArrayList<String>();
		if(tmp == null || tmp.size() == 0){
			data = new ArrayList<String>();
		}else{
			for(Map<String, String> map:tmp){
				data.add(map.get("id"));
			}
		}
		return data;
	}

	/**
	 * Requires a non-empty id list. copyProperties matches by name, so the request's list does not
	 * reach ids by itself and is set explicitly below.
	 */
	@Override
	public List<PersonDetail> getPersonsByIds(ReqPersonsByIds reqPersonsByIds) {
		//1、校验接口输入参数是否正确
		if(reqPersonsByIds.getList() == null || reqPersonsByIds.getList().size() == 0){
			log.error("getPersonsByIds error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、获取人员详细信息
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqPersonsByIds, personBean);
		personBean.setIds(reqPersonsByIds.getList());
		List<PersonDetail> data = addressBookDao.getPersons(personBean, null);
		if(data == null || data.size() == 0){
			data = new ArrayList<PersonDetail>();
		}
		return data;
	}

	/**
	 * The search needs both the searcher's person id and non-blank search text; both reach the DAO
	 * through the copied PersonBean.
	 */
	@Override
	public List<PersonDetail> getPersonsByQueryKey(ReqPersonsByQueryKey reqPersonsByQueryKey) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqPersonsByQueryKey.getPersonId())
				|| StringUtils.isBlank(reqPersonsByQueryKey.getSearchContent())){
			log.error("getPersonsByQueryKey error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、模糊查询符合条件的人员信息
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqPersonsByQueryKey, personBean);
		List<PersonDetail> data = addressBookDao.getPersons(personBean, null);
		if(data == null || data.size() == 0){
			data = new ArrayList<PersonDetail>();
		}
		return data;
	}
	
	/**
	 * Performs no input checks: matchRule is passed as given to the three-argument getPersons
	 * overload, together with the copied bean.
	 */
	@Override
	public List<PersonDetail> getPersonsByQueryKeyV3(ReqPersonsByQueryKey reqPersonsByQueryKey, String matchRule) {
		//1、模糊查询符合条件的人员信息
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqPersonsByQueryKey, personBean);
		List<PersonDetail> data = addressBookDao.getPersons(personBean, matchRule, null);
		if(data == null || data.size() == 0){
			data = new ArrayList<PersonDetail>();
		}
		return data;
	}

	/**
	 * Has the same required fields as getPersonsByQueryKey. An unknown person id returns an empty
	 * list instead of throwing. Person type "1" uses the standard getPersons search; every other
	 * type, null included, uses getPersonsForXJ.
	 */
	@Override
	public List<PersonDetail> getPersonsByQueryKeyV2(ReqPersonsByQueryKey reqPersonsByQueryKey) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqPersonsByQueryKey.getPersonId())
				|| StringUtils.isBlank(reqPersonsByQueryKey.getSearchContent())){
			log.error("getPersonsByQueryKey error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//获取登录用户类型
		Person person = userManageService.queryPersonById(reqPersonsByQueryKey.getPersonId());
		if(person == null){
			return (new ArrayList<PersonDetail>());
		}
		
		//2、模糊查询符合条件的人员信息
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqPersonsByQueryKey, personBean);
		List<PersonDetail> data = null;
		//根据登录用户类型选择查询方式
		if("1".equals(person.getPersonType())){
			data = addressBookDao.getPersons(personBean, null);
		}else{
			data = addressBookDao.getPersonsForXJ(personBean, null);
		}
		
		if(data == null || data.size() == 0){
			data = new ArrayList<PersonDetail>();
		}
		return data;
	}

	/**
	 * Same input rule as getPersonsByIds: a non-empty id list, passed as ids. Only the ids of the
	 * rows returned by getPersonsChange are kept.
	 */
	@Override
	public List<String> getChangePersonsByIds(ReqChangePersonsByIds reqChangePersonsByIds) {
		//1、校验接口输入参数是否正确
		if(reqChangePersonsByIds.getList() == null || reqChangePersonsByIds.getList().size() == 0){
			log.error("getChangePersonsByIds error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//2、查询增量变化的人员id
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqChangePersonsByIds, personBean);
		personBean.setIds(reqChangePersonsByIds.getList());
		List<Map<String, String>> tmp = addressBookDao.getPersonsChange(personBean, null);
		List<String> data = new ArrayList<String>();
		if(tmp == null || tmp.size() == 0){
			data = new ArrayList<String>();
		}else{
			for(Map<String, String> map:tmp){
				data.add(map.get("id"));
			}
		}
		return data;
	}

	/**
	 * Only rule 13 is served; any other non-blank rule falls to the else branch and throws. Rule
	 * 13 resolves the person's unit through type 12, which getDepByPersonId matches against type 2
	 * rows, then lists changed persons under that unit's id.
	 */
	@Override
	public List<String> getChangePersonsByPersonid(ReqChangePersonsByPersonid reqChangePersonsByPersonid) {
		//1、校验接口输入参数是否正确
		if(StringUtils.isBlank(reqChangePersonsByPersonid.getPersonId())
				|| StringUtils.isBlank(reqChangePersonsByPersonid.getRule())){
			log.error("getChangePersonsByPersonid error : 缺少参数");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
		
		//仅支持规则13
		if("13".equals(reqChangePersonsByPersonid.getRule())){
			ReqDepByPersonId reqDepByPersonId = new ReqDepByPersonId();
			reqDepByPersonId.setPersonId(reqChangePersonsByPersonid.getPersonId());
			reqDepByPersonId.setType("12");
			DepDetail dept = getDepByPersonId(reqDepByPersonId);
			
			// A missing unit throws with a literal message, not the bundle text.
			if(dept == null){
				throw new RuntimeException("人员单位信息不存在");
			}
			
			//查询单位内增量变化的人员id
			PersonBean personBean = new PersonBean();
			BeanUtils.copyProperties(reqChangePersonsByPersonid, personBean);
			personBean.setDepId(dept.getId());
			List<Map<String, String>> tmp = addressBookDao.getChangePersonsByPersonid(personBean, null);
			List<String> data = new ArrayList<String>();
			if(tmp == null || tmp.size() == 0){
				data = new ArrayList<String>();
			}else{
				for(Map<String, String> map:tmp){
					data.add(map.get("id"));
				}
			}
			return data;
		}else{
			log.error("getChangePersonsByPersonid error : 接口参数错误");
			throw new RuntimeException(MessageManager.getProMessage(message, "addressBook.service.parameter.error"));
		}
	}

	/**
	 * No validation: every field copied from the request goes to the DAO as is, blank or not.
	 */
	@Override
	public List<String> getDeletedPersons(ReqDeletedPersons reqDeletedPersons) {
		//1、查询已删除的人员中符合条件的人员信息
		PersonBean personBean = new PersonBean();
		BeanUtils.copyProperties(reqDeletedPersons, personBean);
		List<Map<String, String>> tmp = addressBookDao.getDeletedPersons(personBean, null);
		List<String> data = new ArrayList<String>();
		if(tmp == null || tmp.size() == 0){
			data = new ArrayList<String>();
		}else{
			for(Map<String, String> map:tmp){
				data.add(map.get("id"));
			}
		}
		return data;
	}

	/**
	 * Delegates directly and returns whatever the DAO returns, unchanged.
	 */
	@Override
	public String getLastUpdateTime() {
		return addressBookDao.getLastUpdateTime();
	}

}
