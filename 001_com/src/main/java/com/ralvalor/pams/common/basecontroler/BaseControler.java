/*
 * Base for controllers that need the logged-in user. The @ModelAttribute method init runs before
 * each handler method of a Spring MVC controller. It reloads operator from the session attribute
 * "operator" and replaces its person with a fresh copy from UserManageService. The public fields
 * keep this state on the controller instance, so getPower reads whichever operator the last
 * refresh stored. setMenuInfo refreshes first and then fills the three menu fields.
 */
package com.ralvalor.pams.common.basecontroler;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.login.entity.Operator;
import com.ralvalor.pams.upms.entity.SysPower;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.ModelAttribute;

public class  BaseControler implements Serializable {
	
	/**
	 * Looked up through BeanUtils.getBean when the instance is built, rather than injected.
	 */
	private UserManageService userManage = (UserManageService) BeanUtils.getBean(UserManageService.class);
	
	public Person person;
	
	public Operator operator;
	
	public String menuName;
	
	public String menuCode;
	
	public String menuLinkPage;
	
	/**
	 * 获取根机构ID
	 * @param request
	 * @return
	 */
	public String getRootId(HttpServletRequest request){
		operator = (Operator) request.getSession().getAttribute("operator");
		// Unlike setOperator, these getters assume a logged-in operator; with none in the session
		// this line throws NullPointerException.
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);
		String rootIds = operator.getControlDeps();
		// The first entry of the comma-separated control list is taken as the root; for example
		// "A,B" yields A.
		return rootIds.split(",")[0];
	}
	
	/**
	 * 获取管控机构ID
	 * @param request
	 * @return
	 */
	public String getControlDeps(HttpServletRequest request){
		operator = (Operator) request.getSession().getAttribute("operator");
		person = userManage.queryPersonById(operator.getPerson().getId());
		operator.setPerson(person);
		return operator.getControlDeps();
	}
	
	/**
	 * 获取管控方案ID
	 * @param request
	 * @return
	 */
	public String getControlPolices(HttpServletRequest request){
		operator = (Operator) request.getSession().getAttribute("operator");
	    person = userManage.queryPersonById(operator.getPerson().getId());
	    operator.setPerson(person);
		return operator.getControlPolices();
	}
	
	public void setOperator(HttpServletRequest request){
	    operator = (Operator) request.getSession().getAttribute("operator");
	    person = null;
        if(null != operator){
            person = userManage.queryPersonById(operator.getPerson().getId());
            operator.setPerson(person);
        }
	}
	
	/**
	 * 获取子菜单对象
	 * @param request
	 * @param menuId
	 * @param parentId
	 * @return
	 */
	public SysPower getPower(HttpServletRequest request,String menuId,String parentId){
		// topMenu is keyed by parent menu id and each children map by menu id; an unknown parentId
		// throws NullPointerException, and an unknown menuId returns null.
		return (SysPower) ((SysPower) operator.getTopMenu().get(parentId)).getChildren().get(menuId);
	}
	
	/**
	 * 通过父子菜单设置：menuCode,menuName,menuLinkPage
	 * @param request
	 * @param menuId
	 * @param parentId
	 */
	public void setMenuInfo(HttpServletRequest request,
			String menuId,String parentId){
		setOperator(request);
		SysPower sysPower = getPower(request, menuId, parentId);
		menuCode = menuId;
		menuName = sysPower.getName();
		menuLinkPage = sysPower.getLink_page();
	}
	
	@ModelAttribute
	public void init(HttpServletRequest request,HttpServletResponse response){
		setOperator(request);
	}
	
}
