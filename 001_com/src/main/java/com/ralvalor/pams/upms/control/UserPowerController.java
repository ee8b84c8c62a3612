/*
 * Serves the user-permission screens: it renders the listing page, replaces a person's roles after
 * checking that the operator may grant each one, builds JSON role trees for one person, and
 * returns a paged person list. Both tree endpoints follow the same path. They first list the
 * active roles the operator created, then the roles the person holds directly that fall outside
 * that list, then roles reached through the person's groups, and finally roles reached through the
 * person's department list from getHLDep. Each non-empty branch becomes a root node. The methods
 * read state inherited from BaseControler: person for the operator's id, and operator, menuCode
 * and menuName for logging.
 */
package com.ralvalor.pams.upms.control;

import com.ralvalor.pams.bims.bean.QueryPersonBean;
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
import com.ralvalor.pams.upms.service.SysPowerService;
import com.ralvalor.pams.upms.service.SysRoleService;
import com.ralvalor.pams.upms.service.TerminalPowerService;
import com.ralvalor.pams.upms.service.TerminalRoleService;
import com.ralvalor.pams.upms.service.UserPowerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
 * Session scope gives each HTTP session its own instance, so the inherited fields that this
 * controller reads, such as person and operator, are per-session values.
 */
@Controller
@Scope("session")
public class UserPowerController extends BaseControler {

    @Autowired
    private SysRoleService sysRoleService;
    @Autowired
    private TerminalRoleService terminalRoleService;
    @Autowired
    private SysPowerService sysPowerService;
    @Autowired
    private TerminalPowerService terminalPowerService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private UserPowerService userPowerService;
    /**
     * Resolves message keys through MessageManager.getProMessage, both for user-facing text and
     * for the log line in listUserPower.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private SystemLogService systemLogService;
    /**
     * Used only for getHLDep, whose department list the two tree builders scan for roles granted
     * through departments.
     */
    @Autowired
    private DepManageService depManageService;

    private static final Logger log = LoggerFactory.getLogger(UserPowerController.class);

    /**
     * 列树用户页面
     *
     * @param request
     * @param response
     * @return String
     */
    @RequestMapping("/upms/userPowerController/listUserPower.do")
    public String listUserPower(HttpServletRequest request, HttpServletResponse response,
                                ModelMap map, PageParam page) {
        // Default view; it stays in place when setMenuInfo throws, and errMsg is then added for
        // the page.
        String sendUrl = "error/error";
        try {
            setMenuInfo(request, page.getMenuId(), page.getParentId()); // 菜单设置，句必不可少
            // menuLinkPage is read only after setMenuInfo returns without error.
            sendUrl = menuLinkPage;

        } catch (Exception e) {
            log.error(MessageManager.getProMessage(message,
                            "common.error.exception"), e);
            map.put("errMsg", MessageManager.getProMessage(
                    message, "common.error.exception"));
        }
        // Put outside the try, so both the normal view and the error view receive rootDep.
        map.put("rootDep", getRootId(request));
        return sendUrl;
    }

    /**
     * updateRolePower:(修改用户角色列表关系)
     *
     * @param roleid   角色id
     * @param type     1-一般用户角色；2-终端用户角色
     * @param personid 人员id
     * @param response return void
     */
    @RequestMapping("/upms/userPowerController/updateRolePower.do")
    public void updateRolePower(String roleid, String type, String personid,
                                HttpServletResponse response) {

        ReturnResult rtnResult = new ReturnResult();
        // Every failure lands in the catch: a rejected role, a null person, or a null roleid given
        // to the for-each. The client then gets rtnCode 1 with the generic fail text, and the
        // specific message reaches only the log.
        try {
            // 只能授予本人创建的角色，或该人员已有（直接或经分组）的角色
            Person target = userManageService.queryPersonById(personid);
            // Gathers every role the target already has, whether assigned directly or through any
            // of their groups. Role type is not checked, so a held role of any type counts.
            Set<String> heldRoleIds = new HashSet<>();
            for (Role role : target.getRoleList()) {
                heldRoleIds.add(role.getId());
            }
            for (BimsGroup group : target.getGroupList()) {
                for (Role role : group.getRoleList()) {
                    heldRoleIds.add(role.getId());
                }
            }
            // roleid is comma-separated, and StringUtils.split drops empty tokens, so "a,,b" is
            // checked as a and b.
            for (String id : StringUtils.split(roleid, ',')) {
                Role role = sysRoleService.queryRoleById(id);
                // An id with no role found passes the check. A found role passes only if the
                // inherited person (the operator) created it or the target already holds it.
                // Example: the operator is X, role R was made by Y, and the target lacks R; the
                // exception is thrown and nothing is updated.
                if (role != null && !person.getId().equals(role.getCreator_id()) && !heldRoleIds.contains(id)) {
                    throw new IllegalArgumentException("无权授予角色：" + id);
                }
            }
            // Runs only after every id has passed, so one rejected id leaves the person's roles as
            // they were. The whole roleid string and the type go to the service.
            userPowerService.updatePersonRoleByPersonid(personid, roleid, type);
            rtnResult.setRtnCode("0");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.success"));
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            rtnResult.setRtnCode("1");
            rtnResult.setRtnMsg(MessageManager.getProMessage(message,
                    "common.message.operate.fail"));
        }
        // Always writes a JSON reply: rtnCode 0 on success, 1 on failure.
        Util.writeUtf8Text(response, Util.toJsonStr(rtnResult));
    }

    /**
     * getSysRoleTreeChild:(获取用户的一般角色)
     *
     * @param personId 人员id
     * @param response return void
     * @param request
     */
    @RequestMapping("/upms/userPowerController/getSysRoleTreeChild.do")
    public void getSysRoleTreeChild(String personId, HttpServletResponse response,
                                    HttpServletRequest request) {
        String operatorId = this.person.getId(); // 当前操作员id
        // 查询条件
        QueryRoleBean queryrolebean = new QueryRoleBean();
        // 查询角色的类别
        queryrolebean.setType("3");
        // 查询创建者
        queryrolebean.setCreator_id(operatorId);
        // 查询角色的状态
        queryrolebean.setFlag("1");
        // 查询出所有系统角色
        List<Role> rolelist = sysRoleService.queryRoleList(queryrolebean, null);
        // 查询这个人的系统角色
        String personSysRoleIds = userPowerService.getPersonSysRoles(personId);
        // 树节点列表
        List<Map<String, Object>> treelist = new ArrayList<>();
        // Branch one holds type-3 roles that are active (flag 1) and created by this operator, as
        // queried above. personSysRoleIds is the person's comma-separated role id string.
        List<Map<String, Object>> treelist1 = new ArrayList<>();
        // Roles with the two excluded names never appear in this branch. Every other candidate
        // becomes a havePowerRoles node.
        for (Role role : rolelist) {
            // 单位管理员和游客角色不显示
            if (role.getName().equals("单位管理员") || role.getName().equals("游客")) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            map.put("text", role.getName());
            map.put("attributes", "havePowerRoles");

            // 如果为资源提供者或开发者，则选中
            if (role.getName().equals("资源提供者") || role.getName().equals("开发者")) {
                // These two names start checked whether or not the person holds them.
                map.put("checked", true);
            }
            // 如果有该角色，自动选中
            if (personSysRoleIds.indexOf(role.getId()) > -1) {
                map.put("checked", true);
                personSysRoleIds = personSysRoleIds.replace(role.getId() + ",", "");
            }
            treelist1.add(map);
        }
        // 如果有可添加的系统角色（排除单位管理员和游客）
        if (treelist1.size() > 0) {
            // 标识树根
            Map<String, Object> map1 = new HashMap<>();
            // Every branch root uses the same id, "rootId". The branches differ only in their text
            // and children.
            map1.put("id", "rootId");
            map1.put("text", MessageManager.getProMessage(message, "upms.page.info.title.ableSysRoles"));
            map1.put("children", treelist1);

            treelist.add(map1);
        }
        // 直接添加的系统角色，但不能添加（群中角色、单位中角色）
        if (personSysRoleIds.length() > 0) {
            // String.split drops trailing empty strings, so "r9," yields just r9. Each leftover id
            // is looked up and shown checked as notPowerRoles.
            List<Map<String, Object>> treelist2 = new ArrayList<>();
            for (String roleId : personSysRoleIds.split(",")) {
                Map<String, Object> map = new HashMap<>();
                Role role = sysRoleService.queryRoleById(roleId);
                // 单位管理员和游客角色不显示
                if (role.getName().equals("单位管理员") || role.getName().equals("游客")) {
                    continue;
                }
                map.put("id", role.getId());
                map.put("text", role.getName());
                map.put("attributes", "notPowerRoles");
                map.put("checked", true);
                treelist2.add(map);
            }
            // After the name filter this list can be empty; the root is added only if something is
            // left.
            if (treelist2.size() > 0) {
                // 如果有不能添加的系统角色（排除单位管理员和游客）
                Map<String, Object> map2 = new HashMap<>();
                map2.put("id", "rootId");
                map2.put("text", MessageManager.getProMessage(message, "upms.page.info.title.unAbleSysRoles"));
                map2.put("children", treelist2);
                treelist.add(map2);
            }
        }
        // 获取这个人关联的群
        Person person = userManageService.queryPersonById(personId);
        // 取出这个群拥有的那些一般角色（并且该人员拥有这个群）
        Set<String> roleSet = new HashSet<>();
        // Group ids are joined with no separator. Membership is tested later by substring search
        // within this string.
        String personGroupIds = "";
        for (BimsGroup group : person.getGroupList()) {
            personGroupIds += group.getId();
            for (Role role : group.getRoleList()) {
                // 群对应的系统角色
                if (!"3".equals(role.getType()) && !"1".equals(role.getType())) {
                    continue;
                }
                // 人物 - 分组 - 角色 - 分组 去重
                roleSet.add(role.getId());
            }
        }

        List<Map<String, Object>> treelist3 = new ArrayList<>();
        for (String roleId : roleSet) {
            Role role = sysRoleService.queryRoleById(roleId);
            String groupNames = "";
            String depName = "";
            // Collects the names of this role's groups that the person also belongs to. Example:
            // the role is in G1 and G2 and the person is only in G1, so the label gets just G1's
            // name in parentheses.
            for (BimsGroup group : role.getGroupSet()) {
                if (personGroupIds.indexOf(group.getId()) > -1) {
                    groupNames += group.getName() + ",";
                }
            }
            if (!"".equals(groupNames)) {
                // Drops the trailing comma before the names are wrapped in the label.
                groupNames = groupNames.substring(0, groupNames.length() - 1);
                groupNames = "(" + "对应分组：" + groupNames + ")";
            }
            if (!"".equals(depName)) {
                depName = depName.substring(0, depName.length() - 1);
                depName = "(对应单位：" + depName + ")";
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            map.put("text", role.getName() + groupNames + depName);
            map.put("checked", true);
            map.put("attributes", "groupPowerRoles");
            treelist3.add(map);
        }
        // 标识树根
        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "rootId");
        map3.put("text", MessageManager.getProMessage(message, "upms.page.info.title.getSysRolesForGroup"));
        map3.put("children", treelist3);
        // The root node is always built but is added only when it has children.
        if (treelist3.size() > 0) {
            treelist.add(map3);
        }

        // 获取用户所属单位及上级单位
        String depRoleId = "";
        // Requires the target to have a department. The list from getHLDep is scanned for roles
        // granted through departments.
        List<Department> sjdw = depManageService.getHLDep(person.getDepartment().getId());
        Map<String, String> depNameMap = new HashMap<>();
        // The set is reused and cleared, so branch four lists only department roles. A role
        // granted both through a group and through a department appears in both branches.
        roleSet.clear();
        for (Department dep : sjdw) {
            for (Role role : dep.getRoleList()) {
                // 过滤一般角色
                if (!"3".equals(role.getType()) && !"1".equals(role.getType())) {
                    continue;
                }
                // 该人员所拥有的一般角色 id
                depRoleId += role.getId() + ",";
                // 加入 roleSet
                roleSet.add(role.getId());
                // 保存 roleid-depName 的映射关系
                String depName = depNameMap.get(role.getId());
                if (depName == null) {
                    depName = "";
                }
                depName += dep.getName() + ",";
                depNameMap.put(role.getId(), depName);
            }
        }
        // 加入树
        List<Map<String, Object>> treelist4 = new ArrayList<>();
        for (String roleId : roleSet) {
            Role role = sysRoleService.queryRoleById(roleId);
            String groupNames = "";
            String depName = "";
            // Every id in roleSet was also added to depRoleId, so this check always finds it and
            // the names come from depNameMap.
            if (depRoleId.indexOf(roleId) >= 0) {
                depName = depNameMap.get(roleId);
            }
            if (!"".equals(depName)) {
                // Strips the final comma, so "D1,D2," becomes a parenthesised "D1,D2".
                depName = depName.substring(0, depName.length() - 1);
                depName = "(对应单位：" + depName + ")";
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            map.put("text", role.getName() + depName);
            map.put("checked", true);
            map.put("attributes", "groupPowerRoles");
            treelist4.add(map);
        }
        // 标识树根
        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "rootId");
        map4.put("text", MessageManager.getProMessage(message, "upms.page.info.title.getSysRolesForDep"));
        map4.put("children", treelist4);
        if (treelist4.size() > 0) {
            // The reply is a JSON array of up to four root nodes, in this fixed order: grantable,
            // held but not grantable, through groups, through departments.
            treelist.add(map4);
        }
        // json
        String jsonlist = Util.toJsonStr(treelist);

        // 写到页面
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * getTerminalRoleTreeChild:(获取用户的终端角色)
     *
     * @param personId 人员id
     * @param response return void
     * @param request
     */
    @RequestMapping("/upms/userPowerController/getTerminalRoleTreeChild.do")
    public void getTerminalRoleTreeChild(String personId, HttpServletResponse response,
                                         HttpServletRequest request) {
        // Same flow as the system-role tree, but for type-2 roles from terminalRoleService. It has
        // no hidden names and no roles checked by name.
        String operatorId = this.person.getId(); // 当前操作员id
        // 查询条件
        QueryRoleBean queryrolebean = new QueryRoleBean();
        // 查询角色的类别
        queryrolebean.setType("2");
        // 查询创建者
        queryrolebean.setCreator_id(operatorId);
        // 查询角色的状态
        queryrolebean.setFlag("1");
        // 查询出所有终端角色
        List<Role> rolelist = terminalRoleService.queryRoleList(queryrolebean, null);
        // 查询这个人的终端角色
        String personTerminalRoleIds = userPowerService.getPersonTerminalRoles(personId);
        // 树节点列表
        List<Map<String, Object>> treelist = new ArrayList<>();
        List<Map<String, Object>> treelist1 = new ArrayList<>();
        for (Role role : rolelist) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            map.put("text", role.getName());
            map.put("attributes", "havePowerRoles");
            // 如果有该角色，自动选中
            if (personTerminalRoleIds.indexOf(role.getId()) > -1) {
                map.put("checked", true);
                personTerminalRoleIds = personTerminalRoleIds.replace(role.getId() + ",", "");
            }
            treelist1.add(map);
        }
        if (treelist1.size() > 0) {
            // 标识树根
            Map<String, Object> map1 = new HashMap<>();
            map1.put("id", "rootId");
            map1.put("text", MessageManager.getProMessage(message, "upms.page.info.title.ableTerminalRoles"));
            map1.put("children", treelist1);

            treelist.add(map1);
        }
        // 直接添加的终端角色，但不能添加（群中角色、单位中角色）
        if (personTerminalRoleIds.length() > 0) {
            // No names are filtered here, so this root is added whenever any id remains.
            List<Map<String, Object>> treelist2 = new ArrayList<>();
            for (String roleId : personTerminalRoleIds.split(",")) {
                Map<String, Object> map = new HashMap<>();
                Role role = terminalRoleService.queryRoleById(roleId);
                map.put("id", role.getId());
                map.put("text", role.getName());
                map.put("attributes", "notPowerRoles");
                map.put("checked", true);
                treelist2.add(map);
            }
            // 标识树根
            Map<String, Object> map2 = new HashMap<>();
            map2.put("id", "rootId");
            map2.put("text", MessageManager.getProMessage(message, "upms.page.info.title.unAbleTerminalRoles"));
            map2.put("children", treelist2);
            treelist.add(map2);
        }
        // 获取这个人关联的群
        Person person = userManageService.queryPersonById(personId);
        // 取出这个群拥有的那些终端角色（并且该人员拥有这个群）
        Set<String> roleSet = new HashSet<>();
        String personGroupIds = "";
        // Only type-2 group roles enter the set. Group ids are joined for substring lookup, as in
        // the system tree.
        for (BimsGroup group : person.getGroupList()) {
            personGroupIds += group.getId();
            for (Role role : group.getRoleList()) {
                // 群对应的终端角色
                if ("2".equals(role.getType())) {
                    // 人物 - 分组 - 角色 - 分组 去重
                    roleSet.add(role.getId());
                }
            }
        }
        List<Map<String, Object>> treelist3 = new ArrayList<>();
        for (String roleId : roleSet) {
            Role role = terminalRoleService.queryRoleById(roleId);
            String groupNames = "";
            for (BimsGroup group : role.getGroupSet()) {
                if (personGroupIds.indexOf(group.getId()) > -1) {
                    groupNames += group.getName() + ",";
                }
            }
            if (!"".equals(groupNames)) {
                groupNames = groupNames.substring(0, groupNames.length() - 1);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            // The parentheses are always added, so a role with no matching group name gets an
            // empty group list in its label.
            map.put("text", role.getName() + "(" + "对应分组：" + groupNames + ")");
            map.put("checked", true);
            map.put("attributes", "groupPowerRoles");
            treelist3.add(map);
        }
        // 标识树根
        Map<String, Object> map3 = new HashMap<>();
        map3.put("id", "rootId");
        map3.put("text", MessageManager.getProMessage(message, "upms.page.info.title.getTerminalRolesForGroup"));
        map3.put("children", treelist3);
        if (treelist3.size() > 0) {
            treelist.add(map3);
        }
        // 获取用户所属单位及上级单位
        String depRoleId = "";
        // The same department scan as the system tree, keeping only type-2 roles.
        List<Department> sjdw = depManageService.getHLDep(person.getDepartment().getId());
        Map<String, String> depNameMap = new HashMap<>();
        roleSet.clear();
        for (Department dep : sjdw) {
            for (Role role : dep.getRoleList()) {
                // 过滤终端角色
                if ("2".equals(role.getType())) {
                    // 该人员所拥有的终端角色 id
                    depRoleId += role.getId() + ",";
                    // 加入 roleSet
                    roleSet.add(role.getId());
                    // 保存 roleid-depName 的映射关系
                    String depName = depNameMap.get(role.getId());
                    if (depName == null) {
                        depName = "";
                    }
                    depName += dep.getName() + ",";
                    depNameMap.put(role.getId(), depName);
                }
            }
        }
        // 加入树
        List<Map<String, Object>> treelist4 = new ArrayList<>();
        for (String roleId : roleSet) {
            Role role = sysRoleService.queryRoleById(roleId);
            String groupNames = "";
            String depName = "";
            // Every id here was added to depRoleId, so the names are always taken from depNameMap.
            if (depRoleId.indexOf(roleId) >= 0) {
                depName = depNameMap.get(roleId);
            }
            if (!"".equals(depName)) {
                depName = depName.substring(0, depName.length() - 1);
                depName = "(对应单位：" + depName + ")";
            }
            Map<String, Object> map = new HashMap<>();
            map.put("id", role.getId());
            map.put("text", role.getName() + depName);
            map.put("checked", true);
            map.put("attributes", "groupPowerRoles");
            treelist4.add(map);
        }
        // 标识树根
        Map<String, Object> map4 = new HashMap<>();
        map4.put("id", "rootId");
        map4.put("text", MessageManager.getProMessage(message, "upms.page.info.title.getSysRolesForDep"));
        map4.put("children", treelist4);
        if (treelist4.size() > 0) {
            // Writes the same kind of JSON array of up to four root nodes as the system tree.
            treelist.add(map4);
        }
        // json
        String jsonlist = Util.toJsonStr(treelist);

        // 写到页面
        Util.writeUtf8Text(response, jsonlist);
    }

    /**
     * queryUseList:根据权限条件查询人员信息列表。
     *
     * @param request
     * @param response
     * @param map
     * @param queryPersonBean
     */
    @RequestMapping(value = "/upms/userPowerController/queryUseList.do")
    public void queryUseList(HttpServletRequest request, HttpServletResponse response,
                             ModelMap map, QueryPersonBean queryPersonBean) {
        // 状态【0：失败 1：成功】
        int operateResult = 1;
        // Runs before the query. The log call at the end reads the inherited operator and person
        // fields whether or not the query succeeds.
        setOperator(request);
        Map<String, Object> result = new HashMap<String, Object>();
        List<QueryPersonBean> list;
        try {
            // page and rows are parsed with Integer.parseInt. A null or non-numeric value throws,
            // is caught, and leaves result empty with operateResult 0.
            Page page = new Page(Integer.parseInt(queryPersonBean.getPage()),
                    Integer.parseInt(queryPersonBean.getRows()));
            // The query is limited by the departments and police lists taken from the request. The
            // total is read back from page after the call.
            list = userManageService.queryPersonList2(queryPersonBean, getControlDeps(request),
                    getControlPolices(request), page);
            result.put("total", page.getTotal());
            result.put("rows", list);
        } catch (Exception e) {
            operateResult = 0;
            log.error("获取人员信息列表出现异常", e);
        }
        // A log entry is saved for every call, with 1 recorded for success and 0 for failure.
        systemLogService.saveOperateLog(person.getCode(), person.getName(),
                person.getDepartment().getCode(), person.getDepartment().getName(),
                operator.getLoginIp(), 1, operateResult, "", "", "", menuCode, menuName);
        // On failure the client receives the JSON form of the empty result map.
        Util.writeUtf8Text(response, Util.toJsonStr(result));
    }

}
