/*
 * Spring MVC controller, one instance per HTTP session, that manages groups: a menu entry page, a
 * paged JSON group list, add and edit with same-name checks per department, delete only when the
 * group has no members, saving members, and several member-picker pages. Each write handler builds
 * a ReturnResult, calls the services, records an operation log entry with an operation type and a
 * 1/0 result flag, then writes JSON to the response. The member-picker pages read their lists from
 * request attributes, which getGroupPersonList sets before forwarding. They split members into the
 * first ten rows, sent as JSON, and the remaining ids, sent as '#'-delimited strings. The fields
 * person, operator, menuCode, menuName and menuLinkPage are not declared here and so are inherited
 * from BaseControler.
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 分组管理
 */
@Controller
@Scope("session")
public class GroupManageControler extends BaseControler{

	@Autowired
	private GroupManageService groupManageService;
	@Autowired
	private DepManageService depManageService;
	@Autowired
	private CommonCodePbService commonCodePbService;
	@Autowired
	private UserManageService userManageService;
    @Autowired
    private ResourceBundleMessageSource message;
	/**
	 * Each handler that changes or lists groups writes one operation log entry through this
	 * service after its try/catch, so the entry is written on success and on failure.
	 */
	@Autowired
    private SystemLogService systemLogService;
	//日志处理
	private static final Logger log = LoggerFactory.getLogger(GroupManageControler.class);

	/**
	 * Sets the menu information from the PageParam's menu and parent ids and returns the inherited
	 * menuLinkPage view. If anything throws, it returns "error/error" and puts the error text in
	 * the model under errMsg.
	 */
	@RequestMapping("/bims/GroupManageControler/index.do")
	public  String index(HttpServletRequest request, HttpServletResponse response,ModelMap map, PageParam page){
		String sendUrl = "error/error";
		try {
			//设置菜单信息
			setMenuInfo(request,page.getMenuId(),page.getParentId());
			// Assigned only after setMenuInfo returns normally, so a failure leaves the error view
			// in place.
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message,"common.error.exception"), e);
			map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
		}
		return sendUrl;
	}

	/**
	 * Lists groups for the grid. The page and rows strings become a Page, and the query is limited
	 * to groups created by the session person within the departments from getControlDeps. Each
	 * BimsGroup is turned into a QueryGroupBean holding display names instead of codes, and the
	 * result is written as JSON with "total" and "rows".
	 */
	@RequestMapping("/bims/GroupManageControler/queryGroupList.do")
	public void queryGroupList(HttpServletRequest request, HttpServletResponse response,ModelMap map, QueryGroupBean groupBean){
		int operateResult = 1;
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Integer.parseInt throws on a null or non-numeric page or rows value; the catch then
			// leaves result empty and logs the operation as failed.
			Page page = new Page(Integer.parseInt(groupBean.getPage()),Integer.parseInt(groupBean.getRows()));
			groupBean.setCreatorID(person.getId());
			List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean,getControlDeps(request),page);
			// Read after the query call, which was given this same Page object.
			result.put("total", page.getTotal());
            ArrayList<QueryGroupBean> list = new ArrayList<QueryGroupBean>();
            for (int i = 0; i < groupList.size(); i++) {
                QueryGroupBean groupQuryBean = new QueryGroupBean();
                BimsGroup group = groupList.get(i);
                groupQuryBean.setId(group.getId());
                groupQuryBean.setName(group.getName());

                // The group type is a comma-separated list of codes. Each code is turned into its
                // name from the code set passed as the second argument, so "a,b" becomes
                // "NameA,NameB,".
                String[] typeArray = group.getType().split(",");
                String typeNames = "";

                for (String type :typeArray){
                    typeNames += commonCodePbService.getCodeNameByCode(type, "2044") + ",";
                }

                // Drops the trailing comma the loop adds. split always yields at least one
                // element, so there is always one comma to drop.
                typeNames = typeNames.substring(0, typeNames.length()-1);
                groupQuryBean.setType(typeNames);
                groupQuryBean.setDepName(group.getDepartment().getName());
                groupQuryBean.setNote(group.getNote());
                groupQuryBean.setOrderField(group.getOrderField());
                // Looks up the creator's name with one service call per row.
                groupQuryBean.setCreator(userManageService.getPersonById(group.getCreatorID()).getNAME());
                groupQuryBean.setManageFlagName(commonCodePbService.getCodeNameByCode(group.getManageFlag(), "group_manage"));
                list.add(groupQuryBean);
            }
			result.put("rows", list);
		} catch (Exception e) {
			operateResult = 0;
			log.error("查询分组出现异常",e);
		}
		// Operation type 1 is used for the list query. operateResult is 1 unless the try block
		// threw.
		systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),operator.getLoginIp(),1,operateResult,"","","",menuCode,menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(result));
	}

	/**
	 * An id of "0" opens the form with a new, empty BimsGroup. Any other id loads that group for
	 * editing, and the model key "group" serves both cases.
	 */
	@RequestMapping("/bims/GroupManageControler/toEditOrAdd.do")
	public String toEditOrAdd(HttpServletRequest request, HttpServletResponse response,ModelMap map, String id){
		BimsGroup group = null;
		if(!"0".equals(id)){
			group = groupManageService.queryGroupByID(id);
		}else{
			group = new BimsGroup();
		}
		map.put("group", group);
		return  "bims/groupManage/default/addOrEdit";
	}

	/**
	 * The request's depId may hold several comma-separated department ids. First every department
	 * is checked for a group with the same name; only if none is found is one group created per
	 * department. For example, depId "A,B" and name "X": if B already has an "X", the message
	 * names B's department and nothing is inserted for A either.
	 */
	@RequestMapping("/bims/GroupManageControler/add.do")
	public void add(HttpServletRequest request, HttpServletResponse response,ModelMap map, BimsGroup group){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			String depIds = group.getDepId();
			String [] depIdArray = depIds.split(",");
			String repeatName = "";
			for(int i = 0 ; i < depIdArray.length; i++){
				QueryGroupBean groupBean = new QueryGroupBean();
				groupBean.setDepId(depIdArray[i]);
				groupBean.setName(group.getName());
				// The duplicate query passes null for the page. The result is then filtered again
				// below, by exact name and department id.
				List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean, getControlDeps(request),null);
				boolean flag = false;
				for(BimsGroup bimsGroup :groupList){
					// A row counts as a duplicate only when both its name and its department id
					// match exactly; other rows returned by the query are ignored.
					if(bimsGroup.getName().equals(group.getName()) && bimsGroup.getDepId().equals(depIdArray[i])){
						// The department's name is looked up only to build the message. This text
						// is sent to the client as rtnMsg.
						repeatName = depManageService.queryDepById(depIdArray[i]).getName() + " 单位下已存在同名分组，添加操作失败";
						flag = true;
						break;
					}
				}
				// Leaves the outer loop at the first conflicting department, so the message names
				// that one.
				if(flag){
					break;
				}
			}
			// An empty repeatName is the only sign that no conflict was found.
			if("".equals(repeatName)){
				for(int i = 0 ; i < depIdArray.length; i++){
					// Each department gets its own new BimsGroup that copies name, type, note,
					// order and manage flag. The creator is always the session person and flag is
					// always "0".
					BimsGroup bimsgroup = new BimsGroup();
					bimsgroup.setName(group.getName());
					bimsgroup.setType(group.getType());
					bimsgroup.setNote(group.getNote());
					bimsgroup.setOrderField(group.getOrderField());
					bimsgroup.setFlag("0");
					bimsgroup.setManageFlag(group.getManageFlag());
					bimsgroup.setCreatorID(person.getId());
					// The department entity is loaded by id rather than taken from the request.
					bimsgroup.setDepartment(depManageService.queryDepById(depIdArray[i]));
					groupManageService.addGroup(bimsgroup);
				}
				// rtnCode "0" means success and "1" means failure in every handler here.
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}else{
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(repeatName);
			}
		} catch (Exception e) {
			operateResult = 0;
			log.error("添加分组出现未知异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// Operation type 2 is used for add, and saveGroupMember uses it as well.
		systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),operator.getLoginIp(),2,operateResult,"","","",menuCode,menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * Checks that no other group in the same department has the new name, then updates. Groups are
	 * queried by name only, within the controlled departments, using page 1 of 100 rows.
	 */
	@RequestMapping("/bims/GroupManageControler/edit.do")
	public void edit(HttpServletRequest request, HttpServletResponse response,ModelMap map, BimsGroup group){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		Page page = new Page(1,100);
		String repeatName = "";
		try {
			QueryGroupBean groupBean = new QueryGroupBean();
			groupBean.setName(group.getName());
			List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean, getControlDeps(request),page);
			if(groupList != null && groupList.size() > 0){
				for (BimsGroup group1 : groupList){
					// The id test excludes the group being edited, so saving it with its current
					// name is not a conflict. Example: editing group 7 in department D to "X"
					// fails only if a group other than 7 in D is named "X". If several match, the
					// last one sets the message.
					if(!group.getId().equals(group1.getId()) && group.getDepId().equals(group1.getDepartment().getId())&& group.getName().equals(group1.getName())){
						repeatName = group1.getDepartment().getName() + " 单位下已存在同名的分组，修改操作失败";
					}
				}
			}
			if(!"".equals(repeatName)){
				rtnResult.setRtnCode("1");
				rtnResult.setRtnMsg(repeatName);
			}else{
				// Runs only when no conflict was found.
				groupManageService.updateGroupForEdit(group);
				rtnResult.setRtnCode("0");
				rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
			}
		} catch (Exception e) {
			operateResult = 0;
			log.error("修改分组出现异常",e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		// Operation type 3 is used for edit.
		systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),operator.getLoginIp(),3,operateResult,"","","",menuCode,menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

	/**
	 * 删除分组，分组下有人员时禁止删除
	 * @param request
	 * @param response
	 * @param map
	 * @param id 被删除的分组ID
	 */
	@RequestMapping("/bims/GroupManageControler/delete.do")
	public void delete(HttpServletRequest request, HttpServletResponse response,ModelMap map, String id){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			// Both guard cases throw, so they reuse the catch block. The exception's message
			// becomes rtnMsg, which is how the two reasons reach the client. Any unexpected
			// exception's message is sent the same way.
			BimsGroup tempGroup = groupManageService.queryGroupByID(id);
			if(tempGroup == null){
				throw new Exception("删除分组异常：分组不存在");
			}else if(tempGroup.getPersonList().size()>0){
				throw new Exception("删除分组异常：分组下有人员，禁止删除");
			}
			groupManageService.deleteGroupById(id);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			operateResult = 0;
			log.error("删除分组出现异常"+e.getMessage(),e);
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg(e.getMessage());
		}
		// Operation type 4 is used for delete, logged with 0 whenever the catch ran.
		systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),operator.getLoginIp(),4,operateResult,"","","",menuCode,menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}


	/**
	 * Loads the group's members and stores them as the request attribute "personList". It then
	 * forwards to toGroupMember, which reads that attribute from the same request. Servlet and I/O
	 * errors are only logged, and no response body is written for them.
	 */
	@RequestMapping("/bims/GroupManageControler/getGroupPersonList.do")
	public void getGroupPersonList(HttpServletRequest request, HttpServletResponse response, String id){
		try {
			List<Person> list = groupManageService.queryGroupMember(id);
			request.setAttribute("personList", list);
			request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember.do").forward(request, response);
		} catch (ServletException e) {
			log.error("获取分组人员列表异常",e);
		} catch (IOException e) {
			log.error("获取分组人员列表异常",e);
		}
	}

	/**
	 * Builds the member-picker view from the "personList" attribute, or an empty list if there is
	 * none. maxCount defaults to 100 when blank or not a number. personMapList holds the first ten
	 * people as maps, nowShowPersonStrList holds the ids of the rest, personStrList holds every
	 * id, and personMapAll maps every id to its map.
	 */
	@RequestMapping("/bims/GroupManageControler/toGroupMember.do")
	public String toGroupMember(HttpServletRequest request, HttpServletResponse response,String maxCount,ModelMap map){
		List<Person> list = (List<Person>)request.getAttribute("personList");
		// Passed to the view as it is; null when no earlier handler set it.
		String filterPersonIds = (String)request.getAttribute("filterPersonIds");
		if(list == null){
			list = new ArrayList<Person>();
		}
		map.put("personList", list);
		int i_maxCount = 100;
		if(!StringUtils.isBlank(maxCount)){
			try{
				i_maxCount = Integer.parseInt(maxCount);
			}catch(NumberFormatException e){
				log.error("打开分组成员列表页面异常",e);
			}
		}
		map.put("maxCount", i_maxCount);
		// Both strings start with "#" and each id is followed by "#". For 12 people p1..p12,
		// personStrList is "#p1#p2#...#p12#", nowShowPersonStrList is "#p11#p12#", and
		// personMapList holds p1 to p10.
		StringBuffer personStrList = new StringBuffer("#"); //已添加人员列表
		StringBuffer nowShowPersonStrList = new StringBuffer("#"); //展现出来的人员列表
		Map<String,Object> personMapAll = new HashMap<String, Object>();
		List<Map<String,Object>> personMapList = new ArrayList<Map<String,Object>>();
		int i = 0;
		for(Person person:list){
			Map<String,Object> personMap = new HashMap<String,Object>();
			personMap.put("id", person.getId());
			personMap.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
			personMap.put("code", person.getCode());
			personMap.put("depName", person.getDepartment().getName());
			// i counts every person, so the cutoff is by position in the list.
			if(i<10){
				personMapList.add(personMap);
			}else{
				nowShowPersonStrList.append(person.getId()).append("#");
			}
			personMapAll.put(person.getId(), personMap);
			i++;
			personStrList.append(person.getId()).append("#");
		}
		//过滤人员列表
		map.put("filterPersonIds", filterPersonIds);
		map.put("personListJson", Util.toJsonStr(personMapList));
		map.put("personStrList", personStrList);
		map.put("nowShowPersonStrList", nowShowPersonStrList);
		map.put("personMapAll", Util.toJsonStr(personMapAll));
		return "bims/groupManage/default/groupMember";
	}
	/**
	 * Same person handling as toGroupMember, plus the departments from the "depList" request
	 * attribute. Every department is added to personMapList after the people, with no ten-row
	 * limit. Rows are told apart by "flag" ("person" or "dep") and the "group" label. This handler
	 * does not pass filterPersonIds.
	 */
	@RequestMapping("/bims/GroupManageControler/toGroupMember1.do")
	public String toGroupMember1(HttpServletRequest request, HttpServletResponse response,String maxCount,ModelMap map){
		List<Person> list = (List<Person>)request.getAttribute("personList");
		List<Department> depList = (List<Department>)request.getAttribute("depList");
		if(list == null){
			list = new ArrayList<Person>();
		}
		map.put("personList", list);
		map.put("depList", depList);
		int i_maxCount = 100;
		if(!StringUtils.isBlank(maxCount)){
			try{
				i_maxCount = Integer.parseInt(maxCount);
			}catch(NumberFormatException e){
				log.error("打开分组成员列表页面异常",e);
			}
		}
		map.put("maxCount", i_maxCount);
		StringBuffer personStrList = new StringBuffer("#"); //已添加人员列表
		StringBuffer nowShowPersonStrList = new StringBuffer("#"); //展现出来的人员列表
		List<Map<String,Object>> personMapList = new ArrayList<Map<String,Object>>();
		Map<String,Object> personMapAll =  new HashMap<String,Object>();
		int i = 0;
		// list is never null here because of the default set above; this check only skips empty
		// lists.
		if(list!=null && list.size()>0){
			for(Person person:list){
				Map<String,Object> personMap = new HashMap<String,Object>();
				personMap.put("id", person.getId());
				personMap.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
				personMap.put("code", person.getCode());
				personMap.put("depName", person.getDepartment().getName());
				personMap.put("flag", "person");
				personMap.put("group", "人");


				personMapAll.put(person.getId(),personMap);
				if(i<10){
					personMapList.add(personMap);
				}else{
					nowShowPersonStrList.append(person.getId()).append("#");
				}
				i++;
				personStrList.append(person.getId()).append("#");
			}
		}
		// Uses the same '#' format as personStrList, holding only department ids.
		StringBuffer depStrList = new StringBuffer("#"); //已添加单位列表
		if(depList!=null && depList.size()>0){
			for(Department dep:depList){
				Map<String,Object> depMap = new HashMap<String,Object>();
				depMap.put("id", dep.getId());
				depMap.put("name", dep.getName());
				depMap.put("code", dep.getCode());
				depMap.put("depName",dep.getName());
				depMap.put("flag", "dep");
				depMap.put("group", "单位");
				personMapList.add(depMap);
				depStrList.append(dep.getId()).append("#");
			}
		}
		map.put("personListJson", Util.toJsonStr(personMapList));
		map.put("personStrList", personStrList);
		map.put("depStrList", depStrList);
		map.put("nowShowPersonStrList", nowShowPersonStrList);
		map.put("personMapAll", Util.toJsonStr(personMapAll));
		return "bims/groupManage/default/groupMember1";
	}
	/**
	 * 单位下单位或人
	 * @param request
	 * @param response
	 * @param maxCount
	 * @param map
	 * @return
	 */
	@RequestMapping("/bims/GroupManageControler/toGroupMemberDepPerson.do")
	public String toGroupMemberDepPerson(HttpServletRequest request, HttpServletResponse response,String maxCount,ModelMap map){
		List<Person> list = (List<Person>)request.getAttribute("personList");
		List<Department> depList = (List<Department>)request.getAttribute("depList");
		String tab = (String)request.getAttribute("tab");
		if(list == null){
			list = new ArrayList<Person>();
		}
		map.put("personList", list);
		map.put("depList", depList);
		int i_maxCount = 100;
		if(!StringUtils.isBlank(maxCount)){
			try{
				i_maxCount = Integer.parseInt(maxCount);
			}catch(NumberFormatException e){
				log.error("打开分组成员列表页面异常",e);
			}
		}
		map.put("maxCount", i_maxCount);
		StringBuffer personStrList = new StringBuffer("#"); //已添加人员列表
		StringBuffer nowShowPersonStrList = new StringBuffer("#"); //展现出来的人员列表
		List<Map<String,Object>> personMapList = new ArrayList<Map<String,Object>>();
		Map<String,Object> personMapAll =  new HashMap<String,Object>();
		int i = 0;
		if(list!=null && list.size()>0){
			for(Person person:list){
				Map<String,Object> personMap = new HashMap<String,Object>();
				personMap.put("id", person.getId());
				personMap.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
				personMap.put("code", person.getCode());
				personMap.put("depName", person.getDepartment().getName());
				personMap.put("flag", "person");
				personMap.put("group", "人");


				personMapAll.put(person.getId(),personMap);
				if(i<10){
					personMapList.add(personMap);
				}else{
					nowShowPersonStrList.append(person.getId()).append("#");
				}
				i++;
				personStrList.append(person.getId()).append("#");
			}
		}
		StringBuffer depStrList = new StringBuffer("#"); //已添加单位列表
		if(depList!=null && depList.size()>0){
			for(Department dep:depList){
				Map<String,Object> depMap = new HashMap<String,Object>();
				depMap.put("id", dep.getId());
				depMap.put("name", dep.getName());
				depMap.put("code", dep.getCode());
				depMap.put("depName",dep.getName());
				depMap.put("flag", "dep");
				depMap.put("group", "单位");
				personMapList.add(depMap);
				depStrList.append(dep.getId()).append("#");
			}
		}
		map.put("personListJson", Util.toJsonStr(personMapList));
		map.put("personStrList", personStrList);
		map.put("depStrList", depStrList);
		map.put("nowShowPersonStrList", nowShowPersonStrList);
		map.put("personMapAll", Util.toJsonStr(personMapAll));
		map.put("tab", StringUtils.isNotBlank(tab)?tab:"DepPerson");
		return "bims/groupManage/default/groupMemberDepPerson";
	}
	/**
	 * Each Person entry carries a flag that marks its kind. Entries flagged "person" follow the
	 * ten-row rule and are the only ones in personMapAll and personStrList. All other entries
	 * always go into personMapList, and their ids go into the string for their flag: dep, police,
	 * sex or PERSON_TYPE.
	 */
	@RequestMapping("/bims/GroupManageControler/toGroupMemberNew.do")
	public String toGroupMemberNew(HttpServletRequest request, HttpServletResponse response,String maxCount,ModelMap map){
		List<Person> list = (List<Person>)request.getAttribute("personList");
		if(list == null){
			list = new ArrayList<Person>();
		}
		map.put("personList", list);
		int i_maxCount = 100;
		if(!StringUtils.isBlank(maxCount)){
			try{
				i_maxCount = Integer.parseInt(maxCount);
			}catch(NumberFormatException e){
				log.error("打开分组成员列表页面异常",e);
			}
		}
		map.put("maxCount", i_maxCount);
		StringBuffer personStrList = new StringBuffer("#"); //已添加人员列表
		StringBuffer nowShowPersonStrList = new StringBuffer("#"); //展现出来的人员列表
		StringBuffer depStrList = new StringBuffer("#"); //已添加单位列表
		StringBuffer personTypeStrList = new StringBuffer("#"); //已添加人员类型列表
		StringBuffer sexStrList = new StringBuffer("#"); //已添加性别列表
		StringBuffer policeStrList = new StringBuffer("#");
		Map<String,Object> personMapAll =  new HashMap<String,Object>();
		int i = 0;
		List<Map<String,Object>> personMapList = new ArrayList<Map<String,Object>>();
		for(Person person:list){
			Map<String,Object> personMap = new HashMap<String,Object>();
			// Unlike the other picker handlers, names are used as they are, without
			// Util.cvNameByPersonType, and no depName is added.
			if("person".equals(person.getFlag())){
				personMap.put("id", person.getId());
				personMap.put("name", person.getName());
				personMap.put("code", person.getCode());
				personMap.put("flag", person.getFlag());
				if(i<10){
					personMapList.add(personMap);
				}else{
					nowShowPersonStrList.append(person.getId()).append("#");
				}
				i++;
				personStrList.append(person.getId()).append("#");
				personMapAll.put(person.getId(),personMap);
			}else{
				personMap.put("id", person.getId());
				personMap.put("name", person.getName());
				personMap.put("code", person.getCode());
				personMap.put("flag", person.getFlag());
				personMapList.add(personMap);
				// An entry whose flag matches none of these appears only in personMapList.
				if("dep".equals(person.getFlag())){
					depStrList.append(person.getId()).append("#");
				}else if("police".equals(person.getFlag())){
					policeStrList.append(person.getId()).append("#");
				}else if("sex".equals(person.getFlag())){
					sexStrList.append(person.getId()).append("#");
				}else if("PERSON_TYPE".equals(person.getFlag())){
					personTypeStrList.append(person.getId()).append("#");
				}
			}

		}
		map.put("personListJson", Util.toJsonStr(personMapList));
		map.put("personStrList", personStrList);
		map.put("depStrList", depStrList);
		map.put("policeStrList", policeStrList);
		map.put("sexStrList", sexStrList);
		map.put("personTypeStrList", personTypeStrList);
		map.put("nowShowPersonStrList", nowShowPersonStrList);
		map.put("personMapAll", Util.toJsonStr(personMapAll));
		map.put("personListJson", Util.toJsonStr(personMapList));
		return "bims/groupManage/default/groupMemberNew";
	}

	/**
	 * personIds is a comma-separated list that is split and passed whole to updateGroupMember for
	 * groupId. A null personIds throws inside the try and ends as a failure response. The
	 * exception is not logged, and the reply carries a fixed failure text.
	 */
	@RequestMapping("/bims/GroupManageControler/saveGroupMember.do")
	public void saveGroupMember(HttpServletRequest request, HttpServletResponse response,ModelMap map,String personIds,String groupId){
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 1;
		try {
			String[] idArray = personIds.split(",");
			groupManageService.updateGroupMember(groupId, idArray);
			rtnResult.setRtnCode("0");
			rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		} catch (Exception e) {
			operateResult = 0;
			rtnResult.setRtnCode("1");
			rtnResult.setRtnMsg("分组成员更新操作出现异常");
		}
		systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),operator.getLoginIp(),2,operateResult,"","","",menuCode,menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
	}

}
