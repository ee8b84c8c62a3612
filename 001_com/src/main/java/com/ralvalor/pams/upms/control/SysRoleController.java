/*
 * Spring MVC controller for role administration: it pages the current user's roles as JSON, adds,
 * updates and deletes roles, and assigns persons, departments, groups and permissions to a role.
 * Handlers either return a view name or write JSON or text straight to the response through Util.
 * It reads inherited fields (person, operator, menuCode, menuName, menuLinkPage), and the session
 * scope means one instance per HTTP session holds them. Permission trees are built by calling
 * querySysPowerList once per node with a parent id and status "1". Checked marks come from the
 * role's stored powers or from a comma-separated id list sent by the client.
 */
package com.ralvalor.pams.upms.control;

import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.basecontroler.BaseControler;
import com.ralvalor.pams.common.bean.PageParam;
import com.ralvalor.pams.common.bean.ReturnResult;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.logms.service.SystemLogService;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;
import com.ralvalor.pams.upms.service.SysPowerService;
import com.ralvalor.pams.upms.service.SysRoleService;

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
 * 系统角色管理控制类
 */
@Controller
@Scope("session")
public class SysRoleController extends BaseControler {
    /**
     * Role lookups, creation, updates and the person, department, group and power assignments all
     * go through this service.
     */
    @Autowired
    private SysRoleService sysRoleService;
    @Autowired
    private DepManageService depService;
    @Autowired
    private UserManageService userManageService;
    /**
     * Queried by parent id with status "1" to walk the permission hierarchy one level at a time.
     */
    @Autowired
    private SysPowerService sysPowerService;
    /**
     * Receives an operation log entry after querySysRole, del and saveSysRole, carrying the
     * session user, department, login IP, a numeric operation code and a 1/0 result.
     */
    @Autowired
    private SystemLogService systemLogService;

    private static final Logger log = LoggerFactory.getLogger(SysRoleController .class);

    /**
     * Localized texts looked up by key through MessageManager for every result and error message
     * in this controller.
     */
    @Autowired
    private ResourceBundleMessageSource message;

    @RequestMapping(value = "/upms/sysRoleController/listSysRole.do")
    public String listSysRole(HttpServletRequest request, HttpServletResponse response, ModelMap map, PageParam page) {

        // The error view is the default, so any exception before the reassignment below leaves the
        // request on error/error with errMsg in the model.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId());
            // menuLinkPage is read only after setMenuInfo has returned for this menu and parent
            // id.
            sendUrl = menuLinkPage;
            map.put("person_id", person.getId());
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(message, "common.error.exception"));
        }
        return sendUrl;
    }

    @RequestMapping(value = "/upms/sysRoleController/querySysRole.do")
    public void querySysRole(HttpServletRequest request, HttpServletResponse response,
            PageParam page, QueryRoleBean role) {
        int operateResult = 1;
        try {
            // Creator and flag are overwritten after binding, so a client cannot list roles
            // created by another user or with another flag value.
            role.setCreator_id(person.getId());
            role.setFlag("1");
            // 设置分页
            Page p = new Page(page.getPage(), page.getRows());
            List<Role> sysRoleList = sysRoleService.queryRoleList(role, p);
            List<Map<String, Object>> codelist = new ArrayList<Map<String, Object>>();
            for (Role sysrole : sysRoleList) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", sysrole.getId());
                map.put("name", sysrole.getName());
                map.put("flag", sysrole.getFlag());
                map.put("type", sysrole.getType());
                map.put("seq", sysrole.getSeq());
                map.put("note", sysrole.getNote());
                // One person lookup per role row. A creator that cannot be found gives an empty
                // creator_name instead of a missing key.
                Person personname = userManageService.queryPersonById(sysrole.getCreator_id());
                if (personname != null) {
                    String creator_name = personname.getName();
                    map.put("creator_name", creator_name);
                } else {
                    map.put("creator_name", "");
                }
                map.put("creator_id", sysrole.getCreator_id());
                codelist.add(map);
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("total", p.getTotal());
            map.put("rows", codelist);
            // The body has the form {"total": n, "rows": [...]} and is written as text, not as
            // JSON content.
            Util.writeUtf8Text(response, Util.toJsonStr(map));
        } catch (Exception e) {
            // On failure nothing is written to the response; only the log entry records result 0.
            operateResult = 0;
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
        }
        // Runs outside the try block, so a log entry with operation code 1 is saved whether or not
        // the query succeeded.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "", "", "",menuCode,menuName);
    }

    /**
     * 删除角色
     *
     * @param id
     * @param response
     * @param request
     */
    @RequestMapping(value = "/upms/sysRoleController/del.do")
    public void del(String id, HttpServletResponse response, HttpServletRequest request) {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // The role is used without a null check, so an unknown id raises an exception that is
            // caught below and reported as "operate.fail".
            Role r = sysRoleService.queryRoleById(id);
            // Deletion is refused while any person or group still holds the role. Persons are
            // checked first, so a role held by both reports the hasPerson message.
            if (r.getPersonSet().size() > 0) {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "upms.page.error.role.hasPerson"));
            } else if (r.getGroupSet().size() > 0) {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "upms.page.error.role.hasGroup"));
            } else {
                // Power links are not checked, so a role that holds only permissions can still be
                // deleted; all three associations are cleared on r before it is passed to
                // deleteRole.
                r.setPersonSet(null);
                r.setGroupSet(null);
                r.setSysPowerSet(null);
                sysRoleService.deleteRole(r);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            }
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            operateResult = 0;
            log.error(e.getMessage(), e);
        }
        // rtnCode "0" means deleted, and "1" means refused or failed. The response is written
        // before the log entry with operation code 4 is saved.
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 4, operateResult, "",
                "", "",menuCode,menuName);
    }

    /**
     * 转发角色更新界面
     *
     * @param id
     * @param map
     * @return
     */
    @RequestMapping(value = "/upms/sysRoleController/forwardUpdatePage.do")
    public String forwardUpdatePage(String id, ModelMap map) {
        // Only the id goes into the model; the role's fields are not loaded here.
        map.put("id", id);
        return "upms/default/updateSysRole";
    }

    /**
     * 转到角色新增界面
     *
     * @param id
     * @param map
     * @return
     */
    @RequestMapping(value = "/upms/sysRoleController/forwardAddPage.do")
    public String forwardAddPage(String id, ModelMap map) {

        // Both parameters are ignored; the add form opens empty.
        return "upms/default/addSysRole";

    }

    /**
     * 转到角色与人员分配界面
     *
     * @param id
     * @param map
     * @return
     */
    @RequestMapping(value = "/upms/sysRoleController/forwardPersonRolePage.do")
    public String forwardPersonRolePage(String id, ModelMap map,
            HttpServletRequest request, HttpServletResponse response) {
        try {
            map.put("id", id);
            // The role's persons and departments are placed on the request as depList and
            // personList for the forwarded handler to read.
            Role r = sysRoleService.queryRoleById(id);
            List<Person> personlist = r.getPersonSet();
            List<Department> depList = r.getDepartmentSet();
            request.setAttribute("depList", depList);
            request.setAttribute("personList", personlist);
            // Control goes to another controller's URL inside the same request; returning null
            // afterwards tells Spring not to render a view of its own.
            request.getRequestDispatcher("/bims/GroupManageControler/toGroupMember1.do")
                    .forward(request, response);
            return null;
        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message, "common.error.exception"), e);
        }
        // Reached only when the lookup or the forward throws.
        return "upms/default/sysPersonRole";
    }

    /**
     * 转到角色与所属群组分配界面
     *
     * @param id
     * @param map
     * @return
     */
    @RequestMapping(value = "/upms/sysRoleController/forwardGroupRolePage.do")
    public String forwardGroupRolePage(String id, ModelMap map,
            HttpServletResponse response) {

        Role r = sysRoleService.queryRoleById(id);
        map.put("id", id);
        List<BimsGroup> grouplist = r.getGroupSet();
        // Builds a comma-joined id list with a trailing comma, for example groups g1 and g2 give
        // "g1,g2,". A role with no groups gives "".
        String groupid = "";
        for (BimsGroup code : grouplist) {
            groupid = groupid + code.getId() + ",";
        }
        map.put("groupid", groupid);
        // The tree starts from a null parent and is limited by the session user id and the
        // operator's controlled departments. groupid is passed so the service can use the role's
        // current groups.
        String jsonlist = sysRoleService.getGroupTreeChild(null, person.getId(), operator.getControlDeps(), groupid);
        map.put("treelist", jsonlist);
        return "upms/default/sysGroupRole";
    }

    /**
     * 转到角色与权限分配界面
     *
     * @param id
     * @param map
     * @return
     */
    @RequestMapping(value = "/upms/sysRoleController/forwardRolePowerPage.do")
    public String forwardRolePowerPage(String id, ModelMap map,
            HttpServletResponse response) {
        log.info("forwardRolePowerPage.................");
        Role r = sysRoleService.queryRoleById(id);
        map.put("id", id);
        List<SysPower> syspower = r.getSysPowerSet();
        // Indexes the role's current powers by id so buildTree can test membership per node with
        // containsKey.
        Map<String, SysPower> sysPowerIdMap = new HashMap<String, SysPower>();
        for (SysPower code : syspower) {
            sysPowerIdMap.put(code.getId(), code);
        }

        SysPower sys = new SysPower();
        sys.setParent_id("-111");// 表示查询第一级
        // Only powers with status "1" are shown; buildTree applies the same filter at every deeper
        // level.
        sys.setStatus("1");
        List<SysPower> sysPowerList = sysPowerService.querySysPowerList(sys, null);
        // The full tree is built eagerly here, serialized to JSON and handed to the view as
        // treeJson.
        List<Map<String, Object>> treelist = buildTree(sysPowerList, sysPowerIdMap);
        String jsonlist = Util.toJsonStr(treelist);
        map.put("treeJson", jsonlist);

        return "upms/default/sysRolePower";
    }

    /**
     * 递归构建权限树，叶子节点中角色已拥有的权限标记为选中
     */
    private List<Map<String, Object>> buildTree(List<SysPower> sysPowerList, Map<String, SysPower> sysPowerIdMap) {
        // Issues one querySysPowerList call per visited node to find its children. Recursion stops
        // at powers that have no child with status "1".
        List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
        if (sysPowerList != null) {
            for (SysPower code : sysPowerList) {
                Map<String, Object> maptree = new HashMap<String, Object>();
                maptree.put("id", code.getId());
                maptree.put("text", code.getName());
                SysPower tmp = new SysPower();
                tmp.setStatus("1");
                tmp.setParent_id(code.getId());
                List<SysPower> parentlist = sysPowerService.querySysPowerList(tmp, null);
                // A node with children is rendered collapsed and is never marked checked itself.
                // For example, if the role holds parent A and child B, only B is checked.
                if (parentlist != null && parentlist.size() > 0) {
                    List<Map<String, Object>> subTreelist = buildTree(parentlist, sysPowerIdMap);
                    maptree.put("state", "closed");
                    maptree.put("children", subTreelist);
                } else {
                    if (sysPowerIdMap.containsKey(code.getId())) {
                        maptree.put("checked", true);
                    }
                }
                treelist.add(maptree);
            }
        }
        return treelist;
    }

    /**
     * 新增角色
     *
     * @param role
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/saveSysRole.do")
    public void saveSysRole(Role role,
            HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        int operateResult = 1;
        try {
            // The creator is set on the bound role before both queryRole and addRole receive it.
            role.setCreator_id(person.getId());

            // A true result means a matching role already exists; the role is then rejected with
            // the role.exit message and nothing is added.
            boolean flag = sysRoleService.queryRole(role);

            if (!flag) {
                sysRoleService.addRole(role);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
            } else {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message, "upms.page.error.role.exit"));
            }
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            operateResult = 0;
            log.error(MessageManager.getProMessage(message, "common.error.exception"));
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
        // Saved with operation code 2 after the response is written, on success, refusal or
        // failure alike.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 2, operateResult, "",
                "", "",menuCode,menuName);
    }

    /**
     * 根据不同的id查询不同的Role对象
     *
     * @param id
     * @param response
     */
    @RequestMapping(value = "/upms/sysRoleController/getById.do")
    public void getById(String id, HttpServletResponse response) {

        // Runs outside any try block, so a failed lookup propagates to the framework instead of
        // producing a ReturnResult.
        Role role = sysRoleService.queryRoleById(id);
        Map<String, Object> map = new HashMap<String,Object>();
        map.put("id", role.getId());
        map.put("name", role.getName());
        map.put("creator_id", role.getCreator_id());
        map.put("flag", role.getFlag());
        // 将原有名称保存到隐藏域中lastflag，更新时用于判断名称是否变化
        map.put("lastflag", role.getName());
        map.put("seq", role.getSeq());
        map.put("note", role.getNote());
        map.put("type", role.getType());

        Util.writeUtf8JSON(response, Util.toJsonStr(map));
    }

    /**
     * 角色更新
     *
     * @param role
     * @param lastflag
     * @param response
     * @param request
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/updateSysRole.do")
    public void updateSysRole(Role role,
                              String lastflag, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            // Loads the stored role and copies only seq, name, note and flag onto it; type,
            // creator and the associations keep their stored values.
            Role sys = sysRoleService.queryRoleById(role.getId());
            sys.setSeq(role.getSeq());
            sys.setName(role.getName());
            sys.setNote(role.getNote());
            sys.setFlag(role.getFlag());

            boolean flag = false;
            // lastflag 不为空且 不等于原来的值，则查询出角色实体
            if (StringUtils.isNotBlank(lastflag) && !lastflag.equals(sys.getName())) {

                // The duplicate check receives the submitted role bean, not the reloaded entity.
                flag = sysRoleService.queryRole(role);
            }
            if (flag) {
                rtnResult.setRtnCode("1");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                        "upms.page.error.role.exit"));
            } else {
                // Runs when the name is unchanged or no duplicate was found. Unlike save and
                // delete, no operation log entry is written here.
                sysRoleService.updateRole(sys);
                rtnResult.setRtnCode("0");
                rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                        "common.message.operate.success"));
            }
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
            // Only the exception message is logged; the client receives "operate.fail".
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));

    }

    @RequestMapping(value = "/upms/sysRoleController/getDeptTreeChild.do")
    public void getDeptTreeChild(String id, String deptid,
            HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        // A blank id is replaced with the root id from getRootId, so the first request loads the
        // root's children.
        if (StringUtils.isBlank(id)) {
            String rootId = getRootId(request);
            id = rootId;
        }
        Department dep = depService.queryDepById(id);
        // Returns only the direct children of the department; deeper levels are fetched by later
        // calls with a child id.
        List<Department> list = dep.getChildDeps();
        List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
        for (Department code : list) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", code.getId());
            map.put("text", code.getName());
            // Without deptid, each node is marked closed (expandable) and carries selectAble and
            // name attributes; with a deptid, nodes hold only id and text.
            if (StringUtils.isBlank(deptid)) {
                map.put("state", "closed");
                Map<String, Object> attributes = new HashMap<String, Object>();
                attributes.put("selectAble", "true");
                attributes.put("name", code.getName());
                map.put("attributes", attributes);
            }

            treelist.add(map);
        }
        String jsonlist = Util.toJsonStr(treelist);
        // id has already been replaced with the root id, so the "单位列表" wrapper is added only if
        // that root id is itself blank.
        if (StringUtils.isBlank(id)) {
            jsonlist = "[{\"text\":\"单位列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":" + jsonlist + "}]";
        }

        Util.writeUtf8Text(response, jsonlist);
    }

    @RequestMapping(value = "/upms/sysRoleController/getPersonTreeChild.do")
    public void getPersonTreeChild(String id, HttpServletResponse response)
            throws IOException {
        List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
        // An id with no department gives an empty list, which is then written as "[]".
        Department dep = depService.queryDepById(id);
        if (dep != null) {
            List<Person> list = dep.getPersonList();
            for (Person code : list) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", code.getId());
                map.put("text", code.getName());
                treelist.add(map);
            }
        }
        String jsonlist = Util.toJsonStr(treelist);
        // With a blank id the list is wrapped in a single "人员列表" root node.
        if (StringUtils.isBlank(id)) {
            jsonlist = "[{\"text\":\"人员列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":" + jsonlist + "}]";
        }
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 获取权限树，并勾选已选择的权限
     * @param id
     * @param powerid
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/getRolePowerTreeChild.do")
    public void getRolePowerTreeChild(String id, String powerid,
            HttpServletResponse response) throws IOException {
        SysPower sys = new SysPower();
        sys.setStatus("1");
        // powerid is split before any check, so it must not be null. A trailing comma adds no
        // empty entry, because String.split drops trailing empty strings.
        String[] groupids = powerid.split(",");
        // A blank id loads the top level, whose parent id is "0".
        if (StringUtils.isBlank(id)) {
            sys.setParent_id("0");
        } else {
            sys.setParent_id(id);
        }
        List<SysPower> list = sysPowerService.querySysPowerList(sys, null);
        List<Map<String, Object>> treelist = new ArrayList<Map<String, Object>>();
        // Builds at most three levels (code, codes, codess) in one response. Descendants below the
        // third level are not included.
        for (SysPower code : list) {
            Map<String, Object> map = new HashMap<String, Object>();

            sys = new SysPower();
            sys.setParent_id(code.getId());
            sys.setStatus("1");
            List<SysPower> parentlist = sysPowerService
                    .querySysPowerList(sys, null);

            // For a top node with children, its id, text, open state and checked mark are set
            // inside the child loop, so they are rewritten once per child with the same values.
            if (parentlist != null && parentlist.size() > 0) {
                List<Map<String, Object>> treelists = new ArrayList<Map<String, Object>>();
                for (SysPower codes : parentlist) {
                    Map<String, Object> maps = new HashMap<String, Object>();
                    sys = new SysPower();
                    sys.setParent_id(codes.getId());
                    sys.setStatus("1");
                    List<SysPower> parentlists = sysPowerService
                            .querySysPowerList(sys, null);
                    // Only null is excluded here. An empty grandchild list adds no "children" key,
                    // because that key is put inside the inner loop.
                    if (parentlists != null) {
                        List<Map<String, Object>> treelistss = new ArrayList<Map<String, Object>>();
                        for (SysPower codess : parentlists) {
                            Map<String, Object> mapss = new HashMap<String, Object>();
                            mapss.put("id", codess.getId());
                            mapss.put("text", codess.getName());

                            // Unlike buildTree, checked marks are applied at every level, parents
                            // included, whenever their id appears in powerid.
                            for (int i = 0; i < groupids.length; i++) {
                                if (codess.getId().equals(groupids[i])) {
                                    mapss.put("checked", true);
                                }
                            }
                            treelistss.add(mapss);
                            maps.put("children", treelistss);
                        }
                    }
                    for (int i = 0; i < groupids.length; i++) {
                        if (codes.getId().equals(groupids[i])) {
                            maps.put("checked", true);
                        }
                    }
                    for (int i = 0; i < groupids.length; i++) {
                        if (code.getId().equals(groupids[i])) {
                            map.put("checked", true);
                        }
                    }
                    map.put("id", code.getId());
                    map.put("text", code.getName());
                    map.put("state", "open");
                    maps.put("id", codes.getId());
                    maps.put("text", codes.getName());
                    treelists.add(maps);
                    map.put("children", treelists);
                }
            } else {
                map.put("id", code.getId());
                map.put("text", code.getName());
                for (int i = 0; i < groupids.length; i++) {
                    if (code.getId().equals(groupids[i])) {
                        map.put("checked", true);
                    }
                }
            }
            treelist.add(map);
        }
        String jsonlist = Util.toJsonStr(treelist);
        // Always wrapped in a single "权限列表" root node, whatever id was requested.
        jsonlist = "[{\"text\":\"权限列表\",\"attributes\":{\"selectAble\":\"true\"},\"children\":" + jsonlist + "}]";
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * 将人员角色分配保存到数据库中
     *
     * @param id
     * @param personid
     * @param depid
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/updatePersonRole.do")
    public void updatePersonRole(String id, String personid, String depid,
            HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("get personid:" + personid);
            // 超级用户（id为0）分配该角色时，保证自身仍保留该角色
            if(this.person.getId().equals("0") && (
                    "40288cef41a15e770141a15e870f0002".equals(id))
                    && !judgeIsContain0(personid)){
                // defaultString turns a null list into "". For example, "a,b," becomes "a,b,0,"
                // and null becomes "0,".
                personid = StringUtils.defaultString(personid) + "0,";
            }
            log.info("property personid:"+personid);
            String[] person_id = null;
            // A blank person or department list is passed to the service as null, not as an empty
            // array.
            if(StringUtils.isNotBlank(personid)){
                person_id = personid.split(",");
            }
            String[] dep_id = null;
            if(StringUtils.isNotBlank(depid)){
                dep_id = depid.split(",");
            }
            // Persons and departments for the role are written in one call, so both lists are sent
            // together on every save.
            sysRoleService.updatePersonAndDepRoleByRoleid(id, person_id, dep_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,"common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 判断要新增的人员id是否含有0的超级用户
     * */
    private boolean judgeIsContain0(String personIds){
        // Null holds no ids. Matching is exact per element, so "10,20" gives false and "5,0" gives
        // true.
        if(null == personIds) return false;
        String[] personIDArray = personIds.split(",");
        for(String id : personIDArray){
            if("0".equals(id)){
                return true;
            }
        }
        return false;
    }

    /**
     * 将角色所属群组保存到数据库中
     *
     * @param id
     * @param groupid
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/updateGroupRole.do")
    public void updateGroupRole(String id, String groupid,
                                HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("groupid:" + groupid);
            // groupid is split without a blank check. Null throws and is reported as
            // "operate.fail", and "" yields a one-element array holding an empty string.
            String[] groupid_id = groupid.split(",");
            // The group list for the role is saved in one call.
            sysRoleService.updateGroupRoleByRoleid(id, groupid_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }

    /**
     * 将角色与权限分配保存到数据库中
     *
     * @param id
     * @param powerid
     * @param response
     * @throws IOException
     */
    @RequestMapping(value = "/upms/sysRoleController/updateRolePower.do")
    public void updateRolePower(String id, String powerid,
                                HttpServletResponse response) throws IOException {
        ReturnResult rtnResult = new ReturnResult();
        try {
            log.info("powerid:" + powerid);
            // Same splitting as updateGroupRole, so a null powerid ends in "operate.fail" and ""
            // sends one empty id to the service.
            String[] power_id = powerid.split(",");
            // The power list for the role is saved in one call.
            sysRoleService.updateSysRolePowerByRoleid(id, power_id);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.success"));
        } catch (Exception e) {
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message, "common.message.operate.fail"));
            log.error(e.getMessage());
        }
        Util.writeUtf8JSON(response, Util.toJsonStr(rtnResult));
    }



}
