/*
 * Spring MVC controller, one bean per HTTP session, behind the person-management pages. It renders
 * the list, edit, card, import and history views, and answers AJAX calls with JSON built from the
 * injected services. Most write handlers follow one pattern: call the services inside try, fill a
 * ReturnResult with code "0" on success or "1" and a localized message on failure, sometimes
 * record an operate log from the inherited person and operator fields, then write the JSON to the
 * response. The cardcount field is shared between calls: index reads it from config and
 * toEditOrAddUser publishes that same value. Person and card edits notify smcsService after saving
 * and may report a change log through terminalReportService. importExcel keeps its rejected rows
 * in the HTTP session, where exportErrInfoExcel reads them back.
 */
package com.ralvalor.pams.bims.control;

import com.ralvalor.pams.bims.bean.ImpPersonExcelBean;
import com.ralvalor.pams.bims.bean.PersonBean;
import com.ralvalor.pams.bims.bean.PersonExtraColumnBean;
import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.QueryDeviceBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.bean.QueryPersonUpdateBean;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.FieldConfig;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.bims.entity.PersonImpErrInfoExcel;
import com.ralvalor.pams.bims.entity.PersonUpdated;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.FieldConfigService;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.commonException.WorkflowException;
import com.ralvalor.pams.common.util.Md5PwdEncoder;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.common.util.excel.ExcelUtil;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.DevicePbService;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.scms.service.TerminalReportService;
import com.ralvalor.pams.scms.service.TerminalService;
import com.ralvalor.pams.smcs.service.SmcsService;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigPbService;
import com.ralvalor.pams.tims.service.MsgPushService;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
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
 * Because the bean is session-scoped, instance fields such as cardcount keep their values across
 * the requests of one user session and are not shared with other sessions.
 */
@Controller
@Scope("session")
public class UserManageControler extends BaseControler {

    @Autowired
    private UserManageService userManageService;
    @Autowired
    private DevicePbService deviceService;
    /**
     * A second device service, separate from deviceService (a DevicePbService): this one loads and
     * updates single devices, checks IMEI and IMSI values for existing use, and rebinds.
     */
    @Autowired
    private DeviceService deviceService2;
    @Autowired
    private TerminalService terminalService;
    @Autowired
    private CommonCodePbService commonCodePbService;
    @Autowired
    private SystemLogService systemLogService;
    
    @Autowired
    private ResourceBundleMessageSource message;

    @Autowired
    private DepManageService depService;
    @Autowired
    private GroupManageService groupManageService;
    
    /**
     * Same service type as systemConfigPbService below; the two Excel export handlers read their
     * config values through this one.
     */
    @Autowired
    private SystemConfigPbService scps;
    
    @Autowired
    private SysRoleService sysRoleService;
    @Autowired
    private SystemConfigPbService systemConfigPbService;
    
    @Autowired
    private TerminalReportService terminalReportService;
    
    /**
     * Used only by deletePhoneInfo, which hands it a personId and imei map.
     */
    @Autowired
    MsgPushService sendAppNotice;
    
    @Autowired
    SmcsService smcsService;
    
    @Autowired
    FieldConfigService fieldConfigService;
    
    /**
     * Pattern with at least one integer digit and exactly two decimals, used by importProgress;
     * for example 45.6 formats as "45.60" and 0 as "0.00".
     */
    private static final DecimalFormat df = new DecimalFormat("######0.00");

    private static final Logger log = LoggerFactory.getLogger(UserManageControler.class);

    /**
     * Empty until index runs in this session; toEditOrAddUser puts this value into its model
     * without reading config again, so it sees whatever index last loaded.
     */
    private String cardcount = "";

    /**
     * 进入用户管理首页
     * @param request
     * @param response
     * @param map
     * @param page
     * @return
     */
    @RequestMapping("/bims/UserManageControler/index.do")
    public String index(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page){
    	// Stays on the error view unless the whole try block completes; menuLinkPage is an
    	// inherited field, read only after setMenuInfo has run for this menu and parent.
    	String sendUrl = "error/error";
        try{
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            List<FieldConfig> fieldList = fieldConfigService.queryDefaultList();
            Map<String, String> fieldState = new HashMap<String, String>();
            // Maps each default field's name to its list-view display state so the page can decide
            // per column; a null or empty config list leaves the map empty.
            if(fieldList != null && !fieldList.isEmpty()){
            	for (FieldConfig fc : fieldList) {
					fieldState.put(fc.getFieldName(), fc.getDisplayStateList());
				}
            }
            map.put("fieldState", fieldState);
            List<FieldConfig> customList = fieldConfigService.queryCustomList();
            // An explicit Iterator is used so entries can be removed during the walk; only custom
            // fields whose list display state is exactly "0" remain, e.g. states "0", "1", "0"
            // keep the first and third.
            Iterator<FieldConfig> customListIter = customList.iterator();
            while (customListIter.hasNext()) {
            	FieldConfig fieldConfig = customListIter.next();
            	if(!"0".equals(fieldConfig.getDisplayStateList())){
            		customListIter.remove();
            	}
            }
            map.put("customList", customList);
            sendUrl = menuLinkPage;
        }catch(Exception e){
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        // These lines run after the try/catch, so the error view also gets cardcount, rootDep and
        // clearPhoneInfo; the assignment also refreshes the session field that toEditOrAddUser
        // reads.
        cardcount = systemConfigPbService.getValueByCode("cardcount");
        map.put("cardcount", cardcount);
        map.put("rootDep", getRootId(request));
        map.put("clearPhoneInfo", Util.getConfigFile("clearPhoneInfo").trim());
        return sendUrl;
    }

    /**
     * 查询用户信息
     * @param request
     * @param response
     * @param map
     * @param personBean
     */
    @RequestMapping("/bims/UserManageControler/queryUseList.do")
    public void queryUseList(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map, QueryPersonBean personBean) {
        // 操作结果 0 表示失败，1表示成功
        int operateResult = 1;
        // Called before the query so that the operate-log call at the end can read the inherited
        // person and operator fields.
        setOperator(request);
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // page and rows arrive as strings; a non-numeric value throws NumberFormatException,
            // the catch sets operateResult to 0, and the response is the still-empty result map.
            Page page = new Page(Integer.parseInt(personBean.getPage()), Integer.parseInt(personBean.getRows()));
            // The query is limited by the departments and police the current user controls;
            // page.getTotal() is read after this call for the total count.
            List<QueryPersonBean> list = userManageService.queryPersonList2(
                    personBean, getControlDeps(request), getControlPolices(request), page);
            if(list != null && !list.isEmpty()){
            	// Collects the ids of the returned page so extra columns are fetched in one
            	// service call instead of one per row; a person with no extras gets null from
            	// peMap.get.
            	List<String> personIds = new ArrayList<String>();
            	for (QueryPersonBean qp : list) {
					personIds.add(qp.getId());
				}
            	Map<String, List<PersonExtraColumnBean>> peMap = userManageService.getPersonExtraByPersonIds(personIds);
            	for (QueryPersonBean qp : list) {
					qp.setPersonExtraColumns(peMap.get(qp.getId()));
				}
            }
            // The JSON shape is {total, rows}; when the service returns null the rows entry is
            // null.
            result.put("total", page.getTotal());
            result.put("rows", list);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取人员信息列表出现异常", e);
        }
        // Logged whether or not the query failed; operateResult records which, and the person and
        // department values come from the inherited session person.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

    /**
     * Prepares the add/edit form. The literal id "noID" means a new person with an empty
     * Department, Device and Terminal; any other id loads the person, turns its groups and roles
     * into comma-separated id strings, and shows its first bound device. It then clamps the
     * code-length setting, sets the personal-number flag, builds the field display map from detail
     * states, and fills the extra columns from custom field config plus the person's stored
     * values.
     */
    @RequestMapping("/bims/UserManageControler/toEditOrAddUser.do")
    public String toEditOrAddUser(HttpServletRequest request,
                                  HttpServletResponse response, ModelMap map, String id) {
        Person personinfo = null;
        Device deviceinfo = null;

        if (!"noID".equals(id)) {
            //修改,需要查出该用户
            personinfo = userManageService.queryPersonById(id);
            // The loaded person is dereferenced at once, so an id with no stored person throws
            // here.
            List<BimsGroup> groupList = personinfo.getGroupList();
            // Ids are joined with a trailing comma that is then cut off, e.g. groups 7 and 9 give
            // "7,9"; with no groups the string stays empty and setGroupIds is not called.
            String groupIds = "";
            for (BimsGroup group : groupList) {
                groupIds += group.getId() + ",";
            }
            if (groupIds.length() > 1) {
                personinfo.setGroupIds(groupIds.substring(0, groupIds.length() - 1));
            }

            List<Role> roleList = personinfo.getRoleList();
            String roleIds = "";
            String terminalRoleIds = "";
            for (Role role : roleList) {
                // Roles of type "3" or "1" go into roleIds and type "2" into terminalRoleIds;
                // roles of any other type land in neither string.
                if ("3".equals(role.getType()) ||
                        "1".equals(role.getType())) {
                    roleIds += role.getId() + ",";
                }
                if ("2".equals(role.getType())) {
                    terminalRoleIds += role.getId() + ",";
                }
            }

            if (roleIds.length() > 1) {
                personinfo.setRoleIds(roleIds.substring(0, roleIds.length() - 1));
            }
            if (terminalRoleIds.length() > 1) {
                personinfo.setTerminalRoleIds(terminalRoleIds.substring(0, terminalRoleIds.length() - 1));
            }

            // Only the first device from getByPersonId is used, and its type name comes from code
            // category "2000"; without any device an empty Device with an empty Terminal is used,
            // so the model's device never has a null terminal.
            List<Device> deviceList = deviceService.getByPersonId(id);
            if (deviceList != null && !deviceList.isEmpty()) {
                //查询绑定设备信息
                deviceinfo = deviceList.get(0);
                String cardTypeName = commonCodePbService.getCodeNameByCode(deviceinfo.getType(), "2000");
                map.put("cardTypeName", cardTypeName);
            } else {
                deviceinfo = new Device();
                deviceinfo.setTerminal(new Terminal());
            }
        } else {
            //新增
            personinfo = new Person();
            personinfo.setDepartment(new Department());
            deviceinfo = new Device();
            deviceinfo.setTerminal(new Terminal());
        }
        
        //查询警号最大长度
        String codeSize = systemConfigPbService.getValueByCode("codeSize");
        // Clamped to the range 6 to 32: "40" becomes "32", "3" becomes "6", "12" stays as it is; a
        // non-numeric or missing value makes parseInt throw NumberFormatException and also ends as
        // "6".
        try {
        	int size = Integer.parseInt(codeSize);
        	if (size > 32) {//最大设置32位
        		codeSize = "32";
        	}
        	if (size < 6) {//最小设置6位
        		codeSize = "6";
        	}
        } catch (NumberFormatException e) {
        	log.error("警号最大长度设置错误 ：" + codeSize);
        	codeSize = "6";
        }
        map.put("codeSize", codeSize);
        
        map.put("person", personinfo);
        map.put("device", deviceinfo);
        // Taken from the session field set by index, not read from config here.
        map.put("cardcount", cardcount);
        
        String ifShow = "false";
        // Only a config value of exactly "0" makes the personal number visible; any other or
        // missing value gives "false".
        if ("0".equals(systemConfigPbService.getValueByCode("showPersonalNo"))) {
			ifShow = "true";
		}
        map.put("showPersonalNo", ifShow);
        
        // Same map as index builds, but from each field's detail display state instead of its list
        // state.
        List<FieldConfig> fieldList = fieldConfigService.queryDefaultList();
        Map<String, String> fieldState = new HashMap<String, String>();
        if(fieldList != null && !fieldList.isEmpty()){
        	for (FieldConfig fc : fieldList) {
				fieldState.put(fc.getFieldName(), fc.getDisplayStateDetail());
			}
        }
        map.put("fieldState", fieldState);
        
        List<FieldConfig> customList = fieldConfigService.queryCustomList();
        // For a new person peList stays null, so convertPersonExtra returns columns without
        // values.
        List<PersonExtraColumnBean> peList = null;
        if (!"noID".equals(id)) {
        	peList = userManageService.getPersonExtraByPersonId(id);
        }
        peList = convertPersonExtra(customList, peList);
        map.put("personExtraColumns", peList);

        return "bims/personManage/default/addOrEdit";
    }
    
    /**
     * Builds the edit form's extra columns: keeps only custom fields whose detail display state is
     * "0", gives each the stored value with the same code, then sorts by seq ascending. It returns
     * null rather than an empty list when no custom fields are configured, and each kept field
     * needs a non-null seq because intValue is called on it. Example: fields A (seq 3) and B (seq
     * 1), with a stored value "x" for A, give [B, A="x"].
     */
    private List<PersonExtraColumnBean> convertPersonExtra(List<FieldConfig> personCustomColumns, List<PersonExtraColumnBean> defaultValues){
    	List<PersonExtraColumnBean> personExtraColumns = null;
        if(personCustomColumns != null && !personCustomColumns.isEmpty()){
        	personExtraColumns = new ArrayList<PersonExtraColumnBean>();
        	for (FieldConfig commonCode : personCustomColumns) {
        		if(!"0".equals(commonCode.getDisplayStateDetail())){
        			continue;
        		}
        		PersonExtraColumnBean pe = new PersonExtraColumnBean();
        		pe.setName(commonCode.getName());
        		pe.setCode(commonCode.getFieldName());
        		pe.setOrderField(commonCode.getSeq().intValue());
        		personExtraColumns.add(pe);
        		if(defaultValues != null){
        			// The loop does not stop at the first match, so when several stored values
        			// share a code the last one wins.
        			for (PersonExtraColumnBean column : defaultValues) {
						if(column.getCode().equals(pe.getCode())){
							pe.setValue(column.getValue());
						}
					}
        		}
			}
        	Collections.sort(personExtraColumns, new Comparator<PersonExtraColumnBean>(){

				@Override
				public int compare(PersonExtraColumnBean o1, PersonExtraColumnBean o2) {
					// Subtracting the orders gives ascending seq; entries with equal seq keep
					// their config order because Collections.sort is stable.
					return o1.getOrderField() - o2.getOrderField();
				}
			});
        }
        return personExtraColumns;
    }
    
    /**
     * Collects each request parameter whose name starts with "extra" and drops those five
     * characters to get the column code, e.g. extraHeight=180 becomes code "Height" with value
     * "180". getParameter returns only the first value of a repeated parameter, and the list
     * follows the order of the container's parameter enumeration.
     */
    private List<PersonExtraColumnBean> makeExtraColumnValue(HttpServletRequest request){
    	List<PersonExtraColumnBean> list = new ArrayList<PersonExtraColumnBean>();
    	Enumeration parameterNames = request.getParameterNames();
    	while (parameterNames.hasMoreElements()) {
			String param = (String) parameterNames.nextElement();
			if(param.startsWith("extra")){
				PersonExtraColumnBean personExtraColumnBean = new PersonExtraColumnBean();
				personExtraColumnBean.setCode(param.substring(5));
				personExtraColumnBean.setValue(request.getParameter(param));
				list.add(personExtraColumnBean);
			}
		}
    	return list;
    }
    
	/**
	 * Creates a person after three checks run in order: the comma-separated mobiles, then the
	 * code, then the identifier; the first check that fails sets code "1" with its message and
	 * nothing is saved. A null bean or null mobile goes straight to the generic failure. Only a
	 * successful add sets operateResult to 1 for the operate log; a WorkflowException's text is
	 * appended to the failure message after a space, while other exceptions are only logged.
	 */
	@RequestMapping("/bims/UserManageControler/addUser.do")
    public void addUser(HttpServletRequest request,
                        HttpServletResponse response, ModelMap map,
                        QueryPersonBean queryPersonBean,QueryDeviceBean queryDeviceBean) {
		ReturnResult rtnResult = new ReturnResult();
		int operateResult = 0;
		try {
		    if (queryPersonBean != null && queryPersonBean.getMobile() != null) {
		        // Every comma-separated part is handed to checkMobileIsExist; a non-null return is
		        // placed into the message as the number already in use.
		        String tmp = userManageService.checkMobileIsExist(queryPersonBean.getMobile().split(","));
		        if (null != tmp) {
		            //存在手机号
		            rtnResult.setRtnCode("1");
		            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
		                    "bims.person.error.msg.mobile", new String[]{tmp}));
		        } else if(userManageService.checkCode(queryPersonBean.getCode())){
		        	rtnResult.setRtnCode("1");
		            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.code"));
		        }else if (userManageService.checkIdentifer(queryPersonBean.getIdentifier())) {
		            //已经存在证件编号
		            rtnResult.setRtnCode("1");
		            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.identifier"));
		        } else {
		            //保存新用户
		            queryPersonBean.setCreatorId(person.getId());
		            
		            // Extra column values come from the "extra..." request parameters; the creator
		            // id set just above is the id of the inherited session person.
		            List<PersonExtraColumnBean> personExtraColumns = makeExtraColumnValue(request);
		            queryPersonBean.setPersonExtraColumns(personExtraColumns);
		            
		            userManageService.add(queryPersonBean, queryDeviceBean);
		            operateResult = 1;
		            rtnResult.setRtnCode("0");
		            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
		        }
		    } else {
		        //手机号为空，设置提示信息返回页面
		        rtnResult.setRtnCode("1");
		        rtnResult.setRtnMsg(MessageManager.getProMessage(
		                message, "common.message.operate.fail"));
		    }
		} catch (WorkflowException e) {
		    log.error("添加人员出现异常" + e.getMessage());
		    rtnResult.setRtnCode("1");
		    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + " " + e.getMessage());
		} catch (Exception e) {
		    log.error("添加人员出现异常", e);
		    rtnResult.setRtnCode("1");
		    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
		}
		systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
		        person.getDepartment().getName(), operator.getLoginIp(), 2, operateResult, "", "", "", menuCode, menuName);
		Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

	/**
	 * Edits a person: checks the submitted mobiles against each other and against other people,
	 * checks code and identifier with the person's id passed along, blocks removing any old mobile
	 * that still has a device, then saves, runs deleteNoPersonMobile, notifies SMCS and, when
	 * needed, reports the change. Any failed check returns code "1" and nothing is saved; only a
	 * full save sets operateResult to 1.
	 */
	@RequestMapping("/bims/UserManageControler/editUser.do")
    public void editUser(HttpServletRequest request,
                         HttpServletResponse response, ModelMap map,
                         QueryPersonBean queryPersonBean, QueryDeviceBean queryDeviceBean) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 0;
        try {
            if (queryPersonBean != null && queryPersonBean.getMobile() != null) {
                String[] mobiles = queryPersonBean.getMobile().split(",");
                String tmp = null;
                List<Mobile> mobileList = new ArrayList<Mobile>();
                Map<String, String> mMap = new HashMap<String, String>();
                // Empty parts are skipped. A number repeated in the request, or one whose Mobile
                // belongs to another person, stops the loop and becomes tmp; e.g. "111,222,111"
                // flags "111". Known numbers keep their existing Mobile entity, new numbers get a
                // fresh Mobile, and mobileList keeps the request order.
                for (String m : mobiles) {
                    if(Util.varCheckEmp(m)) continue;
                    if (mMap.get(m) != null) {
                        tmp = m;
                        break;
                    } else {
                        mMap.put(m, m);
                        Mobile tmpMobile = userManageService.getMobile(m);
                        if (tmpMobile != null) {
                            // An existing number counts as a conflict only when its Mobile is tied
                            // to a different person id than the one being edited.
                            if (!queryPersonBean.getId().equals(tmpMobile.getPerson().getId())) {
                                tmp = m;
                                break;
                            }
                        } else {
                            tmpMobile = new Mobile();
                            tmpMobile.setMobile(m);
                        }
                        mobileList.add(tmpMobile);
                    }
                }

                if (tmp != null) {
                    //存在手机号
                    rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(
                            MessageManager.getProMessage(message, "bims.person.error.msg.mobile", new String[]{tmp}));
                } else if(userManageService.checkCode(queryPersonBean.getCode(),queryPersonBean.getId())){
                	rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.code"));
                }else if(userManageService.checkIdentifer(queryPersonBean.getIdentifier(),queryPersonBean.getId())) {
                    //已经存在证件编号
                    rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.identifier"));
                }else {
                    //用于判断是否需要进行上报日志操作
                    boolean isReportLog = false;
                    // The stored person is read before updatePersonForEdit so
                    // judgeIsReportForPerson compares the submitted bean with the values as they
                    // were; this read and check must stay before the save.
                    Person oldPerson = userManageService.queryPersonById(queryPersonBean.getId());
                    if(terminalReportService.judgeIsReportForPerson(queryPersonBean, oldPerson)){
                    	isReportLog = true;
                    }
                    
                    /**
                     * 删除的手机号不能为正在申领过卡的手机号
                     */
                    List<Mobile> oldMobileList = oldPerson.getMobiledList();
                    String canNotDelMobiles="";
                    // An old number counts as removed when it no longer occurs anywhere in the
                    // submitted mobile string; removed numbers that still have devices are joined
                    // with commas into the message and the edit is not saved.
                    for(Mobile mobile:oldMobileList){
                    	if(queryPersonBean.getMobile().indexOf(mobile.getMobile())<0
                    			&&deviceService.getByMobile(mobile.getMobile())!=null
                    			&&deviceService.getByMobile(mobile.getMobile()).size()>0){
                    		canNotDelMobiles=canNotDelMobiles+mobile.getMobile()+",";
                    	}
                    }
                    if(!"".equals(canNotDelMobiles)){
                    	canNotDelMobiles=canNotDelMobiles.substring(0, canNotDelMobiles.length()-1);
                    	rtnResult.setRtnCode("1");
		                rtnResult.setRtnMsg("下面的已申请过卡的手机号不可删除："+canNotDelMobiles);
                    }else{
                    	// The Mobile list built during validation replaces the person's mobiles,
                    	// so numbers that already existed keep their Mobile entities instead of
                    	// being recreated.
                    	queryPersonBean.setMobiledList(mobileList);
                    	List<PersonExtraColumnBean> personExtraColumns = makeExtraColumnValue(request);
        	            queryPersonBean.setPersonExtraColumns(personExtraColumns);
        	            
                    	// 保存用户信息
                    	userManageService.updatePersonForEdit(queryPersonBean, queryDeviceBean, operator.getPerson().getId());
                    	// Runs after updatePersonForEdit, as deleteUser and deleteUserBatch also
                    	// call it after their deletes; SMCS is then told with the submitted bean,
                    	// and the change report comes last.
                    	userManageService.deleteNoPersonMobile();
                    	
                    	// 通知SMCS人员变更
                    	smcsService.personSaveAsyn(queryPersonBean);
                    	
                    	// 进行人员变动日志上报
                    	if(isReportLog){
                    	    terminalReportService.saveAndReportLogForEdit(queryPersonBean);
                    	}

                    	operateResult = 1;
                    	rtnResult.setRtnCode("0");
                    	rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
                    }
                }
            } else {
                //手机号为空，设置提示信息返回页面
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(
                        MessageManager.getProMessage(message, "common.message.operate.fail"));
            }
        } catch (WorkflowException e) {
            log.error("修改人员出现异常" + e.getMessage());
            rtnResult.setRtnCode("1");
            // Here the WorkflowException text is joined with ":" rather than the space used by
            // addUser.
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail") + ":" + e.getMessage());
        } catch (Exception e) {
            log.error("修改人员信息出现未知异常", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 3, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 删除人员，卡状态不允许删除或为当前登录用户时不能删除
     *
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/deleteUser.do")
    public void deleteUser(HttpServletRequest request,
                           HttpServletResponse response, ModelMap map, String id) {
        ReturnResult rtnResult = new ReturnResult();
        //操作结果 成功
        int operateResult = 1;
        try {
            // When checkdelete refuses, the message lists the names of the card states configured
            // under can_not_delete_state, each looked up in code category "2001"; codes without an
            // entry are skipped. Example: config "3,5" with both codes known gives "A,B" once the
            // trailing comma is cut.
            if (!userManageService.checkdelete(id)) {
            	String cardStates = systemConfigPbService.getValueByCode("can_not_delete_state");
            	String[] cardStateArr = cardStates.split(",");
            	String stateName = "";
            	for (String state : cardStateArr) {
            		CommonCode code = commonCodePbService.getByCode(state, "2001");
            		if(code != null){
            			stateName += code.getName()+",";
            		}
				}
            	stateName = stateName.endsWith(",") ? stateName.substring(0, stateName.length() - 1) : stateName;
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.cannotdelete1", new String[]{stateName}));
            } else {
                //删除当前登录用户
                if(person.getId().equals(id)){
                    // Reached when the id is the logged-in person's own id; self-deletion is
                    // refused even though checkdelete allowed it.
                    rtnResult.setRtnCode("1");
                    rtnResult.setRtnMsg(MessageManager.getProMessage(message, "bims.person.error.msg.cannotdelete2"));
                }else{
                    // deleteNoPersonMobile runs right after the delete, and SMCS is notified only
                    // once the local delete has returned.
                    userManageService.delete(id);
                    userManageService.deleteNoPersonMobile();
                    
                    // 通知smcs人员删除
                	smcsService.personDelAsyn(id);
                	
                    rtnResult.setRtnCode("0");
                    rtnResult.setRtnMsg(
                            MessageManager.getProMessage(
                                    message, "common.message.operate.success"));
                }
            }
        } catch (WorkflowException e) {
            // This branch sets the failure message but leaves operateResult at 1; only the general
            // Exception branch sets it to 0.
            log.error("删除人员出现异常" + e.getMessage());
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        } catch (Exception e) {
            log.error("删除人员信息出现未知异常", e);
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
    
    
    /**
     * 擦除手机信息
     */
    @RequestMapping("/bims/UserManageControler/deletePhoneInfo.do")
    public void deletePhoneInfo (HttpServletRequest request,
             HttpServletResponse response, ModelMap map, String personId, String imei) {
    	log.debug("进入deletePhoneInfo方法");
    	// personId and imei go to sendDelPhoneInfo as one map; the response reports success when
    	// that call returns without throwing.
    	Map<String,String> paramMap = new HashMap<String,String>();
    	paramMap.put("personId", personId);
    	paramMap.put("imei", imei);
    	
    	ReturnResult rtnResult = new ReturnResult();
    	 //操作结果 成功
        int operateResult = 1;
        try{
      	   sendAppNotice.sendDelPhoneInfo(paramMap);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
            log.debug("发送擦除指令成功！");
        }catch(Exception e){
      	   log.error("发送擦除指令失败！", e);
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        // Logged with the same operation-type value that deleteUser passes.
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 4, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }
    
    /**
     * 进入选择IMEI页面
     * @param request
     * @param response
     * @param map
     * @param personId
     * @return
     */
    @RequestMapping("/bims/UserManageControler/jumpToSelectImei.do")
    public String jumpToSelectImei(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, String personId) {
    	map.put("personId", personId);
		return "bims/personManage/default/sendCommand";
    }
    
    @RequestMapping("/bims/UserManageControler/queryUseImeiList.do")
    public void queryUseImeiList(HttpServletRequest request,
            HttpServletResponse response, ModelMap map, String personId) {
    	// On failure list stays null and is still serialized and written; the operate log records
    	// operateResult 0.
    	int operateResult = 1;
        setOperator(request);
        List<PersonTerminal> list = null;
        try {
             list = userManageService.queryUseImeiList(personId);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取人员关联的iemi信息出错", e);
        }
        
        String jsonlist = Util.toJsonStr(list);
        systemLogService.saveOperateLog(person.getCode(), person.getName(), person.getDepartment().getCode(),
                person.getDepartment().getName(), operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 批量删除，不可删除的人员跳过并返回其姓名
     * @param request
     * @param response
     * @param map
     * @param ids
     */
    @RequestMapping("/bims/UserManageControler/deleteUserBatch.do")
    public void deleteUserBatch(HttpServletRequest request,
                                HttpServletResponse response, ModelMap map, String ids) {
        ReturnResult rtnResult = new ReturnResult();
        //操作结果 成功
        int operateResult = 1;
        try {
            // Ids are handled one at a time: a person that checkdelete refuses is skipped and
            // their name recorded, every other id is deleted and SMCS notified, so part of a batch
            // can be deleted while the rest stays.
            String[] idArray = ids.split(",");
            String notdeleteCodes = "";
            for (int i = 0; i < idArray.length; i++) {
            	if(!userManageService.checkdelete(idArray[i])){
                	// This local variable shadows the inherited session person, which is why the
                	// log call below writes this.person explicitly.
                	Person person = userManageService.queryPersonById(idArray[i]);
                	notdeleteCodes += person.getName();
                } else {
                    userManageService.delete(idArray[i]);
                    
                    // 通知smcs人员删除
                	smcsService.personDelAsyn(idArray[i]);
                }
            }
            // Runs once after the whole batch rather than after each delete.
            userManageService.deleteNoPersonMobile();
            if(notdeleteCodes.equals("")){
            	rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(
                        MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
            	// Any skipped person makes the response code "1" even though the other ids in the
            	// batch were already deleted.
            	rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(
                        "已写卡人员无法删除："+notdeleteCodes);
            }
        } catch (WorkflowException e) {
            log.error("批量删除人员出现异常" + e.getMessage());
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail") + " " + e.getMessage());
        } catch (Exception e) {
            log.error("批量删除操作出现异常", e);
            // 操作结果 失败
            operateResult = 0;
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        systemLogService.saveOperateLog(this.person.getCode(), this.person.getName(),
                this.person.getDepartment().getCode(), this.person.getDepartment().getName(),
                operator.getLoginIp(), 4,
                operateResult, "", "", "", menuCode, menuName);
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/bims/UserManageControler/openBatch.do")
    public void openBatch(HttpServletRequest request,
                          HttpServletResponse response, ModelMap map, String ids) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            String[] idArray = ids.split(",");
            // Passes the fixed state "3" and all split ids to updateState in one call; this
            // handler writes no operate log.
            deviceService.updateState("3", idArray);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));

        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 锁定用户
     *
     * @param request
     * @param response
     * @param map
     * @param id
     * @param state
     */
    @RequestMapping("/bims/UserManageControler/lock.do")
    public void lock(HttpServletRequest request,
                     HttpServletResponse response, ModelMap map, String id, String state) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Load, change one field, and save the whole entity with updateUser; an id with no
            // person fails on the setter and is reported as a failure. lock, unlcokPass, resetPass
            // and personDisplay all follow this pattern and none of them writes an operate log.
            Person person = userManageService.queryPersonById(id);
            person.setLockState(state);
            userManageService.updateUser(person);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 解锁用户
     *
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/unlcokPass.do")
    public void unlcokPass(HttpServletRequest request,
                           HttpServletResponse response, ModelMap map, String id) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            Person person = userManageService.queryPersonById(id);
            // Resetting the login error counter to 0 is the whole unlock; lockState is not touched
            // here.
            person.setLoginErrorTimes(0);
            userManageService.updateUser(person);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 重置密码
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/resetPass.do")
    public void resetPass(HttpServletRequest request,
                          HttpServletResponse response, ModelMap map, String id) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            Person person = userManageService.queryPersonById(id);
            // The new password is the MD5 encoding of the defaultPass config value, produced by
            // the same encoder that changePw uses for its comparison.
            person.setPassword(Md5PwdEncoder.getInstance().encodePassword(systemConfigPbService.getValueByCode("defaultPass")));
            userManageService.updateUser(person);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 人员状态修改
     * @param request
     * @param response
     * @param map
     * @param id
     * @param displayState
     */
    @RequestMapping("/bims/UserManageControler/personDisplay.do")
    public void personDisplay(HttpServletRequest request,
                              HttpServletResponse response, ModelMap map, String id, String displayState) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            Person person = userManageService.queryPersonById(id);
            // displayState is stored exactly as received, without checking its value.
            person.setDisplayState(displayState);
            userManageService.updateUser(person);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/bims/UserManageControler/toBingDing.do")
    public String toBingDing(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map) {
        return "bims/personManage/default/bingding";
    }

    @RequestMapping("/bims/UserManageControler/saveBingDing.do")
    public void saveBingDing(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map,
                             String cardType, String BingDingType, String ids) {
        ReturnResult rtnResult = new ReturnResult();
        cardType = "3";
        try {
            String[] idArray = ids.split(",");
            // Every id in the comma list gets the same BingDingType in one service call.
            deviceService.updateBindingState(BingDingType, idArray);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));

    }

    @RequestMapping("/bims/UserManageControler/toCardInfo.do")
    public String toCardInfo(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map,
                             String id) {
    	map.put("id", id);
    	// 判断是否允许修改手机号 0 表示可以修改
    	String updateMobile = systemConfigPbService.getValueByCode("updatemobile");
    	boolean ableUpdateMobile = false;
    	if ("0".equals(updateMobile)) {
    		ableUpdateMobile = true;
		}
    	map.put("ableUpdateMobile", ableUpdateMobile);
        return "bims/personManage/default/cardInfo";
    }

    /**
     * 获取人员已经绑定的卡信息
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/getCardInfo.do")
    public void getCardInfo(HttpServletRequest request,
                            HttpServletResponse response, ModelMap map, String id) {
        ArrayList<QueryDeviceBean> list = null;
        try {
            // The list is created only after getByPersonId returns, so a failure there sends null,
            // while a failure partway through the loop sends the rows built so far; devices with
            // revokeFlag "1" never appear.
            List<Device> deviceList = deviceService.getByPersonId(id);
            list = new ArrayList<>();
            for (int i = 0; i < deviceList.size(); i++) {
                QueryDeviceBean deviceBean = new QueryDeviceBean();
                Device device = deviceList.get(i);
                //过滤注销卡
                if ("1".equals(device.getRevokeFlag())) {
                    continue;
                }
                deviceBean.setCardId(device.getId());
                // Each code is turned into a display name through its own category: state 2001,
                // card type 2000, binding 2013, terminal type 2020, brand 2021 and OS 2022.
                deviceBean.setStateName(commonCodePbService.getCodeNameByCode(
                        device.getState(),
                        "2001"));

                deviceBean.setState(device.getState());
                deviceBean.setType(commonCodePbService.getCodeNameByCode(
                        device.getType(), "2000"));
                deviceBean.setPhone(device.getMobile().getMobile());
                deviceBean.setBingDingType(device.getBindingState());
                deviceBean.setImei(device.getImei());
                deviceBean.setImsi(device.getImsi());
                deviceBean.setIccid(device.getIccid());
                // Binding state is a comma list whose codes are named and joined; the name starts
                // with a space, so codes "1,2" named A and B give " A,B", and a blank state leaves
                // just " ".
                String bindingState = device.getBindingState();
                String bindingStateName = " ";
                if (StringUtils.isNotBlank(bindingState)) {
                    String[] arrayState = bindingState.split(",");
                    for (int j = 0; j < arrayState.length; j++) {
                        bindingStateName += commonCodePbService.getCodeNameByCode(
                                arrayState[j], "2013") + ",";
                    }
                    bindingStateName = bindingStateName.substring(0, bindingStateName.length() - 1);
                }
                deviceBean.setBingDingTypeName(bindingStateName);
                deviceBean.setTerminalId(device.getTerminal().getId());
                deviceBean.setTerminalType(device.getTerminal().getTerminaltype());
                deviceBean.setTerminalTypeName(commonCodePbService.getCodeNameByCode(
                        device.getTerminal().getTerminaltype(), "2020"));
                deviceBean.setTerminalBrand(device.getTerminal().getTerminalband());
                deviceBean.setTerminalBrandName(commonCodePbService.getCodeNameByCode(
                        device.getTerminal().getTerminalband(), "2021"));
                deviceBean.setTerminalOs(device.getTerminal().getTerminalos());
                deviceBean.setTerminalOsName(commonCodePbService.getCodeNameByCode(
                        device.getTerminal().getTerminalos(), "2022"));
                deviceBean.setTerminalName(device.getTerminal().getTerminalname());
                deviceBean.setTerminalVersion(device.getTerminal().getPoliceAppVersion());
                //可以编辑卡，则为true
                deviceBean.setEditFlag(userManageService.checkCardCanEdit(device.getState()) + "");
                deviceBean.setCardName(device.getName());
                list.add(deviceBean);
            }
        } catch (Exception e) {
            log.error("获取卡信息失败", e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(list));
    }

    /**
     * 保存修改手机卡信息
     * @param request
     * @param response
     * @param map
     * @param jsonrows
     */
    @RequestMapping("/bims/UserManageControler/saveCardInfo.do")
    public void saveCardInfo(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map, String jsonrows) {
        ReturnResult rtnResult = new ReturnResult();
        Map<String, String> imeiMap = new HashMap<String, String>();
        Map<String, String> imsiMap = new HashMap<String, String>();
	    try{
	    	// Two passes: the first only reads and validates every row, stopping at the first
	    	// problem with flag false; the second runs only when all rows passed, so a rejected
	    	// batch saves nothing.
	    	boolean flag = true;
	        // jsonrows must be a JSON array of QueryDeviceBean; unparsable JSON throws and ends in
	        // the generic failure.
	        QueryDeviceBean[] deviceBeanArray = Util.readValue(jsonrows, QueryDeviceBean[].class);
	        for(int i=0; i<deviceBeanArray.length; i++){
	        	/** 判断绑定项是否选择不绑定 */
	        	String BingDingTypes= deviceBeanArray[i].getBingDingType();	        	
	        	// A binding list longer than one character that contains "0" is rejected, e.g.
	        	// "0,2"; "0" on its own or "1,2" pass.
	        	if(BingDingTypes!=null && BingDingTypes.length()>1 && BingDingTypes.indexOf("0")>-1){
	        		rtnResult.setRtnCode("1");
     	            rtnResult.setRtnMsg("当选择不绑定时，不能再选择其他绑定项");
     	            flag = false;
     	            break;
	        	}else{
	        		Device oldDevice = deviceService2.get(deviceBeanArray[i].getCardId());
	        		/**判断IMEI、IMSI是否存在*/
	        		if(StringUtils.isNotEmpty(deviceBeanArray[i].getImei()) && !deviceBeanArray[i].getImei().equals(oldDevice.getImei())){
		        		// Checked only when the value is non-empty and differs from the device's
		        		// current one; a clash is either a stored device found by
		        		// isExistImeiOrImsi or an earlier row of this same request found in
		        		// imeiMap. The IMSI block below follows the same rule with imsiMap.
		        		boolean returnIsExist = deviceService2.isExistImeiOrImsi(deviceBeanArray[i].getImei(), "imei");
	
		        		if(imeiMap.containsKey(deviceBeanArray[i].getImei()) ||  returnIsExist){
		         			rtnResult.setRtnCode("1");
		         			rtnResult.setRtnMsg("imei:"+deviceBeanArray[i].getImei()+"已存在");
		         			flag = false;
		         			break;
		         		}
	        		}
	        		if(StringUtils.isNotEmpty(deviceBeanArray[i].getImsi()) && !deviceBeanArray[i].getImsi().equals(oldDevice.getImsi())){
		         		boolean returnIsExist = deviceService2.isExistImeiOrImsi(deviceBeanArray[i].getImsi(), "imsi");
		
		         		if(imsiMap.containsKey(deviceBeanArray[i].getImsi()) || returnIsExist){
		         			rtnResult.setRtnCode("1");
		         			rtnResult.setRtnMsg("imsi:"+deviceBeanArray[i].getImsi()+"已存在");
		         			flag = false;
		         			break;
		         		}
	        		}
	        		// Values are recorded after the checks so later rows in the request can detect
	        		// duplicates; unchanged and empty values are recorded too.
	        		imeiMap.put(deviceBeanArray[i].getImei(), deviceBeanArray[i].getImei());
	        		imsiMap.put(deviceBeanArray[i].getImsi(), deviceBeanArray[i].getImsi());
		         		
		          
		        	//判断手机号是否被其他人绑定
	        		/**
	                 * 修改判断
	                 * 新号是否已存在
	                 * 如果存在，则是否是本人
	                 * 否：提示手机号已被其他人绑定，不能修改
	                 */
	        	    if(!oldDevice.getMobile().getMobile().equals(deviceBeanArray[i].getPhone())){
	             		// The lookup is compared with the device owner's id, not the operator's; a
	             		// number already held by the same owner passes here and is reused in the
	             		// second pass.
	             		Mobile tmpMobile = userManageService.getMobile(deviceBeanArray[i].getPhone());
	             		if (tmpMobile != null) {
	             			if(!tmpMobile.getPerson().getId().equals(oldDevice.getPersonId())){
	             				rtnResult.setRtnCode("1");
	                 			rtnResult.setRtnMsg("手机号已存在");
	                 			flag = false;
	                 			break;
	             			}
	             		}
	        	    }
	        	}
	        }

            if(flag){
            	for (int i = 0; i < deviceBeanArray.length; i++) {
            		// Device and Mobile are read again for the update pass instead of reusing the
            		// first pass's objects.
            		Device oldDevice = deviceService2.get(deviceBeanArray[i].getCardId());
            		Mobile tmpMobile = userManageService.getMobile(deviceBeanArray[i].getPhone());
            		/**用于判断是否需要进行日志操作*/
                    boolean phoneChange = false; 
            		/**
                     * 新号已存在且是本人：将该手机号作为主绑定手机号
                     * 否则：修改原手机号为新号，并同步到人员信息
                     */
            		if(!oldDevice.getMobile().getMobile().equals(deviceBeanArray[i].getPhone())){
            			// A phone change always forces the change report below, whatever
            			// jubgeIsReportForDevice returns.
            			phoneChange	= true;
                 		if (tmpMobile != null && tmpMobile.getPerson().getId().equals(oldDevice.getPersonId())) {
                 			oldDevice.setMobile(tmpMobile);
                 		} else {
                            //保存到人员信息表
                 			String oldPhone = oldDevice.getMobile().getMobile();
                 			oldDevice.getMobile().setMobile(deviceBeanArray[i].getPhone());
                            Person person = userManageService.queryPersonById(oldDevice.getPersonId());
                            String personPhone = person.getMobile();
                            if(StringUtils.isNotBlank(personPhone)){
                            	// replace swaps the old number inside the stored comma list, e.g.
                            	// "111,222" with 222 changed to 333 gives "111,333"; if the new
                            	// number is still absent afterwards it is appended after a comma,
                            	// and a blank list becomes just the new number.
                            	personPhone = personPhone.replace(oldPhone, deviceBeanArray[i].getPhone());
                            	//如果人员表中不包含此手机号，则在手机号后面以逗号隔开进行添加显示
                            	if(personPhone.indexOf(deviceBeanArray[i].getPhone())<0){
                            		personPhone = personPhone + "," + deviceBeanArray[i].getPhone();
                                }
                            }else{
                            	personPhone = deviceBeanArray[i].getPhone();
                            }
                            
                            person.setMobile(personPhone);
                         	userManageService.updateUser(person);
                 		}
            		} 
            		
            		/**
                     * 判断是否进行日志上报
                     */
                    boolean isReportLog = false;
                	// Runs while the device's IMEI, IMSI, name and binding still hold their stored
                	// values, since they are overwritten only further down.
                	if(phoneChange || terminalReportService.jubgeIsReportForDevice(deviceBeanArray[i], oldDevice)){
                		isReportLog = true;
                	}
                	
            		// Terminal brand, name, OS and type are copied from the row onto the terminal
            		// found by terminalId and saved before the device itself.
            		TerminalBean terminalBean = terminalService.getById(deviceBeanArray[i].getTerminalId());
            		terminalBean.setTerminalband(deviceBeanArray[i].getTerminalBrand());
            		terminalBean.setTerminalname(deviceBeanArray[i].getTerminalName());
            		terminalBean.setTerminalos(deviceBeanArray[i].getTerminalOs());
            		terminalBean.setTerminaltype(deviceBeanArray[i].getTerminalType());
            		terminalService.update(terminalBean);
            		oldDevice.setBindingState(deviceBeanArray[i].getBingDingType());
            	    oldDevice.setImei(deviceBeanArray[i].getImei());
            		oldDevice.setImsi(deviceBeanArray[i].getImsi());
            		oldDevice.setName(deviceBeanArray[i].getCardName());
            	    // The device is saved before SMCS is notified with it and before the row's
            	    // change report, both of which follow for this row.
            	    deviceService2.update(oldDevice);
            	    
            	    // 通知SMCS信息变更
        			smcsService.deviceSaveAsyn(oldDevice);
            	    
        			// 进行人员变动日志上报
	                if(isReportLog){
	                	terminalReportService.saveAndReportLogForCardInfoEdit(deviceBeanArray[i]);
	                }
            	}
            	rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(
                        MessageManager.getProMessage(
                                message, "common.message.operate.success"));
            }
        } catch (Exception e) {
            log.error("保存安全卡信息失败", e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(message, "common.message.operate.fail"));
        }

        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 客户端控制
     * @param request
     * @param response
     * @param map
     * @param id 安全卡ID
     * @param state 控制状态
     */
    @RequestMapping("/bims/UserManageControler/clientControl.do")
    public void clientControl(HttpServletRequest request,
                              HttpServletResponse response, ModelMap map, String id, String state) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Wraps the single id in an array so the batch updateState call can be reused with the
            // caller's state.
            String[] ids = new String[1];
            ids[0] = id;
            deviceService.updateState(state, ids);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 重绑定
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/rebindControl.do")
    public void rebindControl(HttpServletRequest request,
                              HttpServletResponse response, ModelMap map, String id) {
        ReturnResult rtnResult = new ReturnResult();
        try {
            String[] ids = new String[1];
            ids[0] = id;
            deviceService2.reBand(id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 批量导入excel
     * @param request
     * @param response
     * @param map
     * @return
     */
    @RequestMapping("/bims/UserManageControler/toImportExcel.do")
    public String toImport(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map) {
        boolean isOne = false;
        try{
            // isOne becomes "true" only when the cardcount config equals "one"; an exception
            // during the lookup falls back to "false".
            isOne = "one".equals(systemConfigPbService.getValueByCode("cardcount"));
        }catch(Exception e) {
            log.error(e.getMessage());
            isOne = false;
        }
        map.put("isOne", "" + isOne);
        return "bims/personManage/default/import";
    }
    
    /**
     * 进入修改历史界面
     * @param request
     * @param response
     * @param map
     * @param id
     * @return
     */
    @RequestMapping("/bims/UserManageControler/toEditHistory.do")
    public String toEditHistory(HttpServletRequest request,
                             HttpServletResponse response, ModelMap map, String id) {
    	map.put("id",id);
        return "bims/personManage/default/editHistory";
    }
    
    /**
     * 获取某人员修改历史
     * @param request
     * @param response
     * @param map
     * @param id
     */
    @RequestMapping("/bims/UserManageControler/getEditHistory.do")
    public void getEditHistory(HttpServletRequest request,
                            HttpServletResponse response, ModelMap map, String id) {
    	// Each history row is copied into a QueryPersonUpdateBean; this handler has no try block
    	// around the service call.
    	List<PersonUpdated> personHistoryList = userManageService.queryEditHistoryById(id);
        ArrayList<QueryPersonUpdateBean> list = new ArrayList<>();
        for (int i = 0; i < personHistoryList.size(); i++) {
                QueryPersonUpdateBean personBean = new QueryPersonUpdateBean();
                PersonUpdated person = personHistoryList.get(i);
                personBean.setId(person.getId());
                personBean.setCode(person.getCode());
                personBean.setName(person.getName());
                personBean.setIdentifier(person.getIdentifier());
                personBean.setDepName(person.getDepName());
                // Edit time is formatted as yyyy-MM-dd HH:mm, so seconds are dropped.
                personBean.setEditTime(Util.getDate("yyyy-MM-dd HH:mm",person.getEditDate()));
                list.add(personBean);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(list));
    }

    /**
     * 导出全部
     * @param request
     * @param response
     * @param map
     */
    @RequestMapping("/bims/UserManageControler/exportExcel.do")
    public void exportExcel(HttpServletRequest request,HttpServletResponse response,ModelMap map, QueryPersonBean queryPersonBean) {
        log.info("exportExcel...............");
        try {
            // File title and name come from system config; Util.toUtf8String converts the name
            // before it goes into the Content-Disposition header, with ".xls" appended.
            String fileTitle = scps.getValueByCode("expBimsUserFileTitle");
            String fileName = Util.toUtf8String(scps.getValueByCode("expBimsUserFileName")) + ".xls";
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            // Only page 1, sized by the maxExcelCount config, is requested, with the same filters
            // and department and police limits as the list query.
            Page page = new Page(1, Integer.parseInt(scps.getValueByCode("maxExcelCount")));
            List<QueryPersonBean> personList = userManageService.queryPersonList2(
                    queryPersonBean, getControlDeps(request), getControlPolices(request), page);
            List<PersonExcel> list = new ArrayList<PersonExcel>();
            for (QueryPersonBean user : personList) {
                log.info(user.getCode() + user.getName() + user.getDepName());
                PersonExcel personBean = new PersonExcel();
                personBean.setId(user.getId());
                personBean.setCode(user.getCode());
                personBean.setName(user.getName());
                personBean.setSex(user.getSex());
                personBean.setIdentifier(user.getIdentifier());
                personBean.setDepName(user.getDepName());
                personBean.setPolice(user.getPolice());
                personBean.setPosition(user.getPosition());
                personBean.setOrderField(user.getOrderField());
                personBean.setLockState(user.getLockState());
                personBean.setMobile(user.getMobile());
                list.add(personBean);
            }
            
            /**
             * 没有数据时添加一行空数据，以便导出基本样式
             */
            if(list.size() <= 0){
            	PersonExcel personBean = new PersonExcel();
            	list.add(personBean);
            }
            
            // Eight localized titles are passed; how they line up with PersonExcel's fields is
            // left to ExcelUtil.getExcelAsTitle.
            List<String> titleList = new ArrayList<String>();
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.code"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.name"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.sex"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.identifer"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.dep"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.police"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.position"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.mobile"));
            // The workbook is written straight to the response stream; on any failure the catch
            // writes a localized error text plus the exception message to the same response
            // instead.
            ExcelUtil.getExcelAsTitle(response.getOutputStream(), fileTitle, fileTitle, list, titleList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg") + ":" + e.getMessage());
        }

    }

    /**
     * 导出导入失败数据
     * @param request
     * @param response
     * @param map
     */
    @RequestMapping("/bims/UserManageControler/exportErrInfoExcel.do")
    public void exportErrInfoExcel(HttpServletRequest request,HttpServletResponse response,ModelMap map, QueryPersonBean queryPersonBean) {
        log.info("exportExcel...............");
        try {
            String fileTitle = "导入失败数据";
            String fileName = Util.toUtf8String("errinfo") + ".xls";
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
            new Page(1, Integer.parseInt(scps.getValueByCode("maxExcelCount")));
            // Reads the rejected rows that importExcel stored in this session; when no import has
            // run in the session the attribute is null, the loop throws, and the catch writes the
            // error text instead of a file.
            List<ImpPersonExcelBean> personList = (List<ImpPersonExcelBean> )request.getSession().getAttribute("impErrorInfoList");
            List<PersonImpErrInfoExcel> list = new ArrayList<PersonImpErrInfoExcel>();
            for ( ImpPersonExcelBean user : personList) {
                log.info(user.getCode() + user.getName() + user.getDepName());
                PersonImpErrInfoExcel personBean = new PersonImpErrInfoExcel();
                personBean.setId(user.getId());
                personBean.setCode(user.getCode());
                personBean.setName(user.getName());
                personBean.setSex(user.getSex());
                personBean.setIdentifier(user.getIdentifier());
                personBean.setDepCode(user.getI_dep_code());
                personBean.setPolice(user.getPolice());
                personBean.setPosition(user.getPosition());
                personBean.setMobile(user.getI_mobile());
                personBean.setDeviceType(user.getDeviceType());
                personBean.setTerminalType(user.getTerminalType());
                personBean.setTerminalBrand(user.getTerminalBrand());
                personBean.setTerminalName(user.getTerminalName());
                personBean.setTerminalOs(user.getTerminalOs());
                personBean.setCommType(user.getCommType());
                personBean.setCardName(user.getCardName());
                personBean.setUseType(user.getUseType());
                personBean.setErrorMsg(user.getErrorMsg());
                list.add(personBean);
            }

            /**
             * 没有数据时添加一行空数据，以便导出基本样式
             */
            if(list.size() <= 0){
                PersonImpErrInfoExcel personBean = new PersonImpErrInfoExcel();
                list.add(personBean);
            }

            // Seventeen titles: eight person columns, eight card and terminal columns, and the
            // error-message column last.
            List<String> titleList = new ArrayList<String>();
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.code"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.name"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.sex"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.identifer"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.dep"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.police"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.position"));
            titleList.add(MessageManager.getProMessage(message, "bims.person.page.info.mobile"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.cardtype"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.terminaltype"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.terminalbrand"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.terminalname"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.terminalos"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.commtype"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.devicename"));
            titleList.add(MessageManager.getProMessage(message, "device.apply.page.info.index.useType"));
            titleList.add("异常信息");
            ExcelUtil.getExcelAsTitle(response.getOutputStream(), fileTitle, fileTitle, list, titleList);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Util.writeUtf8Text(response, MessageManager.getProMessage(message, "exp.error.msg") + ":" + e.getMessage());
        }

    }

    /**
     * 批量导入
     * @param file
     * @param response
     * @param request
     */
    @RequestMapping("/bims/UserManageControler/importExcel.do")
    public void importExcel(@RequestParam MultipartFile file, HttpServletResponse response,HttpServletRequest request){
        // importPerson fills wellList, exitList, infoNotExitList, errorList and totalCount in
        // place, so they are created empty here and read after the call.
        Set<ImpPersonExcelBean> wellList = new HashSet<ImpPersonExcelBean>();
        List<ImpPersonExcelBean> exitList = new ArrayList<ImpPersonExcelBean>();
        List<ImpPersonExcelBean> infoNotExitList = new ArrayList<ImpPersonExcelBean>();
        List<ImpPersonExcelBean> errorList = new ArrayList<ImpPersonExcelBean>();
        Map totalCount = new HashMap();
        try {
            log.info("importExcel begin.....................");
            long timeBetween = System.currentTimeMillis();
            userManageService.importPerson(file, wellList, exitList, infoNotExitList, errorList, totalCount, person.getId(),request);
            // All rows that were not in wellList are stored in the session in the order
            // infoNotExitList, errorList, exitList for exportErrInfoExcel; each successful import
            // replaces the previous list.
            List<ImpPersonExcelBean> impErrorInfoList = new ArrayList<ImpPersonExcelBean>();
            impErrorInfoList.addAll(infoNotExitList);
            impErrorInfoList.addAll(errorList);
            impErrorInfoList.addAll(exitList);
            request.getSession().setAttribute("impErrorInfoList",impErrorInfoList);
            log.info("importPerson use time:"+ (System.currentTimeMillis() - timeBetween));
            // totalCount returns both the counts and the lists themselves; on an exception it gets
            // an error entry added to whatever importPerson had already put in.
            totalCount.put("wellCount", wellList.size());
            totalCount.put("infoNotExitCount", infoNotExitList.size());
            totalCount.put("infoNotExitList", infoNotExitList);
            totalCount.put("errorCount", errorList.size());
            totalCount.put("errorList", errorList);
            totalCount.put("exitCount", exitList.size());
            totalCount.put("exitList", exitList);
        }catch (Exception e){
            totalCount.put("error",MessageManager.getProMessage(message, "bims.person.imp.error.exception")+e.getMessage());
            log.error(e.getMessage(),e);
        }
        log.info(".....................importExcel end.");
        // Written with writeUtf8Text1, unlike most handlers here, which use writeUtf8Text.
        Util.writeUtf8Text1(response, Util.toJsonStr(totalCount));
    }

    /**
     * 获取导入进度
     * @param response
     * @param request
     */
    @RequestMapping("/bims/UserManageControler/importProgress.do")
    public void importProgress(HttpServletResponse response, HttpServletRequest request){
        HttpSession session = request.getSession();
        // The uploadUserCount session value is multiplied by 100 and formatted with two decimals:
        // 0.456 gives "45.60", and a missing attribute gives "0.00".
        Double result =session.getAttribute("uploadUserCount") == null ? 0 : Double.valueOf(session.getAttribute("uploadUserCount") + "");
        result = result * 100;
        Util.writeUtf8Text1(response, df.format(result));
    }

    /**
     * 保存换肤信息
     * @param request
     * @param response
     * @param skinCode 皮肤名称
     */
    @RequestMapping("/bims/UserManageControler/saveSkin.do")
    public void saveSkin(HttpServletRequest request,
                         HttpServletResponse response, String skinCode){
        ReturnResult rr = new ReturnResult();
        try{
            // A blank skinCode is rejected without calling the service; otherwise the skin is
            // saved and also set on the session person, so later requests in this session see the
            // new theme without reloading the person.
            if(!Util.varCheckEmp(skinCode)){
                setOperator(request);
                userManageService.saveSkin(person.getId(), skinCode);
                person.setTheme(skinCode);
                rr.setRtnCode("0");
                rr.setRtnMsg(
                        MessageManager.getProMessage(
                                message, "common.message.operate.success"));
            }else{
                rr.setRtnCode("1");
                rr.setRtnMsg(
                        MessageManager.getProMessage(
                                message, "common.message.operate.fail"));
            }

        }catch (Exception e){
            log.error("保存换肤出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }

    /**
     * 保存快捷菜单信息
     * @param request
     * @param response
     * @param shortcutMenu 快捷菜单信息
     */
    @RequestMapping("/bims/UserManageControler/saveShortcutMenu.do")
    public void saveShortcutMenu(HttpServletRequest request,
                         HttpServletResponse response, String shortcutMenu){
        ReturnResult rr = new ReturnResult();
        try{
            setOperator(request);
            // shortcutMenu is saved as given, with no emptiness check, and copied onto the session
            // person the same way saveSkin copies the theme.
            userManageService.savaShortcutMenu(person.getId(), shortcutMenu);
            person.setShortcutMenu(shortcutMenu);
            rr.setRtnCode("0");
            rr.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.success"));
        }catch (Exception e){
            log.error("保存快捷菜单出现未知异常", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }

    /**
     * 修改密码
     * @param request
     * @param response
     * @param oldPassword 旧密码
     * @param newPassword1 新密码
     */
    @RequestMapping("/bims/UserManageControler/changePw.do")
    public void changePw(HttpServletRequest request,
                         HttpServletResponse response, String oldPassword, String newPassword1){
        ReturnResult rr = new ReturnResult();
        boolean flag = false;
        try{
            // Both passwords must be non-empty; the old one, trimmed and MD5-encoded, must equal
            // the stored hash. The new one is trimmed before encoding, and lastChangePwDate is set
            // to the current time.
            if(!Util.varCheckEmp(oldPassword) && !Util.varCheckEmp(newPassword1)){
                setOperator(request);
                Person p = userManageService.queryPersonById(person.getId());
                if(p != null){
                    if(Md5PwdEncoder.getInstance().encodePassword(oldPassword.trim()).equals(p.getPassword())){
                        p.setPassword(Md5PwdEncoder.getInstance().encodePassword(newPassword1.trim()));
                        //修改最后修改密码时间
                        p.setLastChangePwDate(new Date());
                        userManageService.updateUser(p);
                        rr.setRtnCode("0");
                        rr.setRtnMsg(
                                MessageManager.getProMessage(
                                        message, "common.message.operate.success"));
                        flag =true;
                    }else{
                        rr.setRtnCode("1");
                        rr.setRtnMsg(
                                MessageManager.getProMessage(
                                        message, "bims.change.pw.error"));
                    }
                }
            }
        }catch (Exception e){
            log.error("修改密码出现未知异常", e);
        }

        // Catch-all: empty input, a missing person or an exception leave no return code, so the
        // generic failure is set here; a wrong old password already has code "1" and keeps its
        // specific message.
        if(!flag && Util.varCheckEmp(rr.getRtnCode())){
            rr.setRtnCode("1");
            rr.setRtnMsg(
                    MessageManager.getProMessage(
                            message, "common.message.operate.fail"));
        }

        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }

    /**
     * 打开修改组织机构窗口
     */
    @RequestMapping("/bims/UserManageControler/toEditDepWin.do")
    public String openEditDepWin(){
    	return "bims/personManage/default/editDeptree";
    }

    /**
     * 批量修改人员单位
     * @param request
     * @param response
     * @param ids 人员编号
     * @param depId 单位编号
     */
    @RequestMapping("/bims/UserManageControler/editUsersDep.do")
    public void editUsersDep(HttpServletRequest request,
                            HttpServletResponse response, String ids, String depId){
        ReturnResult rr = new ReturnResult();
        try{
           // ids is passed on as the raw string, without splitting here.
           userManageService.updateUserDep(ids, depId);
            rr.setRtnCode("0");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            log.info("批量修改人员单位成功");
        }catch (Exception e){
        	log.error("批量修改人员单位失败", e);
            rr.setRtnCode("1");
            rr.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
        }
        Util.writeUtf8Text(response, Util.toJsonStr(rr));
    }


    @RequestMapping("/bims/UserManageControler/queryPerson.do")
    public void queryPerson(HttpServletRequest request, HttpServletResponse response,
            ModelMap map, QueryPersonBean queryPersonBean) {
        // On success the result is "0" with the mapped list and a count equal to its size; on any
        // exception it is "1" with the sync error message.
        SynRst<PersonBean> synRst = new SynRst<PersonBean>();
        try {
            List<Person> personList = userManageService.queryPerson(queryPersonBean);
            List<PersonBean> personBeanList = new ArrayList<PersonBean>();
            // This loop variable shadows the inherited session person only inside the loop body.
            for (Person person : personList) {
                PersonBean personBean = new PersonBean();
                personBean.setID(person.getId());
                personBean.setCODE(person.getCode());
                personBean.setDEPCODE(person.getDepCode());
                personBean.setDEPNAME(person.getDepName());
                personBean.setGRADE(person.getGrade());
                personBean.setIDENTIFIER(person.getIdentifier());
                personBean.setNAME(person.getName());
                personBean.setPOLICE(person.getPolice());
                personBean.setSEX(person.getSex());
                personBeanList.add(personBean);
            }
            synRst.setList(personBeanList);
            synRst.setCount(personBeanList.size());
            synRst.setResult("0", MessageManager.getProMessage(message, "syn.basicinfosynservice.success"));
        } catch (Exception e) {
            synRst.setResult("1", MessageManager.getProMessage(message, "syn.basicinfosynservice.error"));
            log.error("获取部门人员失败：" + e.getMessage(), e);
        }
        Util.writeUtf8Text(response, Util.toJsonStr(synRst));
    }

}
