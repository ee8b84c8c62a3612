/*
 * Spring MVC handlers for workflow groups: a menu page, an add page, a paged JSON group list,
 * adding and deleting groups, saving a group's members and departments, and showing a group's
 * members. Group data goes through WorkflowManagerService, and each handler builds its own answer
 * as JSON, a view name or a forward. The controller is session-scoped. The list, add and delete
 * handlers write an operate log after their try block from the inherited person, operator and menu
 * fields, so it is recorded for failures too. JSON replies use ReturnResult with rtnCode "0" on
 * success and "1" on failure.
 */
package com.ralvalor.pams.wfms.control;

import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.wfms.entity.Group;
import com.ralvalor.pams.wfms.service.WorkflowManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 流程组的controler
 */
@Controller
@Scope("session")
public class WorkflowGroupControler extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(WorkflowGroupControler.class);

    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private WorkflowManagerService wms;
	@Autowired
	private SystemLogService systemLogService;

	/**
	 * Description: 流程组管理页面显示
	 * @param request   HttpServletRequest
	 * @param page  PageParam
	 * @param response  HttpServletResponse
	 * @param map   ModelMap
	 * @return  String
	 */
	@RequestMapping(value= "/wfms/workflowGroupControler/workflowGroupManager.do")
	public String workflowGroupManager(HttpServletRequest request,
			PageParam page, HttpServletResponse response, ModelMap map) {
		String sendUrl = "error/error";
		try {
			// As in the other menu pages, menuLinkPage is read only after setMenuInfo has run. On
			// an exception the error/error view is returned with errMsg set.
			setMenuInfo(request, page.getMenuId(),page.getParentId());
			sendUrl = menuLinkPage;
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * Description: 流程组添加页面显示
	 * @param request   HttpServletRequest
	 * @param page  PageParam
	 * @param response  HttpServletResponse
	 * @param map   ModelMap
	 * @return  String
	 */
	@RequestMapping(value= "/wfms/workflowGroupControler/showAddGroupPage.do")
	public String showAddGroupPage(HttpServletRequest request,
			PageParam page, HttpServletResponse response, ModelMap map) {
		String sendUrl = null;
		try {
			// Returns the client-supplied sendUrl as the view name, or null if reading it fails.
			sendUrl = page.getSendUrl();
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * Description: 获取流程组列表
	 * @param group Group   查询条件
	 * @param page  PageParam   分页信息
	 * @param request   HttpServletRequest
	 * @param response  HttpServletResponse
	 */
	@RequestMapping(value= "/wfms/workflowGroupControler/getWorkflowGroupList.do")
	public void getWorkflowGroupList(Group group, PageParam page,
			HttpServletRequest request, HttpServletResponse response) {
		int operateResult = 1;
		String jsonStr = "";
		List<Group> rtnList = null;
		try {
			Page p = new Page(page.getPage(), page.getRows());
			// The total is read from p after the service call, so it reflects whatever the service
			// left on the Page it was given.
			List<Group> tmpList = wms.getWorkflowGroupList(group, p);
			if (tmpList != null) {
				// Only id, name and type are copied into fresh Group objects, so no other property
				// of the fetched groups reaches the JSON. For example, a service list of two
				// groups produces two rows, each holding just those three fields.
				rtnList = new ArrayList<>();
				for (Group g : tmpList) {
					Group newGroup = new Group();
					newGroup.setId(g.getId());
					newGroup.setName(g.getName());
					newGroup.setType(g.getType());
					rtnList.add(newGroup);
				}
			}
			Map<String, Object> rtnMap = new HashMap<>();
			rtnMap.put("total", p.getTotal()); 
			// rows falls back to an empty list when the service returned null, so the client
			// always receives an array.
			rtnMap.put("rows", rtnList!=null?rtnList:new ArrayList<Group>());
			jsonStr = Util.toJsonStr(rtnMap);
		} catch (Exception e1) {
			// Any failure sends an empty body instead of JSON and records operateResult 0 in the
			// operate log.
			operateResult = 0;
			log.error("获取流程组列表出现异常", e1);
			jsonStr = "";
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
				.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
				1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, jsonStr);
	}
	
    /**
     * Description:添加流程组
     * @param request  HttpServletRequest
     * @param response  HttpServletResponse
     * @param group   Group
     */
    @RequestMapping(value= "/wfms/workflowGroupControler/addWfg.do")
    public void addWfg(HttpServletRequest request, HttpServletResponse response, Group group) {
        ReturnResult rr = new ReturnResult();
        int operateResult = 1;
        try {
            if (group != null) {
                // The type is always overwritten with security-role before saving, whatever the
                // client sent.
                group.setType("security-role");
                wms.addWorkflowGroup(group);
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rr.setRtnCode("1");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (DataIntegrityViolationException e1) {
            // A DataIntegrityViolationException from the save is answered with the specific
            // wfms.error.addGroup message, while any other exception gives the generic failure
            // text and operateResult 0.
            log.error("添加流程组出现重复的流程组CODE");
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "wfms.error.addGroup"));
        } catch (Exception e) {
            log.error("添加流程组出现未知异常", e);
            operateResult = 0;
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
        		.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
        		2, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }
    
    /**
     * Description:删除流程组
     * @param request   HttpServletRequest
     * @param response  HttpServletResponse
     * @param workflowGroupId   String 流程组的ID
     */
    @RequestMapping(value= "/wfms/workflowGroupControler/deleteWfg.do")
    public void deleteWfg(HttpServletRequest request, HttpServletResponse response, String workflowGroupId) {
        ReturnResult rr = new ReturnResult();
        int operateResult = 1;
        try {
            // An empty workflowGroupId is answered as a failure without calling the service.
            if (!Util.varCheckEmp(workflowGroupId)) {
                wms.deleteWorkflowGroup(workflowGroupId);
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rr.setRtnCode("1");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("删除流程组出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
        		.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
        		4, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }
    
    /**
     * Description:修改流程组人员
     * @param request   HttpServletRequest
     * @param response  HttpServletResponse
     * @param selectId  String 勾选的人员ID
     * @param depId String 当前选择的部门ID
     * @param groupId String 流程组的ID
     */
    @RequestMapping(value= "/wfms/workflowGroupControler/addGroupUser.do")
    public void addGroupUser(HttpServletRequest request, HttpServletResponse response, String selectId, String depId, String groupId) {
    	ReturnResult rr = new ReturnResult();
    	try {
    		// Only groupId is checked; selectId and depId are passed to the service as received,
    		// possibly empty. Unlike add and delete, this handler writes no operate log.
    		if(!Util.varCheckEmp(groupId)){
    			wms.addGroupUserAndDep(selectId, depId, groupId);
    			rr.setRtnCode("0");
    			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
    		}else{
    			rr.setRtnCode("1");
    			rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
    		}
    	} catch (Exception e) {
    		log.error("修改流程组人员出现未知异常", e);
    		rr.setRtnCode("1");
    		rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
    	}
    	Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }
    
    /**
     * Description:获取流程组人员
     * @param request   HttpServletRequest
     * @param response  HttpServletResponse
     * @param workflowGroupId   String 流程组的ID
     */
    @RequestMapping(value= "/wfms/workflowGroupControler/getGroupUserList.do")
    public String getGroupUserList(HttpServletRequest request, HttpServletResponse response, String workflowGroupId) {
    	String sendUrl = null;
    	try {
	    	if(!Util.varCheckEmp(workflowGroupId)){
	    		// Members come from getGroupUserListAsPerson and departments from the group's
	    		// getActIdDeps. Both are placed on the request as personList and depList for the
	    		// forwarded handler to read.
	    		List<Person> userList = wms.getGroupUserListAsPerson(workflowGroupId);
	    		// If getWorkflowGroupById returns null, calling getActIdDeps throws and the error
	    		// view is returned.
	    		List<Department> depList = wms.getWorkflowGroupById(workflowGroupId).getActIdDeps();
	    		request.setAttribute("depList", depList);
	    		request.setAttribute("personList", userList);
	    		// The request is forwarded to the member page handler in the bims module, and the
	    		// method then returns null. An empty workflowGroupId skips the forward and also
	    		// returns null.
	    		request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember1.do").forward(request,response);
	    	}
    	} catch (Exception e) {
    		log.error("获取指定分组的人员出现未知异常",e);
    		// Only a thrown exception selects the error/error view.
    		sendUrl = "error/error";
    	}
    	
    	return sendUrl;
    }
    
}
