/*
 * Spring MVC handlers for managing terminal roles: listing, creating, editing and deleting them,
 * and assigning people, departments, groups and terminal menu permissions to a role. Most handlers
 * write a JSON body straight to the response; a few return view names for pages that then call the
 * tree and update endpoints. Write handlers report through a ReturnResult whose rtnCode is "0" on
 * success and "1" on refusal or failure, with message text looked up by key through
 * MessageManager. Query, save and delete also record an operation log using the inherited person,
 * operator, menuCode and menuName, after the response body is written.
 */
package com.ralvalor.pams.upms.control;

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
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.bean.QueryTerminalPowerBean;
import com.ralvalor.pams.upms.entity.GprsMenu;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;
import com.ralvalor.pams.upms.service.TerminalPowerService;
import com.ralvalor.pams.upms.service.TerminalRoleService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * Session scope gives each HTTP session its own controller instance, so state held on it,
 * including the inherited fields the handlers read, is kept apart between sessions.
 */
@Controller
@Scope("session")
public class TerminalRoleController extends BaseControler{

    @Autowired
    private TerminalRoleService terminalRoleService;

    @Autowired
    private DepManageService depService;

    @Autowired
    private GroupManageService groupManageService;

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private TerminalPowerService terminalPowerService;

    @Autowired
    private SystemLogService systemLogService;

    @Autowired
    private SysRoleService sysRoleService;

    private static final Logger log = LoggerFactory.getLogger(TerminalRoleController.class);
    
    /**
     * Message source passed to MessageManager.getProMessage to turn keys such as
     * common.message.operate.success into the text sent back to the client.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    
    @RequestMapping("/upms/terminalRoleController/listSysRole.do")
    public String listSysRole(HttpServletRequest request,HttpServletResponse response,ModelMap map,PageParam page){
        // Starts at the error view, so any exception before the reassignment below leaves the user
        // on error/error with errMsg set.
        String sendUrl ="error/error";
        try
        {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // menuLinkPage is read only after setMenuInfo has run for this menu and parent id, so
            // the two steps must stay in this order.
            sendUrl = menuLinkPage;
            map.put("person_id", person.getId());
        }catch (Exception e){
            log.error(e.getMessage(), e);
            map.put("errMsg", MessageManager.getProMessage(message,"common.error.exception"));
        }
        return sendUrl;
    }


    /**
     * 查询终端角色列表
     * @param request
     * @param response
     * @param role
     */
    @RequestMapping("/upms/terminalRoleController/querySysRole.do")
    public void querySysRole(HttpServletRequest request,HttpServletResponse response,PageParam page,QueryRoleBean role){
        // Operation result for the log: stays 1 unless the catch block runs, which sets it to 0.
        int operateResult = 1;
        try {
            // The query is always narrowed to the current person as creator and to flag "1",
            // whatever the client sent in those fields.
            role.setCreator_id(person.getId());
            role.setFlag("1");
            // The Page object is handed to the service and its total is read back afterwards, so
            // the count in the reply is whatever queryRoleList stored there.
            Page p = new Page(page.getPage(),page.getRows());
            List<Role> sysRoleList = terminalRoleService.queryRoleList(role,p);
            List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
            for (Role sysrole : sysRoleList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id",sysrole.getId());
                map.put("name",sysrole.getName());
                map.put("flag",sysrole.getFlag());
                map.put("type",sysrole.getType());
                map.put("seq",sysrole.getSeq());
                map.put("note",sysrole.getNote());
                // 创建者姓名
                Person personname = userManageService.queryPersonById(sysrole.getCreator_id());
                if (personname != null) {
                    String creator_name = personname.getName();
                    map.put("creator_name",creator_name);
                } else {
                    map.put("creator_name","");
                }
                map.put("creator_id",sysrole.getCreator_id());
                codelist.add(map);
            }
            // Reply shape is {"total": n, "rows": [...]}, for example total 12 with rows holding
            // only the current page of roles.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("total",p.getTotal());
            map.put("rows",codelist);
            Util.writeUtf8Text(response,Util.toJsonStr(map));
        }catch (Exception e){
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        // 记录日志信息
        systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),
                operator.getLoginIp(),1,operateResult,"","","",menuCode,menuName);
    }

    /**
     * 删除终端角色
     * @param id
     * @param response
     * @param request
     */
    @RequestMapping("/upms/terminalRoleController/del.do")
    public void del(String id,HttpServletResponse response,HttpServletRequest request){
        int operateResult = 1;
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Any exception from loading the role or reading its sets is caught below and reported
            // as rtnCode "1" with the generic failure message.
            Role r = terminalRoleService.queryRoleById(id);
            // Deletion is refused while the role still has people or groups attached; each case
            // returns its own message key and nothing is deleted.
            if(r.getPersonSet().size()>0){
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"upms.page.error.role.hasPerson"));
            }else if(r.getGroupSet().size()>0){
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"upms.page.error.role.hasGroup"));
            }else{
                // 设置和人员的多对多关系为null
                r.setPersonSet(null);
                // 设置和集群组的多对多关系为null
                r.setGroupSet(null);
                // 设置和终端权限的多对多关系为null
                r.setGprsMenuSet(null);
                terminalRoleService.deleteRole(r);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
            }
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        // The JSON reply is written before the log call, so the client gets its answer even if
        // logging throws.
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
        // 记录日志信息
        systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),
                operator.getLoginIp(),4,operateResult,"","","",menuCode,menuName);
    }

    @RequestMapping("/upms/terminalRoleController/forwardUpdatePage.do")
    public String forwardUpdatePage(String id,ModelMap map){
        // Only the id is passed to the edit page; the form loads the role details itself through
        // getById.do.
        map.put("id", id);
        return "upms/default/updateTerminalRole";
    }

    @RequestMapping("/upms/terminalRoleController/forwardAddPage.do")
    public String forwardAddPage(String id,ModelMap map){
        return "upms/default/addTerminalRole";
    }

    @RequestMapping("/upms/terminalRoleController/forwardPersonRolePage.do")
    public String forwardPersonRolePage(String id,ModelMap map,HttpServletRequest request,HttpServletResponse response){
        try {
            map.put("id", id);
            // The role's people and departments go to the request as attributes and the request is
            // forwarded to the group member page, which renders the response.
            Role r = terminalRoleService.queryRoleById(id);
            List<Person> personlist = r.getPersonSet();
            List<Department> depList = r.getDepartmentSet();
            request.setAttribute("depList",depList);
            request.setAttribute("personList",personlist);
            request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember1.do").forward(request,response);
            // Returning null after the forward tells Spring not to resolve a view of its own; the
            // terminalPersonRole view below is only reached when an exception stops the forward.
            return null;
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        return "upms/default/terminalPersonRole";
    }

    @RequestMapping("/upms/terminalRoleController/forwardGroupRolePage.do")
    public String forwardGroupRolePage(String id,ModelMap map,HttpServletResponse response){
        try {
            Role r = terminalRoleService.queryRoleById(id);
            map.put("id", id);
            List<BimsGroup> grouplist = r.getGroupSet();
            String groupid = "";
            // Builds a comma-terminated id list, for example groups 5 and 7 give "5,7,", which is
            // put in the model and also passed to getGroupTreeChild.
            for(BimsGroup group:grouplist){
                groupid += group.getId()+",";
            }
            map.put("groupid", groupid);
            // On an exception the page still renders, but without groupid or treelist in the
            // model.
            String jsonlist = sysRoleService.getGroupTreeChild(null,person.getId(),operator.getControlDeps(),groupid);
            map.put("treelist", jsonlist);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        return "upms/default/terminalGroupRole";
    }

    @RequestMapping("/upms/terminalRoleController/forwardRolePowerPage.do")
    public String forwardRolePowerPage(String id,ModelMap map,HttpServletResponse response){
        log.info("forwardRolePowerPage.................");
        try {
            Role r = terminalRoleService.queryRoleById(id);
            map.put("id", id);
            List<GprsMenu> terminalpower = r.getGprsMenuSet();
            // Indexes the role's current menus by n_id so buildTree can test membership per node
            // without scanning the list.
            Map<String,GprsMenu> sysPowerIdMap = new HashMap<String, GprsMenu>();
            for(GprsMenu menu:terminalpower){
                sysPowerIdMap.put(menu.getN_id(), menu);
            }
            QueryTerminalPowerBean power = new QueryTerminalPowerBean();
            // Top-level menus are those whose c_fjcd is "0"; c_zt "1" limits the tree to published
            // menus at every level.
            power.setC_fjcd("0");
            //已发布的菜单
            power.setC_zt("1");
            List<GprsMenu> sysPowerList = terminalPowerService.queryTerminalPowerList(power,null);
            List<Map<String, Object>> treelist = buildTree(sysPowerList,sysPowerIdMap);
            String jsonlist =  Util.toJsonStr(treelist);
            // The built list is wrapped as the children of a single fixed root node that is
            // selectable, so the client shows one parent over all permissions.
            jsonlist = "[{\"text\":\"权限列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"+jsonlist+"}]";
            map.put("treeJson", jsonlist);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        return "upms/default/terminalRolePower";
    }

    /**
     * Recursively turns menus into tree nodes, running one child query per node, so the cost grows
     * with the number of menus. A node with published children gets state closed and its children;
     * a node without children is a leaf and is marked checked only if the role holds it. For
     * example, top menu 10 with children 11 and 12, where the role holds 11, gives node 10 closed
     * with 11 checked and 12 unchecked; node 10 itself is never marked checked.
     */
    private List<Map<String, Object>> buildTree(List<GprsMenu> sysPowerList,Map<String,GprsMenu> sysPowerIdMap){
        List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
        try {
            if(sysPowerList!=null){
                for(GprsMenu menu:sysPowerList){
                    Map<String, Object> maptree = new HashMap<String, Object>();
                    maptree.put("id",menu.getN_id());
                    maptree.put("text",menu.getC_mc());
                    QueryTerminalPowerBean power = new QueryTerminalPowerBean();
                    //已发布的菜单
                    power.setC_zt("1");
                    power.setC_fjcd(menu.getN_id());
                    List<GprsMenu> parentlist = terminalPowerService.queryTerminalPowerList(power,null);
                    if(parentlist!=null&&parentlist.size()>0){
                        List<Map<String, Object>> subTreelist = buildTree(parentlist,sysPowerIdMap);
                        maptree.put("state","closed");
                        maptree.put("children", subTreelist);
                    }else{
                        if(sysPowerIdMap.containsKey(menu.getN_id())){
                            log.info("checked:true");
                            maptree.put("checked", true);
                        }
                    }
                    treelist.add(maptree);
                }
            }
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        return treelist;
    }

    /**
     * 保存角色
     * @param role
     * @param response
     * @param request
     * @throws java.io.IOException
     */
    @RequestMapping("/upms/terminalRoleController/saveSysRole.do")
    public void saveSysRole(Role role, HttpServletResponse response, HttpServletRequest request)
            throws IOException {
        int operateResult = 1;
        ReturnResult rtnResult = new ReturnResult();
        try {
            // The creator is set before the existence check so queryRole sees the current person
            // as creator.
            role.setCreator_id(person.getId());
            // True means a matching role already exists; then nothing is added and the role.exit
            // message is returned with code "1".
            boolean flag = terminalRoleService.queryRole(role);
            if(!flag){
                terminalRoleService.addRole(role);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
            }else{
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"upms.page.error.role.exit"));
            }
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            operateResult = 0;
            // Unlike most handlers here, only the message is logged, without the stack trace.
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
        // 记录日志信息
        systemLogService.saveOperateLog(person.getCode(),person.getName(),person.getDepartment().getCode(),person.getDepartment().getName(),
                operator.getLoginIp(),2,operateResult,"","","",menuCode,menuName);
    }

    /**
     * 根据id查询角色
     * @param id
     * @param response
     */
    @RequestMapping("/upms/terminalRoleController/getById.do")
    public void getById(String id,HttpServletResponse response){
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            Role role = terminalRoleService.queryRoleById(id);
            map.put("id",role.getId());
            map.put("name",role.getName());
            map.put("creator_id",role.getCreator_id());
            // lastflag carries the stored name, which the edit form can send back so updateSysRole
            // can tell whether the name changed.
            map.put("lastflag",role.getName());
            map.put("flag",role.getFlag());
            map.put("seq",role.getSeq());
            map.put("note",role.getNote());
            map.put("type",role.getType());
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        // Written even when the lookup fails, in which case the client receives an empty or partly
        // filled object.
        Util.writeUtf8JSON(response,Util.toJsonStr(map));
    }

    /**
     * 修改角色信息
     * @param role
     * @param response
     * @throws java.io.IOException
     */
    @RequestMapping("/upms/terminalRoleController/updateSysRole.do")
    public void updateSysRole(Role role, String lastflag,HttpServletResponse response)
            throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            //先查询角色
            Role sys = terminalRoleService.queryRoleById(role.getId());
            sys.setSeq(role.getSeq());
            sys.setName(role.getName());
            sys.setNote(role.getNote());
            sys.setFlag(role.getFlag());
            boolean flag = false;
            // Compares lastflag with the newly submitted name, since sys already holds it; for
            // example lastflag "A" and new name "B" triggers the duplicate check, while a blank
            // lastflag or an unchanged name skips it and saves directly.
            if(StringUtils.isNotBlank(lastflag)&&!lastflag.equals(sys.getName())){
                // The duplicate check here goes through sysRoleService, while saveSysRole uses
                // terminalRoleService.
                flag = sysRoleService.queryRole(role);
            }
            if(flag){
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"upms.page.error.role.exit"));
            }else{
                terminalRoleService.updateRole(sys);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
            }
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
    }


    @RequestMapping("/upms/terminalRoleController/getDeptTreeChild.do")
    public void getDeptTreeChild(String id,String deptid,HttpServletResponse response,HttpServletRequest request) throws IOException {
        String jsonlist="";
        try {
            // With no id the tree starts from the root department returned by getRootId for this
            // request.
            if(StringUtils.isBlank(id)){
                //返回所属单位的id
                String rootId = getRootId(request);
                id = rootId;
            }
            Department dep = depService.queryDepById(id);
            List<Department> list = dep.getChildDeps();
            List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
            for (Department childDep : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id",childDep.getId());
                map.put("text",childDep.getName());
                // Without deptid each child node is closed and selectable, carrying its name in
                // attributes so the client can expand it lazily; with deptid the nodes have only
                // id and text.
                if(StringUtils.isBlank(deptid))
                {
                    map.put("state","closed");
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("selectAble", "true");
                    attributes.put("name", childDep.getName());
                    map.put("attributes", attributes);
                }
                treelist.add(map);
            }
            // If anything above throws, jsonlist stays an empty string and that empty body is what
            // the client receives.
            jsonlist = Util.toJsonStr(treelist);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        // The check runs on id after the root substitution, so the fixed root wrapper is added
        // only when id is still blank at this point.
        if(StringUtils.isBlank(id)){
            jsonlist = "[{\"text\":\"单位列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"+jsonlist+"}]";
        }
        Util.writeUtf8Text(response,jsonlist);
    }
    @RequestMapping("/upms/terminalRoleController/getPersonTreeChild.do")
    public void getPersonTreeChild(String id,HttpServletResponse response) throws IOException {
        String jsonlist="";
        try {
            List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
            Department dep = depService.queryDepById(id);
            // An unknown department gives an empty list, which serializes as [].
            if(dep != null){
                List<Person> list = dep.getPersonList();
                for (Person childPerson : list) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id",childPerson.getId());
                    map.put("text",childPerson.getName());
                    treelist.add(map);
                }
            }
            jsonlist = Util.toJsonStr(treelist);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        if(StringUtils.isBlank(id)){
            jsonlist = "[{\"text\":\"人员列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"+jsonlist+"}]";
        }
        Util.writeUtf8Text(response,jsonlist);
    }

    @RequestMapping("/upms/terminalRoleController/getRolePowerTreeChild.do")
    public void getRolePowerTreeChild(String id,String powerid,HttpServletResponse response) throws IOException {
        String jsonlist="";
        try {
            QueryTerminalPowerBean power = new QueryTerminalPowerBean();
            // A blank id means the top level, whose parent code is "0"; otherwise the children of
            // menu id are listed.
            if(StringUtils.isBlank(id)){
                power.setC_fjcd("0");
            }else{
                power.setC_fjcd(id);
            }
            List<GprsMenu> list = terminalPowerService.queryTerminalPowerList(power,null);
            List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
            for (GprsMenu menu : list) {
                Map<String, Object> maptree = new HashMap<String, Object>();
                maptree.put("id",menu.getN_id());
                maptree.put("text",menu.getC_mc());
                // Only top-level nodes get the closed state and attributes, including pid from
                // c_fjcd, so the client can expand them into children.
                if(StringUtils.isBlank(id))
                {
                    maptree.put("state","closed");
                    Map<String, Object> attributes = new HashMap<String, Object>();
                    attributes.put("selectAble", "true");
                    attributes.put("pid", menu.getC_fjcd());
                    attributes.put("name", menu.getC_mc());
                    maptree.put("attributes", attributes);
                }
                // 未选中任何权限时不标记
                String[] groupids = StringUtils.isBlank(powerid) ? new String[0] : powerid.split(",");
                for(int i=0;i<groupids.length;i++){
                    if(menu.getN_id().equals(groupids[i])){
                        maptree.put("checked",true);
                    }
                }
                treelist.add(maptree);
            }
            jsonlist = Util.toJsonStr(treelist);
        }catch (Exception e){
            log.error(e.getMessage(), e);
        }
        // As with the department tree, the fixed root node wraps only the top-level reply.
        if(StringUtils.isBlank(id)){
            jsonlist = "[{\"text\":\"权限列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":"+jsonlist+"}]";
        }
        Util.writeUtf8Text(response,jsonlist);
    }
    @RequestMapping("/upms/terminalRoleController/updatePersonRole.do")
    public void updatePersonRole(String id,String personid,String depid,HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("personid:"+personid);
            String[] person_id=null;
            // A blank personid or depid is passed to the service as a null array, not an empty
            // one; for example "a,b" becomes ["a","b"].
            if(StringUtils.isNotBlank(personid)){
                person_id = personid.split(",");
            }
            String[] dep_id=null;
            if(StringUtils.isNotBlank(depid)){
                dep_id = depid.split(",");
            }
            // People and departments for the role are sent together in one service call.
            terminalRoleService.updatePersonAndDepRoleByRoleid(id, person_id,dep_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/upms/terminalRoleController/updateGroupRole.do")
    public void updateGroupRole(String id,String groupid,HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("groupid:"+groupid);
            // No blank check here: an empty string splits into one empty element [""], and a null
            // groupid throws, which is caught and reported as a failure.
            String[] groupid_id = groupid.split(",");
            terminalRoleService.updateGroupRoleByRoleid(id, groupid_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
    }

    @RequestMapping("/upms/terminalRoleController/updateRolePower.do")
    public void updateRolePower(String id,String powerid,HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("powerid:"+powerid);
            // Same splitting rule as updateGroupRole: "" becomes [""] and null ends in the catch
            // block with code "1".
            String[] power_id = powerid.split(",");
            // The whole list of menu ids for the role goes to the service in one call.
            terminalRoleService.updateTerminalRolePowerByRoleid(id, power_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
        }catch (Exception e){
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response,Util.toJsonStr(rtnResult));
    }

}
