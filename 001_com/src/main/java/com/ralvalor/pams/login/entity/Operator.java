/*
 * Holds one logged-in user's session data: the person, the login IP, a tree of permitted menu
 * functions, and comma-joined lists of controlled department ids and jurisdiction codes.
 * setTopFunctions links each SysPower into its parent's children map and keeps only root entries
 * in topFunctions. getTopFunctions returns those roots sorted by FuncComparator, while getTopMenu
 * returns the map itself. getControlDeps and getControlPolices reload the person through
 * UserManageService on first use, store the reloaded object in the person field, and cache the
 * joined string so later calls skip the query. setTopFunctions is expected to run before either
 * tree getter, because topFunctions starts out null.
 */
package com.ralvalor.pams.login.entity;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.login.util.FuncComparator;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Operator{
	
	private static final Logger log = LoggerFactory.getLogger(Operator.class);

	/**
	 * Looked up through BeanUtils.getBean when each Operator is constructed; only the two lazy
	 * control-list getters use it.
	 */
	private UserManageService userManage = (UserManageService) BeanUtils
			.getBean(UserManageService.class);
	
	private Person person;
	
	/**
	 * 登陆者的IP
	 */
	private String loginIp;
	
	/**
	 *该用户可以操作的功能 key:菜单id ，value:功能(包含子功能)
	 */
	private Map<String, SysPower> topFunctions;
	
	/**
	 *管控机构列表  , 例如：“1.1,2.1,3.1,4.1” 
	 */
	private String controlDeps = "" ;
	
	/**
	 *管控辖区列表 例如：“1.1,2.1,3.1,4.1” 
	 */
	private String controlPolices = "";
	
	
	/**
	 * @return person
	 */
	public Person getPerson() {
		return person;
	}

	/**
	 * @param person 要设置的 person
	 */
	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * @return loginIp
	 */
	public String getLoginIp() {
		return loginIp;
	}

	/**
	 * @param loginIp 要设置的 loginIp
	 */
	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	/**
	 * @return topMenu
	 */
	public Map<String, SysPower> getTopMenu() {
		return topFunctions;
	}
	
	/**
	 * @return topFunctions
	 */
	public List<SysPower> getTopFunctions() {
		// Copies the root values into a new list, so sorting by ordernum does not touch the map;
		// descendants stay reachable only through each root's children.
		List<SysPower> result = new ArrayList<SysPower>(topFunctions.values());
		Collections.sort(result, new FuncComparator());
		return result;   
	}
	
	/**
	 * @param functions 全部功能，按上级id组装成 topFunctions
	 */
	public void setTopFunctions(Map<String, SysPower> functions) {
		// A new root map is built on every call, but existing children maps on the SysPower
		// objects are added to, not cleared. Example: A (parent "0"), B (parent A) and C (parent
		// X, absent) give topFunctions {A}, A.children {B}, and C is logged and dropped.
		this.topFunctions = new HashMap<String, SysPower>();
		for(SysPower function : functions.values()) {
			if("0".equals(function.getParent_id())){
				topFunctions.put(function.getId(), function);
				continue ; 
			}
			
			SysPower parentFunc = functions.get(function.getParent_id());
			if(parentFunc == null) {
				log.warn("菜单" + function.getName() + "的上级菜单不存在，上级菜单id是" + function.getParent_id() + "。");
				continue;
			}

			Map<String, SysPower> children = parentFunc.getChildren();
			if(children == null) {
				children = new HashMap<String, SysPower>();
				parentFunc.setChildren(children);
			}
			children.put(function.getId(), function);			
		}
	}
	
	/**
	 * @param functions 全部功能，按上级id组装成 topFunctions
	 * @param type 顶级功能的上级id
	 */
	public void setTopFunctions(Map<String, SysPower> functions,String type) {
		// Same linking as the one-argument version, except that roots are the entries whose parent
		// id equals type; type must be non-null because type.equals is called on it.
		this.topFunctions = new HashMap<String, SysPower>();
		for(SysPower function : functions.values()) {
			if(type.equals(function.getParent_id())){
				topFunctions.put(function.getId(), function);
				continue ; 
			}
			
			SysPower parentFunc = functions.get(function.getParent_id());
			if(parentFunc == null) {
				log.warn("菜单" + function.getName() + "的上级菜单不存在，上级菜单id是" + function.getParent_id() + "。");
				continue;
			}
			Map<String, SysPower> children = parentFunc.getChildren();
			if(children == null) {
				children = new HashMap<String, SysPower>();
				parentFunc.setChildren(children);
			}
			children.put(function.getId(), function);			
		}
	}

	public String getControlDeps() {
		if(!"".equals(this.controlDeps)){
			return controlDeps;
		}
		// Replaces the session's person with the freshly queried one, so getPerson afterwards
		// returns the reloaded object.
		person = this.userManage.queryPersonById(person.getId());
		List<Department> list = person.getControlDepdList();
		// With no control departments the result falls back to the person's own department id;
		// otherwise [d1,d2,d3] becomes "d1,d2,d3".
		if(list == null || list.size() == 0){
			this.controlDeps=person.getDepartment().getId();
		}else {
			this.controlDeps=list.get(0).getId();
			for (int i = 1; i < list.size(); i++) {
				this.controlDeps+=","+list.get(i).getId();
			}
		}
		return controlDeps;
	}

	public String getControlPolices() {
		if(!"".equals(this.controlPolices)){
			return controlPolices;
		}
		person = this.userManage.queryPersonById(person.getId());
		List<CommonCode> list = person.getControlPolicedList();
		if(list == null || list.size() == 0){
			// An empty or null jurisdiction list is stored as the literal "all", which also ends
			// the caching check on later calls.
			this.controlPolices="all";
		}else {
			this.controlPolices=list.get(0).getCode();
			for (int i = 1; i < list.size(); i++) {
				this.controlPolices+=","+list.get(i).getCode();
			}
		}
		return controlPolices;
	}
	
}
