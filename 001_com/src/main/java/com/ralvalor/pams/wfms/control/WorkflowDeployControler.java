/*
 * Spring MVC handlers for managing Activiti process definitions: a paged JSON list, deploying an
 * uploaded process file, deleting a deployment, streaming a definition's diagram or XML, and
 * suspending or activating a definition. Listing and state changes go straight to the Activiti
 * RepositoryService, while upload and delete go through WorkflowManagerService with a file
 * directory resolved by getWorkFlowFilePath. The controller is session-scoped. The list, delete
 * and upload handlers write an operate log from the inherited person, operator and menu fields
 * after their try block, so the log is recorded whether or not the action failed. Results are
 * written as UTF-8 JSON, mostly a ReturnResult with rtnCode "0" for success and "1" for failure.
 */
package com.ralvalor.pams.wfms.control;

import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.FileUtil;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.wfms.bean.WorkflowDeployParam;
import com.ralvalor.pams.wfms.bean.WorkflowDeployParamIn;
import com.ralvalor.pams.wfms.service.WorkflowManagerService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.engine.IdentityService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.repository.ProcessDefinitionQuery;
import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Description:流程相关controler
 */
@Controller
@Scope("session")
public class WorkflowDeployControler extends BaseControler {

	private static final Logger log = LoggerFactory.getLogger(WorkflowDeployControler.class);

    @Autowired
    private IdentityService identityService;
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private WorkflowManagerService wms;
	@Autowired
	protected RepositoryService repositoryService;
	@Autowired
	private SystemLogService systemLogService;
	@Autowired
	private SystemConfigPbService scps;

	/**
	 * Description: 流程定义管理页面显示
	 * @param request   HttpServletRequest
	 * @param page  PageParam
	 * @param response  HttpServletResponse
	 * @param map   ModelMap
	 * @return  String
	 */
	@RequestMapping(value= "/wfms/workflowDeployControler/workflowDeployManager.do")
	public String workflowDeployManager(HttpServletRequest request,
			PageParam page, HttpServletResponse response, ModelMap map) {
		String sendUrl = "error/error";
		try {
			// menuLinkPage is read only after setMenuInfo has run for this menu. If setMenuInfo
			// throws, the default error/error view is returned with errMsg in the model.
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
	 * Description: 流程定义添加页面显示
	 * @param request   HttpServletRequest
	 * @param page  PageParam
	 * @param response  HttpServletResponse
	 * @param map   ModelMap
	 * @return  String
	 */
	@RequestMapping(value= "/wfms/workflowDeployControler/showAddWorkflowPage.do")
	public String showAddWorkflowPage(HttpServletRequest request,
			PageParam page, HttpServletResponse response, ModelMap map) {
		String sendUrl = null;
		try {
			// The view name is whatever the client sent as sendUrl in PageParam; if reading it
			// fails, the method returns null.
			sendUrl = page.getSendUrl();
		} catch (Exception e) {
			log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
			map.put("errMsg",
					MessageManager.getProMessage(message, "common.error.exception"));
		}
		return sendUrl;
	}
	
	/**
	 * Description: 获取流程定义列表
	 * @param paramIn   WorkflowDeployParamIn 查询条件
	 * @param p PageParam 分页参数
	 * @param request   HttpServletRequest
	 * @param response  HttpServletResponse
	 */
	@RequestMapping(value= "/wfms/workflowDeployControler/getWorkflowDeployList.do")
	public void getWorkflowDeployList(WorkflowDeployParamIn paramIn, PageParam p,
			HttpServletRequest request, HttpServletResponse response) {
		int operateResult = 1;
		String jsonStr = "";
		try {
			//准备参数
			ProcessDefinitionQuery processDefinitionQuery = repositoryService.createProcessDefinitionQuery();
			// Each non-empty filter narrows the same query. Key and name are wrapped in % so they
			// match as substrings, e.g. key "leave" becomes "%leave%" and matches any key
			// containing leave.
			if (!Util.varCheckEmp(paramIn.getId())) {
				processDefinitionQuery = processDefinitionQuery.processDefinitionId(paramIn.getId());
			}
			if (!Util.varCheckEmp(paramIn.getKey())) {
				processDefinitionQuery = processDefinitionQuery.processDefinitionKeyLike("%" + paramIn.getKey() + "%");
			}
			if (!Util.varCheckEmp(paramIn.getName())) {
				processDefinitionQuery = processDefinitionQuery.processDefinitionNameLike("%" + paramIn.getName() + "%");
			}
			// suspended has three cases: empty means no state filter, "true" lists only suspended
			// definitions, and any other non-empty value lists only active ones.
			if (!Util.varCheckEmp(paramIn.getSuspended())) {
				if ("true".equals(paramIn.getSuspended())) {
					processDefinitionQuery = processDefinitionQuery.suspended();
				} else {
					processDefinitionQuery = processDefinitionQuery.active();
				}
			}
			// Unless latestVersion is exactly "true", only the newest version of each definition
			// is kept; sending "true" returns every version.
			if (!"true".equals(paramIn.getLatestVersion())) {
				processDefinitionQuery = processDefinitionQuery.latestVersion();
			}
			Page page = new Page(p.getPage(),p.getRows());
			// Rows are sorted newest version first and sliced with the offset and size from Page.
			// count() then runs on the same filtered query, so total is the full match count
			// across all pages, not the size of this slice.
			List<ProcessDefinition> processDefinitionList = processDefinitionQuery.orderByProcessDefinitionVersion().desc()
					.listPage(page.getFirstResult(), page.getRp());
			page.setTotal((int) processDefinitionQuery.count());
			
			List<WorkflowDeployParam> rtnList = new ArrayList<WorkflowDeployParam>();
			for(ProcessDefinition processDefinition : processDefinitionList){
			    String deploymentId = processDefinition.getDeploymentId();
			    // Each row costs one extra deployment query, because the deploy time is read from
			    // the Deployment and not from the ProcessDefinition.
			    Deployment deployment =  repositoryService.createDeploymentQuery().deploymentId(deploymentId).singleResult();
				WorkflowDeployParam wdp = new WorkflowDeployParam();
				// Commons BeanUtils takes the destination first: properties of processDefinition
				// with matching names are copied into wdp.
				BeanUtils.copyProperties(wdp, processDefinition);
				wdp.setDeployDate(Util.getDate("yyyy-MM-dd HH:mm:ss", deployment.getDeploymentTime()));
				rtnList.add(wdp);
			}
	
			Map<String, Object> rtnMap = new HashMap<String, Object>();
			rtnMap.put("total", page.getTotal()); 
			rtnMap.put("rows", rtnList!=null?rtnList:new ArrayList<WorkflowDeployParam>());
			
			jsonStr = Util.toJsonStr(rtnMap);
			
		} catch (Exception e1) {
			log.error("获取流程部署定义列表出现异常", e1);
		    // On any failure the body written below is an empty string rather than JSON.
		    jsonStr = "";
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
				.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
				1, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, jsonStr);
	}
	
	/**
	 * Description: 删除流程定义
	 * @param request   HttpServletRequest
	 * @param response  HttpServletResponse
	 * @param deploymentId  String 流程定义标识
	 */
	@RequestMapping(value= "/wfms/workflowDeployControler/deleteWorkflowDeploy.do")
    public void deleteWorkflowDeploy(HttpServletRequest request, HttpServletResponse response, String deploymentId) {
	    ReturnResult rr = new ReturnResult();
	    int operateResult = 1;
	    try {
            // An empty deploymentId is answered as a failure without touching the service.
            // Otherwise the service gets both the id and the resolved workflow file directory.
            if (!Util.varCheckEmp(deploymentId)) {
                wms.deleteWorkflowDeploy(deploymentId,getWorkFlowFilePath(request));
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rr.setRtnCode("1");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (Exception e) {
            operateResult = 0;
                log.info("删除流程失败出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
	    systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
	    		.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
	    		4, operateResult, "", "", "", menuCode, menuName);
	    Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }
	
	/**
	 * Description: 上传流程文件，并部署流程
	 * @param request   HttpServletRequest
	 * @param response  HttpServletResponse
	 * @param wftId 流程文件类型
	 * @param wofkflowFile  流程文件
	 */
	@RequestMapping(value= "/wfms/workflowDeployControler/uploadWordflowFile.do")
	public void deploy(HttpServletRequest request, HttpServletResponse response, String wftId,
	        @RequestParam(value = "wofkflowFile", required = false) MultipartFile wofkflowFile) {
	    ReturnResult rr = new ReturnResult();
	    int operateResult = 1;
        try {
            // wofkflowFile is optional in the mapping. If it is absent this call throws, and the
            // catch below reports a failure.
            String fileName = wofkflowFile.getOriginalFilename();
            long fileSize = FileUtil.FormetFileSizeToMLong(wofkflowFile.getSize());
             // The limit comes from the workflowMaxSize config value and is parsed on every
             // request; a missing or non-numeric value throws and ends in the failure branch.
             // Example: with a limit of 10 and a converted size of 12, the file is rejected
             // without reaching the service and the message is filled with 10.
             Long maxSize =  Long.parseLong(scps.getValueByCode("workflowMaxSize"));
            if (maxSize < fileSize) {
                operateResult = 0;
                rr.setRtnCode("1");
                rr.setRtnMsg(MessageManager.getProMessage(message, "device.apply.page.msg.maxsize",new String []{String.valueOf(maxSize)}));
            }else{
                InputStream fileInputStream =wofkflowFile.getInputStream();
                // The service receives the raw upload stream, the resolved directory and the
                // original file name, and its boolean alone decides the success or failure code.
                boolean rtn = wms.uploadWordflowFile(fileInputStream,getWorkFlowFilePath(request), fileName);
                if (rtn) {
                	rr.setRtnCode("0");
                    rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                } else {
                    operateResult = 0;
                    rr.setRtnCode("1");
                    rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
                }
            }
        } catch (Exception e) {
            operateResult = 0;
            log.error("上传流程文件出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
	    systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment()
	    		.getCode(), person.getDepartment().getName(),  operator.getLoginIp(),
	    		2, operateResult, "", "", "", menuCode, menuName);
	    Util.writeUtf8Text1(response, Util.toJsonStr(rr));
	}
	
	/**
	 * Description: 流程图显示
	 * @param processDefinitionId   String 流程定义标识
	 * @param resourceType  String 资源类型
	 * @param response  HttpServletResponse
	 * @throws Exception
	 */
    @RequestMapping(value= "/wfms/workflowDeployControler/wordflowResource.do")
    public void loadByDeployment(String processDefinitionId, String resourceType, HttpServletResponse response) throws Exception {
        //获取资源名称
        ProcessDefinition processDefinition = repositoryService.createProcessDefinitionQuery()
            .processDefinitionId(processDefinitionId).singleResult();
        String resourceName = "";
        // resourceType "image" selects the diagram resource and "xml" the definition file. Both
        // are read from the deployment that holds the definition.
        if("image".equals(resourceType)){
        	resourceName = processDefinition.getDiagramResourceName();
        }else if("xml".equals(resourceType)){
        	resourceName = processDefinition.getResourceName();
        }
        InputStream resourceAsStream = repositoryService.getResourceAsStream(processDefinition.getDeploymentId(), resourceName);
        // The resource is copied to the response in 1024-byte chunks, writing only len bytes each
        // time so the final short read adds no stale buffer bytes.
        byte[] buffer = new byte[1024];
        int len = -1;
        while((len=resourceAsStream.read(buffer, 0, 1024))!=-1){
        	response.getOutputStream().write(buffer, 0, len);
        }
    }
	
	/**
	 * Description: 流程挂起或激活
	 * @param action    String 动作类型
	 * @param processDefinitionId   String 流程定义id
	 * @param response  HttpServletResponse
	 */
    @RequestMapping(value= "/wfms/workflowDeployControler/workflowActiveAndSuspend.do")
    public void updateState(String action, String processDefinitionId, HttpServletResponse response) {
    	ReturnResult rr = new ReturnResult();
        try {
            // In Activiti the true flag also activates or suspends the running process instances
            // of this definition, and the null date applies the change at once. Any action other
            // than active or suspend changes nothing and returns failure.
            if ("active".equals(action)) {
                repositoryService.activateProcessDefinitionById(processDefinitionId, true, null);
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else if ("suspend".equals(action)) {
                repositoryService.suspendProcessDefinitionById(processDefinitionId, true, null);
                rr.setRtnCode("0");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rr.setRtnCode("1");
                rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (Exception e) {
            log.info("流程挂起或激活出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }
	
	/**
	 * Description: 获取流程文件的包内地址
	 * @param request HttpServletRequest
	 * @return  String
	 */
	private String getWorkFlowFilePath(HttpServletRequest request){
		// Resolves the configured workFlowFilePath against the web application's real filesystem
		// location, so upload and delete work in the same directory.
		return request.getSession().getServletContext().getRealPath(scps.getValueByCode("workFlowFilePath"));
	}
}
