/*
 * Builds the JSON-ready node lists that selection trees and dropdowns render, drawing on the
 * department, person, group, role, code, report, workflow and device services. Two output shapes
 * appear: nested nodes with id, text, state, attributes and children, where a "closed" node is
 * filled in by a later call that passes its id back, and flat zTree records with id, name, pId and
 * type that are linked by parent id. The nested department pickers walk from a selected department
 * up to one of the comma-separated controlled departments. They then rebuild downward through
 * getChildDep or getChildDepPerson, which consume a shared map of departments that must be shown
 * open. Several dropdowns start with a "please select" placeholder and end with items the person
 * already holds but the operator cannot grant, flagged canNotUse.
 */
package com.ralvalor.pams.common.service.impl;

import com.ralvalor.pams.accredit.bean.App2Police;
import com.ralvalor.pams.accredit.bean.AppInfo;
import com.ralvalor.pams.accredit.bean.AppInfoPage;
import com.ralvalor.pams.accredit.service.AccreditService;
import com.ralvalor.pams.bims.bean.QueryDepBean;
import com.ralvalor.pams.bims.bean.QueryGroupBean;
import com.ralvalor.pams.bims.bean.QueryPersonBean;
import com.ralvalor.pams.bims.bean.TreeDep;
import com.ralvalor.pams.bims.bean.TreeNodeAttributes;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.entity.BimsGroup;
import com.ralvalor.pams.bims.entity.Department;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.DepManageService;
import com.ralvalor.pams.bims.service.GroupManageService;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.service.CommonTreeService;
import com.ralvalor.pams.common.util.MessageManager;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.rptms.bean.QueryReportTemplateBean;
import com.ralvalor.pams.rptms.bean.ReportBean;
import com.ralvalor.pams.rptms.service.ReportManagerService;
import com.ralvalor.pams.rptms.service.ReportTemplateManageService;
import com.ralvalor.pams.scms.bean.FlowUser;
import com.ralvalor.pams.scms.entity.Device;
import com.ralvalor.pams.scms.service.DeviceService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.CommonCodeService;
import com.ralvalor.pams.upms.bean.QueryRoleBean;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.service.SysRoleService;
import com.ralvalor.pams.upms.service.TerminalRoleService;
import com.ralvalor.pams.upms.service.UserPowerService;
import com.ralvalor.pams.wfms.service.WorkflowManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.stereotype.Service;

/**
 * 生成树结构(ztree)
 *
 */
@Service
public class CommonTreeServiceImpl implements CommonTreeService {

    @Autowired
    CommonCodeService commonCodeService;
    @Autowired
    private CommonCodePbService commonCodePbService;
    /**
     * Same service type as depManageService below; the nested pickers (getDepJson,
     * getParentDepJson, getParentDepPersonJson and the getChildDep pair) go through this field,
     * while the search, simple-tree and flat-tree methods use depManageService.
     */
    @Autowired
    private DepManageService depService;
    @Autowired
    private UserManageService userManageService;
    @Autowired
    private DepManageService depManageService;
    @Autowired
    private TerminalRoleService terminalRoleService;
    @Autowired
    private SysRoleService sysRoleService;
    @Autowired
    private GroupManageService groupManageService;
    @Autowired
    private UserPowerService userPowerService;
    /**
     * Read only through MessageManager, to label the placeholder row of several dropdowns with the
     * commontree.commoncode.select text.
     */
    @Autowired
    private ResourceBundleMessageSource message;
    @Autowired
    private ReportManagerService reportManagerService;
    @Autowired
    private ReportTemplateManageService reportTemplateManageService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    AccreditService accreditService;
    /**
     * Used only by showWorkflowUserPage, to look up the departments attached to a workflow group.
     */
    @Autowired
    private WorkflowManagerService wms;

    private static final Logger log = LoggerFactory.getLogger(CommonTreeServiceImpl.class);

    /**
     * Turns the codes of one code type into dropdown items with id, code, name and note, keeping
     * only codes whose status is exactly "1"; a null status also drops out because the comparison
     * starts from the literal.
     */
    @Override
    public List<Map<String, Object>> getChild(String type) {
        List<CommonCode> set = commonCodeService.queryByType(type); // 根据type查询code
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        for (CommonCode code : set) {
            if (!"1".equals(code.getStatus())) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", code.getId());
            map.put("code", code.getCode());
            map.put("name", code.getName());
            map.put("note", code.getNote());
            listmap.add(map);
        }
        return listmap;
    }

    /**
     * Same as getChild, except that a placeholder item with empty id, code and note and the
     * localized select text always comes first, so the list has at least one entry even when no
     * code is active.
     */
    @Override
    public List<Map<String, Object>> getChild2(String type) {
        List<CommonCode> set = commonCodeService.queryByType(type); // 根据type查询code
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put("id", "");
        map0.put("code", "");
        map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
        map0.put("note", "");
        listmap.add(map0);
        for (CommonCode code : set) {
            if (!"1".equals(code.getStatus())) {
                continue;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", code.getId());
            map.put("code", code.getCode());
            map.put("name", code.getName());
            map.put("note", code.getNote());
            listmap.add(map);
        }
        return listmap;
    }

    /**
     * Lazy-loading department tree: with a null id it returns the controlled departments named in
     * controlDeps, and with an id it returns that department's direct children. Every node is
     * marked closed, so expanding it sends its id back here for the next level; attributes.code
     * carries the department code.
     */
    @Override
    public List<Map<String, Object>> getDepJson(String id, String controlDeps) {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Map<String, Object> item = null, attr = null;
        Department dep, dep2;
        List<Department> childrenDepList;
        if (id == null) {// 查询管控域
            // controlDeps is a comma-separated id list; for "a,b" two root nodes are built, in
            // that order, each from its own lookup.
            String[] contrlDepsArray = controlDeps.split(",");
            for (String ocntrlDepId : contrlDepsArray) {
                dep = depService.queryDepById(ocntrlDepId);
                item = new HashMap<String, Object>();
                attr = new HashMap<String, Object>();
                attr.put("code", dep.getCode());
                item.put("id", dep.getId());
                item.put("text", dep.getName());
                // Every controlled root is closed whatever its contents, unlike the root nodes
                // built in getParentDepJson.
                item.put("state", "closed");
                item.put("attributes", attr);
                items.add(item);
            }
        } else {// 查询子单位
            dep2 = depService.queryDepById(id);
            childrenDepList = dep2.getChildDeps();
            // Children are marked closed even when they have no children of their own, so a
            // department with no children still gets an expandable node.
            for (Department depNode2 : childrenDepList) {
                item = new HashMap<String, Object>();
                attr = new HashMap<String, Object>();
                attr.put("code", depNode2.getCode());
                item.put("id", depNode2.getId());
                item.put("text", depNode2.getName());
                item.put("state", "closed");
                item.put("attributes", attr);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 初始单位选择树
     *
     * @param ids          已经选择的单位id
     * @param controlDeps
     * @return
     */
    @Override
    public List<Map<String, Object>> getParentDepJson(String[] ids, String controlDeps) {
        // Rebuilds the picker so that previously selected departments are visible. With no
        // selection, only the controlled departments come back, as roots that are closed when they
        // have children. Otherwise each controlled department is returned open, with the branch
        // down to each selected department expanded, and any selected department that lies under
        // no controlled department is appended as an extra flat root.
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Department dep, dep2;
        List<Department> list;
        // mapdeps maps each selected id to the path walked upward from it, stopping just below the
        // controlled department that was reached. mapdep collects, by department id, every
        // department that must be shown expanded, and getChildDep consumes it.
        Map<String, List<Department>> mapdeps = new HashMap<String, List<Department>>();
        Map<String, Department> mapdep = new HashMap<String, Department>();
        String[] contrlDepsArray = controlDeps.split(",");
        if (ids == null) {// 查询管控域，树只展示一级
            for (String ocntrlDepId : contrlDepsArray) {
                dep = depService.queryDepById(ocntrlDepId);
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", dep.getId());
                item.put("text", dep.getName());
                // Only departments that have children get state closed; the others become leaf
                // nodes with no state.
                if (dep.getChildDeps() != null && dep.getChildDeps().size() > 0) {
                    item.put("state", "closed");
                }
                items.add(item);
            }
        } else {
            // 根据已经选择的单位id找到该单位直至父单位中包含顶级编辑单位
            for (String id : ids) {
                // Walks up from the selected department through getParentDep, adding each
                // department to list until one equals an id in contrlDepsArray. Example:
                // controlled C and selection S, whose parent P has parent C, gives list [S, P]
                // stored under S. If S is itself controlled, the list stays empty.
                dep2 = depService.queryDepById(id);
                list = new ArrayList<Department>();
                while (dep2 != null) {
                    boolean flag = false;
                    for (String cId : contrlDepsArray) {
                        if (dep2.getId().equals(cId)) {
                            mapdeps.put(id, list);
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        break;
                    }
                    list.add(dep2);
                    dep2 = dep2.getParentDep();
                    // The walk ran past the top without meeting a controlled department. The path
                    // is dropped and only the selected department itself is kept in mapdep, under
                    // its own id, so it later surfaces as a flat extra root.
                    if (dep2 == null) {
                        mapdep.put(id, depService.queryDepById(id));
                    }
                }
            }
            // 将选择单位直至父单位中包含顶级编辑单位的父单位全部加入mapdep
            for (String id : ids) {
                // Paths of selections outside every controlled department were never stored, so
                // get returns null for them and they are skipped here.
                list = mapdeps.get(id);
                if (list != null) {
                    for (Department dep3 : list) {
                        mapdep.put(dep3.getId(), dep3);
                    }
                }
            }
            // 遍历mapdep找到树结构，最终只遍历出顶级编辑单位目录
            for (String ocntrlDepId : contrlDepsArray) {
                // Each controlled root is re-read and returned open, even if nothing selected lies
                // beneath it.
                dep = depService.queryDepById(ocntrlDepId);
                Map<String, Object> maptree = new HashMap<String, Object>();
                maptree.put("id", dep.getId());
                maptree.put("text", dep.getName());
                // getChildDep removes each department it expands from mapdep, so after this loop
                // mapdep holds only what no controlled branch reached. In the C, P, S example, C's
                // child P is found and opened, then S under P, and both are removed.
                maptree.put("children", getChildDep(maptree, mapdep));
                maptree.put("state", "open");
                items.add(maptree);
            }
            // Leftover departments, such as a selection outside all controlled branches, are added
            // as flat roots without children or state.
            for (Department dep3 : mapdep.values()) {
                Map<String, Object> maptree = new HashMap<String, Object>();
                maptree.put("id", dep3.getId());
                maptree.put("text", dep3.getName());
                items.add(maptree);
            }
        }
        return items;
    }

    /**
     * 初始查询弹出窗口单位人员选择树
     *
     * @param id           已经选择的人员id
     * @param controlDeps
     * @return
     */
    @Override
    public List<Map<String, Object>> getParentDepPersonJson(String id, String controlDeps) {
        // Single-person variant of getParentDepJson: the upward walk starts at the department of
        // the person with the given id, and the path is keyed by that person's depId. Nodes are
        // built with getChildDepPerson, so every expanded department also lists its people.
        // Department nodes carry TreeNodeAttributes with nodeType dep and the department code in
        // personCode.
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        Department dep, dep2;
        List<Department> list, list0;
        Map<String, List<Department>> mapdeps = new HashMap<String, List<Department>>();
        Map<String, Department> mapdep = new HashMap<String, Department>();
        String[] contrlDepsArray = controlDeps.split(",");
        Person person;
        // The lookup result is dereferenced immediately, so id must name an existing person that
        // has a department.
        person = userManageService.queryPersonById(id);
        dep2 = person.getDepartment();
        // 根据已经选择的人员id找到该人员所在单位直至父单位中包含顶级编辑单位
        list = new ArrayList<Department>();
        // Same upward walk as in getParentDepJson. The path is stored only when a controlled
        // department is met; otherwise the person's own department is kept in mapdep under depId.
        while (dep2 != null) {
            boolean flag = false;
            for (String cId : contrlDepsArray) {
                if (dep2.getId().equals(cId)) {
                    mapdeps.put(person.getDepId(), list);
                    flag = true;
                    break;
                }
            }
            if (flag) {
                break;
            }
            list.add(dep2);
            dep2 = dep2.getParentDep();
            if (dep2 == null) {
                mapdep.put(person.getDepId(), depService.queryDepById(person.getDepId()));
            }
        }

        // 将选择人员直至父单位中包含顶级编辑单位的父单位全部加入mapdep
        list0 = mapdeps.get(person.getDepId());
        if (list0 != null) {
            for (Department dep3 : list0) {
                mapdep.put(dep3.getId(), dep3);
            }
        }
        // 遍历mapdep找到树结构，最终只遍历出顶级编辑单位目录
        for (String ocntrlDepId : contrlDepsArray) {
            dep = depService.queryDepById(ocntrlDepId);
            Map<String, Object> maptree = new HashMap<String, Object>();
            maptree.put("id", dep.getId());
            maptree.put("text", dep.getName());
            maptree.put("children", getChildDepPerson(maptree, mapdep));
            maptree.put("state", "open");
            TreeNodeAttributes depNodeAttributs = new TreeNodeAttributes();
            depNodeAttributs.setNodeType("dep");
            depNodeAttributs.setPersonCode(dep.getCode());
            maptree.put("attributes", depNodeAttributs);
            items.add(maptree);
        }
        // Leftover departments become extra roots, and unlike in getParentDepJson each one is also
        // filled with its child departments and people.
        for (Department dep3 : mapdep.values()) {
            Map<String, Object> maptree = new HashMap<String, Object>();
            maptree.put("id", dep3.getId());
            maptree.put("text", dep3.getName());
            maptree.put("children", getChildDepPerson(maptree, mapdep));
            items.add(maptree);
        }
        return items;

    }

    // 获取子单位
    @Override
    public List<Map<String, Object>> getChildDep(Map<String, Object> map, Map<String, Department> mapdep) {
        // Re-reads the department named by map.get("id") and returns one node per child
        // department. A child present in mapdep is removed from it and expanded recursively with
        // state open; any other child is closed. Removing before recursing means each department
        // is expanded at most once, and mapdep ends up holding only what was never reached. Only
        // the id of the map argument is read.
        Department cdep, dep = depService.queryDepById((String) map.get("id"));
        Map<String, Object> cmap;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (dep.getChildDeps() != null) {
            for (Department cdep2 : dep.getChildDeps()) {
                cdep = cdep2;
                cmap = new HashMap<String, Object>();
                cmap.put("id", cdep.getId());
                cmap.put("text", cdep.getName());
                if (mapdep.get(cdep.getId()) != null) {
                    mapdep.remove(cdep.getId());
                    cmap.put("children", getChildDep(cmap, mapdep));
                    cmap.put("state", "open");
                } else {
                    cmap.put("state", "closed");
                }
                list.add(cmap);
            }
        }
        return list;
    }

    // 获取子单位及人员
    public List<Map<String, Object>> getChildDepPerson(Map<String, Object> map, Map<String, Department> mapdep) {
        // Like getChildDep, but each child department node carries dep attributes with its code,
        // and the people of the department itself are appended after the child departments as
        // person leaves with icon-person. Person attributes hold name, code, department name and
        // the joined IMEI string from getPersonImei, which costs one device lookup per person.
        Department cdep, dep = depService.queryDepById((String) map.get("id"));
        Map<String, Object> cmap, item3;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (dep.getChildDeps() != null) {
            for (Department cdep2 : dep.getChildDeps()) {
                cdep = cdep2;
                cmap = new HashMap<String, Object>();
                cmap.put("id", cdep.getId());
                cmap.put("text", cdep.getName());
                TreeNodeAttributes depNodeAttributs = new TreeNodeAttributes();
                depNodeAttributs.setNodeType("dep");
                depNodeAttributs.setPersonCode(cdep.getCode());
                cmap.put("attributes", depNodeAttributs);
                // mapdep is shared across the whole recursion and with the caller, whose loop over
                // leftovers sees only the departments not removed here.
                if (mapdep.get(cdep.getId()) != null) {
                    mapdep.remove(cdep.getId());
                    cmap.put("children", getChildDepPerson(cmap, mapdep));
                    cmap.put("state", "open");
                } else {
                    cmap.put("state", "closed");
                }
                list.add(cmap);
                List<Person> personList = cdep.getPersonList();// 此处可用来加载该级单位下人员
            }
        }
        // People come after all child department nodes, so within one level departments are listed
        // first.
        for (Person person : dep.getPersonList()) {
            item3 = new HashMap<String, Object>();
            item3.put("id", person.getId());
            item3.put("text", person.getName());
            TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
            nodeAttributs.setNodeType("person");
            nodeAttributs.setPersonName(person.getName());
            nodeAttributs.setPersonCode(person.getCode());
            nodeAttributs.setDepName(person.getDepartment().getName());
            nodeAttributs.setImei(getPersonImei(person.getId()));
            item3.put("attributes", nodeAttributs);
            item3.put("iconCls", "icon-person");
            list.add(item3);
        }
        return list;
    }

    /**
     * 初始查询弹出窗口群组选择树
     *
     * @param groupBean
     * @param controlDeps
     * @return
     */
    @Override
    public List<Map<String, Object>> queryGroupListForSelect(String personId, QueryGroupBean groupBean, String controlDeps) {
        // Builds the group dropdown: the placeholder first, then every group returned for
        // groupBean within controlDeps, marked canUse. When personId is given, the person's own
        // groups that were not in that list follow, marked canNotUse, so an existing assignment
        // still shows even though it cannot be picked. code repeats the id, and type holds the
        // joined group type names.
        List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean, controlDeps, null);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        String canUseGroupIds = "";
        Map<String, Object> groupMap0 = new HashMap<String, Object>();
        groupMap0.put("id", "");
        groupMap0.put("code", "");
        groupMap0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
        listmap.add(groupMap0);
        for (BimsGroup group : groupList) {
            Map<String, Object> groupMap = new HashMap<String, Object>();
            groupMap.put("id", group.getId());
            groupMap.put("code", group.getId());
            groupMap.put("name", group.getName());
            groupMap.put("depName", group.getDepartment().getName());
            groupMap.put("type", getGroupTypeName(group.getType()));
            groupMap.put("useFlag", "canUse");
            // Ids are concatenated with no separator, and the check below runs indexOf on this
            // string, so a group counts as listed when its id occurs anywhere in it.
            canUseGroupIds = canUseGroupIds + group.getId();
            listmap.add(groupMap);
        }
        if (personId != null && !"".equals(personId)) {
            Person person = userManageService.queryPersonById(personId);
            for (BimsGroup group : person.getGroupList()) {
                if (canUseGroupIds.indexOf(group.getId()) > -1) {
                    continue;
                }
                Map<String, Object> groupMap = new HashMap<String, Object>();
                groupMap.put("id", group.getId());
                groupMap.put("code", group.getId());
                groupMap.put("name", group.getName());
                groupMap.put("depName", group.getDepartment().getName());
                groupMap.put("type", getGroupTypeName(group.getType()));
                groupMap.put("useFlag", "canNotUse");
                listmap.add(groupMap);
            }
        }
        return listmap;
    }

    /**
     * Translates a comma-separated list of group type codes into their display names from code
     * type "2044", joined with commas. For "1,3" the loop builds "name1,name3," and the substring
     * drops the trailing comma.
     */
    private String getGroupTypeName(String groupType) {
        String[] typeArray = groupType.split(",");
        String typeNames = "";
        for (String type : typeArray) {
            typeNames += commonCodePbService.getCodeNameByCode(type, "2044") + ",";
        }
        typeNames = typeNames.substring(0, typeNames.length() - 1);
        return typeNames;
    }

    /**
     * 初始群组树
     *
     * @param id
     * @param groupBean
     * @param controlDeps
     * @return
     */
    @Override
    public List<Map<String, Object>> getGroupList(String id, QueryGroupBean groupBean, String controlDeps) {
        // Two-level lazy group tree. With a blank id it returns the groups as closed nodes typed
        // dep, so expanding one calls back with the group id. With an id it returns that group's
        // members as person leaves with IMEI attributes; an unknown group id or a group without a
        // person list yields an empty list.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        BimsGroup group;
        if (StringUtils.isNotBlank(id)) {
            group = groupManageService.queryGroupByID(id);

            if (group != null && group.getPersonList() != null) {
                Map<String, Object> item3;
                for (Person person : group.getPersonList()) {
                    item3 = new HashMap<String, Object>();
                    item3.put("id", person.getId());
                    // Labels join name and code with a hyphen, so name N and code 7 give "N-7".
                    item3.put("text", person.getName() + "-" + person.getCode());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    nodeAttributs.setNodeType("person");
                    nodeAttributs.setPersonName(person.getName());
                    nodeAttributs.setPersonCode(person.getCode());
                    nodeAttributs.setDepName(person.getDepartment().getName());
                    nodeAttributs.setImei(getPersonImei(person.getId()));
                    item3.put("attributes", nodeAttributs);
                    listmap.add(item3);
                }
            }
        } else {
            List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean, controlDeps, null);
            for (BimsGroup group3 : groupList) {
                Map<String, Object> groupMap = new HashMap<String, Object>();
                groupMap.put("id", group3.getId());
                groupMap.put("text", group3.getName());
                TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                nodeAttributs.setNodeType("dep");
                groupMap.put("attributes", nodeAttributs);
                // Groups reuse nodeType dep and state closed, so each group is an expandable
                // container rather than a selectable person.
                groupMap.put("state", "closed");
                listmap.add(groupMap);
            }
        }

        return listmap;
    }

    /**
     * 初始群组树
     *
     * @param id
     * @param groupBean
     * @param controlDeps
     * @return
     */
    @Override
    public List<Map<String, Object>> getGroupListZT(String id, QueryGroupBean groupBean, String controlDeps) {
        // Flat zTree list: each group record, with a null pId, is followed by its members, each
        // pointing back to the group through pId. A person in several groups appears once per
        // group, with the same id and a different pId.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        List<BimsGroup> groupList = groupManageService.queryGroupList(groupBean, controlDeps, null);
        for (BimsGroup group : groupList) {
            Map<String, Object> groupMap = new HashMap<String, Object>();
            groupMap.put("id", group.getId());
            groupMap.put("name", group.getName());
            groupMap.put("type", "group");
            groupMap.put("pId", null);
            listmap.add(groupMap);
            if (group != null && group.getPersonList() != null) {
                Map<String, Object> item3;
                for (Person person : group.getPersonList()) {
                    item3 = new HashMap<String, Object>();
                    item3.put("id", person.getId());
                    item3.put("name", person.getName());
                    item3.put("code",person.getCode());
                    item3.put("type", "person");
                    item3.put("pId", group.getId());
                    item3.put("iconSkin", "icon-person");
                    listmap.add(item3);
                }
            }
        }

        return listmap;
    }

    /**
     * 人员类型树
     *
     * @param id    is null or id
     * @param appId
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonTypeList(String id, String appId) {
        // Two-level lazy tree of person types. With a blank id it lists the codes of type
        // personType as closed, dep-typed nodes keyed by code. With an id it lists the codes whose
        // type is that id as person-typed leaves; each leaf stores the parent id in personName
        // and, in depName, the name of the entry in the fixed-type-id code list whose code equals
        // id.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        String result = "";
        List appInfoList = null;
        AppInfoPage appInfoPage = null;
        AppInfo appInfo = null;
        List<App2Police> app2PoliceList = null;
        // Loaded on both branches but read only on the child branch, to look up the parent type's
        // display name.
        List<CommonCode> list = commonCodeService.queryByTypeId("40288cde4b541981014b543c56c00046");
        if (StringUtils.isNotBlank(id)) {// 查询该人员类型下的子类型
            List<CommonCode> groupList = commonCodeService.queryByType(id);
            if (groupList != null && groupList.size() > 0) {
                Map<String, Object> item3;
                for (CommonCode commonCode : groupList) {
                    item3 = new HashMap<String, Object>();
                    item3.put("id", commonCode.getCode());
                    item3.put("text", commonCode.getName());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    nodeAttributs.setNodeType("person");
                    nodeAttributs.setPersonName(id);
                    // Linear search repeated for every child; depName stays unset when no code
                    // matches id.
                    for (CommonCode commonCodeNew : list) {
                        if (id.equals(commonCodeNew.getCode())) {
                            nodeAttributs.setDepName(commonCodeNew.getName());
                            break;
                        }
                    }
                    item3.put("attributes", nodeAttributs);
                    listmap.add(item3);
                }
            }
        } else {// 查询人员类型
            List<CommonCode> groupList = commonCodeService.queryByType("personType");
            for (CommonCode commonCode : groupList) {
                Map<String, Object> groupMap = new HashMap<String, Object>();
                groupMap.put("id", commonCode.getCode());
                groupMap.put("text", commonCode.getName());
                TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                nodeAttributs.setNodeType("dep");
                groupMap.put("attributes", nodeAttributs);
                groupMap.put("state", "closed");
                listmap.add(groupMap);
            }
        }
        return listmap;
    }

    /**
     * 人员类型树 ZTree
     *
     * @param id    is null or id
     * @param appId
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonTypeListZT(String id, String appId) {
        // Flat variant: for every personType code it first emits that code's child codes, each
        // with pId and type set to the parent code, and then the parent record itself, whose type
        // is the parent code plus "s". For a parent code "x", the parent gets type "xs" and its
        // children get type "x", which keeps the two kinds apart. Child records use the code entry
        // id as id, while parents use their code.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        List<CommonCode> groupList = commonCodeService.queryByType("personType");
        for (CommonCode commonCode : groupList) {
            Map<String, Object> groupMap = new HashMap<String, Object>();
            groupMap.put("id", commonCode.getCode());
            groupMap.put("name", commonCode.getName());
            groupMap.put("code", commonCode.getCode());
            groupMap.put("type", commonCode.getCode() + "s");
            List<CommonCode> cCodes = commonCodeService.queryByType(commonCode.getCode());
            if (cCodes != null) {
                for (CommonCode cCode : cCodes) {
                    Map<String, Object> codeMap = new HashMap<String, Object>();
                    codeMap.put("id", cCode.getId());
                    codeMap.put("name", cCode.getName());
                    codeMap.put("code", cCode.getCode());
                    codeMap.put("pId", commonCode.getCode());
                    codeMap.put("type", commonCode.getCode());
                    listmap.add(codeMap);
                }
            }
            listmap.add(groupMap);
        }
        return listmap;
    }

    /**
     * Joins with "#" the IMEIs of the person's devices whose type is exactly "3" and whose IMEI is
     * not blank. Two such devices A and B give "A#B#" in the loop and "A#B" after the trim; no
     * match gives the empty string.
     */
    private String getPersonImei(String personId) {
        List<Device> devices = deviceService.getByPersonId(personId);
        String imei = "";
        for (Device device : devices) {
            if ("3".equals(device.getType()) && StringUtils.isNotBlank(device.getImei())) {
                imei += device.getImei() + "#";
            }
        }

        if (imei.endsWith("#")) {
            imei = imei.substring(0, imei.length() - 1);
        }
        return imei;
    }

    /**
     * 根据单位名称查询单位，模糊查询,返回查询到单位名称及单位id
     *
     * @param q
     * @param limit
     * @param controlDepsIds
     * @return
     */
    @Override
    public List<Map<String, Object>> getDepsJsonByName(String q, String limit, String controlDepsIds) {
        // Name search for the department autocomplete: the query text goes into QueryDepBean.name,
        // the search is scoped by controlDepsIds and paged with Page("1", limit), and each hit
        // becomes text plus depId.
        QueryDepBean queryDepBean = new QueryDepBean();
        queryDepBean.setName(q);
        Page page = new Page("1", limit);
        List<Department> depList = depManageService.queryDepList(queryDepBean, controlDepsIds, page);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (Department dep : depList) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", dep.getName());
            item.put("depId", dep.getId());
            mapList.add(item);
        }
        return mapList;
    }

    /**
     * 初始单位树,简单查询
     *
     * @param id           is null or id
     * @param rootId
     * @param controlDeps
     * @param controlPolices
     * @return
     */
    @Override
    public List<Map<String, Object>> getDepAndPersonJson(String id, String rootId, String controlDeps, String controlPolices) {
        // Lazy department and person tree with three cases, checked in order. A non-null rootId
        // returns one open root with its people. Otherwise a null id returns the controlled
        // departments, and any other id returns the children and people of that department. People
        // are filtered one by one through userManageService.judgePerson against controlPolices.
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        Map<String, Object> item2, item3;
        Department dep;
        // An id that Util.varCheckEmp treats as empty falls back to rootId, so the first call on a
        // rooted tree opens the root itself.
        if (Util.varCheckEmp(id)) {
            id = rootId;
        }

        // When rootId is set the method returns at the end of this block. The node is built from
        // id (the caller's id or rootId), but the people are queried by rootId with isContain
        // "true" and listed flat as its children, with no child department nodes.
        if (rootId != null) {// 查询根部门下的人员
            dep = depManageService.queryDepById(id);
            item2 = new HashMap<String, Object>();
            item2.put("id", dep.getId());
            item2.put("text", dep.getName());
            TreeNodeAttributes depNodeAttributs = new TreeNodeAttributes();
            depNodeAttributs.setNodeType("dep");
            depNodeAttributs.setPersonCode(dep.getCode());
            item2.put("attributes", depNodeAttributs);
            item2.put("state", "open");
            QueryPersonBean queryBean = new QueryPersonBean();
            queryBean.setDepId(rootId);
            queryBean.setIsContain("true");
            List<Person> personList = userManageService.queryPersonList(queryBean, controlDeps, controlPolices, null);
            List<Map<String, Object>> personMapsList = new ArrayList<Map<String, Object>>();
            for (Person person : personList) {
                if (userManageService.judgePerson(person.getPolice(), controlPolices)) {
                    item3 = new HashMap<String, Object>();
                    item3.put("id", person.getId());
                    item3.put("text", person.getName());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    nodeAttributs.setNodeType("person");
                    nodeAttributs.setPersonName(person.getName());
                    nodeAttributs.setPersonCode(person.getCode());
                    nodeAttributs.setDepName(person.getDepartment().getName());
                    nodeAttributs.setImei(getPersonImei(person.getId()));
                    item3.put("attributes", nodeAttributs);
                    item3.put("iconCls", "icon-person");
                    personMapsList.add(item3);
                }
            }
            item2.put("children", personMapsList);
            mapsList.add(item2);
            return mapsList;
        }
        // With rootId null, the fallback above turns an empty id into null, so both null ids and
        // ids varCheckEmp treats as empty land in this controlled-department branch.
        if (id == null) {// 查询管控域
            String[] contrlDepsArray = controlDeps.split(",");
            for (String ocntrlDepId : contrlDepsArray) {
                dep = depManageService.queryDepById(ocntrlDepId);
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("id", dep.getId());
                item.put("text", dep.getName());
                TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                nodeAttributs.setNodeType("dep");
                nodeAttributs.setPersonCode(dep.getCode());
                item.put("attributes", nodeAttributs);

                // A department is marked closed, and so expandable, only when it has people or
                // child departments; otherwise it is sent as a leaf.
                if ((dep.getPersonList() != null && !dep.getPersonList().isEmpty()) || (dep.getChildDeps() != null && !dep.getChildDeps().isEmpty())) {
                    item.put("state", "closed");
                }
                mapsList.add(item);
            }
        } else {// 查询子单位及人员
            dep = depManageService.queryDepById(id);
            List<Department> childrenDepList = dep.getChildDeps();
            List<Person> personList = dep.getPersonList();
            for (Department depNode : childrenDepList) {
                item2 = new HashMap<String, Object>();
                item2.put("id", depNode.getId());
                item2.put("text", depNode.getName());
                TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                nodeAttributs.setNodeType("dep");
                nodeAttributs.setPersonCode(depNode.getCode());
                item2.put("attributes", nodeAttributs);

                if ((depNode.getPersonList() != null && !depNode.getPersonList().isEmpty()) || (depNode.getChildDeps() != null && !depNode.getChildDeps().isEmpty())) {
                    item2.put("state", "closed");
                }
                mapsList.add(item2);
            }
            // The department's people follow its child departments, and those rejected by
            // judgePerson are left out.
            for (Person person : personList) {
                if (userManageService.judgePerson(person.getPolice(), controlPolices)) {
                    item3 = new HashMap<String, Object>();
                    item3.put("id", person.getId());
                    item3.put("text", person.getName());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    nodeAttributs.setNodeType("person");
                    nodeAttributs.setPersonName(person.getName());
                    nodeAttributs.setPersonCode(person.getCode());
                    nodeAttributs.setDepName(person.getDepartment().getName());
                    nodeAttributs.setImei(getPersonImei(person.getId()));
                    item3.put("attributes", nodeAttributs);
                    item3.put("iconCls", "icon-person");
                    mapsList.add(item3);
                }
            }
        }
        return mapsList;
    }

    /**
     * 初始单位树,ZTree
     *
     * @param id
     * @param rootId         --不是顶级单位时 部门权限空，只查询 rootId 及下级树
     * @param controlDeps    根据人员部门权限查找人下属部门
     * @param controlPolices 根据人员所属监区查询人员查找人下属人员
     * @return
     */
    @Override
    public List<Map<String, Object>> getDepAndPersonJsonZT(String id, String rootId, String controlDeps, String controlPolices) {
        // Builds the whole department and person tree in one flat zTree list: department records
        // first, then person records whose pId is their department id. A non-blank rootId is
        // passed to both lookups in place of controlDeps.
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        if (StringUtils.isNotBlank(rootId)) {
            controlDeps = rootId;
        }

        //部门
        List<TreeDep> depList = depManageService.getTreeDep(controlDeps);
        //人员
        List<TreePerson> personList = userManageService.queryTreePersonList(controlDeps, controlPolices);
        Map<String, Object> map;
        for (TreeDep dep : depList) {
            map = new HashMap<String, Object>();
            map.put("id", dep.getId());
            map.put("name", dep.getName());
            // pId is the parent department id, which is how the flat list encodes nesting; person
            // records below point at department ids the same way.
            map.put("pId", dep.getParentId());
            map.put("type", "dep");
            map.put("code", dep.getCode());
            mapsList.add(map);
        }
        for (TreePerson person : personList) {
            map = new HashMap<String, Object>();
            map.put("id", person.getId());
            if ("2".equals(person.getPersonType())) {
            }
            if ("2".equals(person.getPersonType())) {
            }
            // The displayed name comes from Util.cvNameByPersonType, which receives the person
            // type along with the name.
            map.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
            map.put("pId", person.getDepId());
            map.put("type", "person");
            map.put("iconSkin", "icon-person");
            map.put("code", person.getCode());
            mapsList.add(map);
        }
        return mapsList;
    }

    /**
     * 初始单位树,ZTree
     *
     * @param id
     * @param rootId         --不是顶级单位时 部门权限空，只查询 rootId 及下级树
     * @param controlDeps    根据人员部门权限查找人下属部门
     * @param controlPolices 根据人员所属监区查询人员查找人下属人员
     * @return
     */
    @Override
    public List<Map<String, Object>> getDepAndPersonJsonZT(String id, String rootId, String controlDeps, String controlPolices, String key, boolean isRetrunDep) {
        // Same flat tree, but with a search key passed to the person query and with extra fields:
        // orderField and flag on both kinds of record, plus mobile on people. Department records
        // are added only when isRetrunDep is true; without them, person records still carry their
        // department id in pId.
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        if (StringUtils.isNotBlank(rootId)) {
            controlDeps = rootId;
        }

        //人员
        List<TreePerson> personList = userManageService.queryTreePersonList(controlDeps, controlPolices, key);
        Map<String, Object> map;
        //部门
        if (isRetrunDep) {
            List<TreeDep> depList = depManageService.getTreeDep(controlDeps);
            for (TreeDep dep : depList) {
                map = new HashMap<String, Object>();
                map.put("id", dep.getId());
                map.put("name", dep.getName());
                map.put("pId", dep.getParentId());
                map.put("type", "dep");
                map.put("code", dep.getCode());
                map.put("orderField", dep.getOrderField());
                map.put("flag", dep.getFlag());
                mapsList.add(map);
            }
        }

        for (TreePerson person : personList) {
            map = new HashMap<String, Object>();
            map.put("id", person.getId());
            if ("2".equals(person.getPersonType())) {
            }
            if ("2".equals(person.getPersonType())) {
            }
            map.put("name", Util.cvNameByPersonType(person.getName(), person.getPersonType()));
            map.put("pId", person.getDepId());
            map.put("type", "person");
            map.put("iconSkin", "icon-person");
            map.put("code", person.getCode());
            map.put("mobile", person.getMobile());
            map.put("orderField", person.getOrderField());
            map.put("flag", person.getFlag());
            mapsList.add(map);
        }
        return mapsList;
    }

    @Override
    public List<Map<String, Object>> showWorkflowUserPage(FlowUser fu) {
        // Builds the candidate picker for a workflow step, and a null FlowUser gives an empty
        // list. Otherwise up to two open roots are added: "root", holding the people returned for
        // the group, person, power and department ids, and "rootDep", holding the departments of
        // the workflow group. Each root is added only when its list is non-empty.
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        if (fu != null) {
            List<Person> personList = userManageService.getWorkFlowUserList(fu.getGroupId(), fu.getPersonId(), fu.getPowerId(), fu.getDepId());
            if (personList != null && !personList.isEmpty()) {
                Map<String, Object> root = new HashMap<String, Object>();
                root.put("id", "root");
                root.put("text", "全部待选人员");
                root.put("state", "open");
                List<Map<String, Object>> childrenList = new ArrayList<Map<String, Object>>();
                for (Person p : personList) {
                    Map<String, Object> tmpMap = new HashMap<String, Object>();
                    tmpMap.put("id", p.getId());
                    tmpMap.put("text", p.getName() + "-" + p.getCode());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    nodeAttributs.setPersonName(p.getName());
                    nodeAttributs.setPersonCode(p.getCode());
                    nodeAttributs.setDepName(p.getDepartment().getName());
                    nodeAttributs.setNodeType("person");
                    tmpMap.put("attributes", nodeAttributs);
                    childrenList.add(tmpMap);
                }
                root.put("children", childrenList);
                mapsList.add(root);
            }

            // Runs even when no people were found; the group returned for fu.getGroupId() is
            // dereferenced directly, so that id must resolve to a workflow group.
            List<Department> depList = wms.getWorkflowGroupById(fu.getGroupId()).getActIdDeps();
            if (depList != null && !depList.isEmpty()) {
                Map<String, Object> root = new HashMap<String, Object>();
                root.put("id", "rootDep");
                root.put("text", "全部待选单位");
                root.put("state", "open");
                List<Map<String, Object>> childrenList = new ArrayList<Map<String, Object>>();
                for (Department p : depList) {
                    Map<String, Object> tmpMap = new HashMap<String, Object>();
                    tmpMap.put("id", p.getId());
                    tmpMap.put("text", p.getName() + "-" + p.getCode());
                    TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
                    // Department nodes reuse the person fields of TreeNodeAttributes: personName
                    // holds the department name and personCode its code, with nodeType dep telling
                    // them apart.
                    nodeAttributs.setPersonName(p.getName());
                    nodeAttributs.setPersonCode(p.getCode());
                    nodeAttributs.setNodeType("dep");
                    tmpMap.put("attributes", nodeAttributs);
                    childrenList.add(tmpMap);
                }
                root.put("children", childrenList);
                mapsList.add(root);
            }

        }

        return mapsList;
    }

    /**
     * 根据人员姓名查询人员列表,用于下拉列表模糊查询,并返回人员名字及人员ID
     *
     * @param q
     * @param limit
     * @param controlDepsIds
     * @param controlPolices
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonsJsonByName(String q, String limit, String controlDepsIds, String controlPolices) {
        // Autocomplete by person name, scoped by controlDepsIds and controlPolices and paged with
        // Page("1", limit); each hit becomes text and personId.
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        queryPersonBean.setName(q);
        Page page = new Page("1", limit);
        List<Person> personList = userManageService.queryPersonList(queryPersonBean, controlDepsIds, controlPolices, page);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (Person person : personList) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", person.getName());
            item.put("personId", person.getId());
            mapList.add(item);
        }
        return mapList;
    }

    /**
     * 根据人员编号查询人员列表,用于下拉列表模糊查询,并返回人员名字及人员ID
     *
     * @param q
     * @param limit
     * @param controlDepsIds
     * @param controlPolices
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonsJsonByCode(String q, String limit, String controlDepsIds, String controlPolices) {
        // Identical to getPersonsJsonByName, except that q is set as the person code in the query
        // bean.
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        queryPersonBean.setCode(q);
        Page page = new Page("1", limit);
        List<Person> personList = userManageService.queryPersonList(queryPersonBean, controlDepsIds, controlPolices, page);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (Person person : personList) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", person.getName());
            item.put("personId", person.getId());
            mapList.add(item);
        }
        return mapList;
    }

    @Override
    public List<Map<String, Object>> getPersonsJsonByCodeOrName(String q, String limit, String controlDepsIds, String controlPolices) {
        // A single query through queryPersonListByNameOrCode, producing the same text and personId
        // items as the name and code searches.
        Page page = new Page("1", limit);
        List<Person> personList = userManageService.queryPersonListByNameOrCode(q, controlDepsIds, controlPolices, page);
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        for (Person person : personList) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("text", person.getName());
            item.put("personId", person.getId());
            mapList.add(item);
        }
        return mapList;
    }


    /**
     * 添加等外写字端人员选择
     *
     * @param name
     * @param maxNum         最大显示数量
     * @param controlDepsIds 管辖部门
     * @param controlPolices 管辖人员
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonJson(String name, String maxNum, String controlDepsIds, String controlPolices) {
        // Name search shaped as tree leaves: each person becomes a node labelled name-code, with
        // person attributes and IMEIs, and maxNum is passed with "1" to Page to bound the query.
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        queryPersonBean.setName(name);
        List<Person> personList = userManageService.queryPersonList(queryPersonBean, controlDepsIds, controlPolices, new Page("1", maxNum));
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        Map<String, Object> item;
        for (Person person : personList) {
            item = new HashMap<String, Object>();
            item.put("id", person.getId());
            item.put("text", person.getName() + "-" + person.getCode());
            TreeNodeAttributes nodeAttributs = new TreeNodeAttributes();
            nodeAttributs.setNodeType("person");
            nodeAttributs.setPersonName(person.getName());
            nodeAttributs.setPersonCode(person.getCode());
            nodeAttributs.setDepName(person.getDepartment().getName());
            nodeAttributs.setImei(getPersonImei(person.getId()));
            item.put("attributes", nodeAttributs);
            mapsList.add(item);
        }
        return mapsList;
    }


    /**
     * 添加等外写字端人员选择
     *
     * @param name
     * @param maxNum         最大显示数量
     * @param controlDepsIds 管辖部门
     * @param controlPolices 管辖人员
     * @return
     */
    @Override
    public List<Map<String, Object>> getPersonJsonZT(String name, String maxNum, String controlDepsIds, String controlPolices) {
        // zTree leaf variant of getPersonJson: the same search, returned as flat records with a
        // name-code label, code, type person and icon skin, without attributes or IMEI lookups.
        QueryPersonBean queryPersonBean = new QueryPersonBean();
        queryPersonBean.setName(name);
        List<Person> personList = userManageService.queryPersonList(queryPersonBean, controlDepsIds, controlPolices, new Page("1", maxNum));
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        Map<String, Object> item;
        for (Person person : personList) {
            item = new HashMap<String, Object>();
            item.put("id", person.getId());
            item.put("name", person.getName() + "-" + person.getCode());
            item.put("code",person.getCode());
            item.put("type", "person");
            item.put("iconSkin", "icon-person");
            mapsList.add(item);
        }
        return mapsList;
    }


    /**
     * 初始化系统角色
     *
     * @param personId
     * @param operatorId
     * @return
     */
    @Override
    public List<Map<String, Object>> getSysRoleList(String personId, String operatorId) {
        // System role dropdown: the placeholder first, then the roles with flag "1" created by
        // operatorId, skipping those of type "0", each marked canUse. If personId is given, the
        // person's held roles that are not already listed are appended as canNotUse, so the
        // current assignment stays visible.
        QueryRoleBean queryrolebean = new QueryRoleBean();
        queryrolebean.setCreator_id(operatorId);
        queryrolebean.setFlag("1");
        List<Role> rolelist = sysRoleService.queryRoleList(queryrolebean, null);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        String canUseRoleIds = "";
        // 权限分配系统角色下拉框加请选择
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put("id", "");
        map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
        listmap.add(map0);

        for (Role role : rolelist) {
            // 系统角色不显示终端角色---终端管理员
            if (!"0".equals(role.getType())) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", role.getId());
                map.put("name", role.getName());
                map.put("useFlag", "canUse");
                canUseRoleIds += role.getId();
                listmap.add(map);
            }
        }
        if (personId != null && !"".equals(personId)) {
            Person person = userManageService.queryPersonById(personId);
            for (Role role : person.getRoleList()) {
                // Only type "2" is excluded here, so a held role of type "0" shows up as
                // canNotUse, because it was never added to canUseRoleIds.
                if (role.getType().equals("2")) {
                    continue;
                }
                // Membership uses indexOf on the concatenated ids, as in queryGroupListForSelect.
                if (canUseRoleIds.indexOf(role.getId()) < 0) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", role.getId());
                    map.put("name", role.getName());
                    map.put("useFlag", "canNotUse");
                    listmap.add(map);
                }
            }
        }


        return listmap;
    }

    /**
     * 初始化终端角色
     *
     * @param personId
     * @param operatorId
     * @return
     */
    @Override
    public List<Map<String, Object>> getTerminalRoleList(String personId, String operatorId) {
        // Terminal role counterpart of getSysRoleList: terminalRoleService is asked for type "2"
        // roles with the same creator and flag filters, and the person's held roles are considered
        // only when their type is "2".
        QueryRoleBean queryrolebean = new QueryRoleBean();
        queryrolebean.setType("2");
        queryrolebean.setCreator_id(operatorId);
        queryrolebean.setFlag("1");
        List<Role> rolelist = terminalRoleService.queryRoleList(queryrolebean, null);
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        String canUseRoleIds = "";
        // 权限分配终端角色下拉框加请选择
        Map<String, Object> map0 = new HashMap<String, Object>();
        map0.put("id", "");
        map0.put("name", MessageManager.getProMessage(message, "commontree.commoncode.select"));
        listmap.add(map0);

        for (Role role : rolelist) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", role.getId());
            map.put("name", role.getName());
            map.put("useFlag", "canUse");
            canUseRoleIds += role.getId();
            listmap.add(map);
        }
        if (personId != null && !"".equals(personId)) {
            Person person = userManageService.queryPersonById(personId);
            for (Role role : person.getRoleList()) {
                if (!role.getType().equals("2")) {
                    continue;
                }
                if (canUseRoleIds.indexOf(role.getId()) < 0) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", role.getId());
                    map.put("name", role.getName());
                    map.put("useFlag", "canNotUse");
                    listmap.add(map);
                }
            }
        }

        return listmap;
    }

    /**
     * 报表选择列表初始化
     */
    @Override
    public List<Map<String, Object>> getBusinessReports() {
        // Report dropdown: a fixed placeholder with empty code, then every report from a query
        // with an empty ReportBean and no page, with the report id as code.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        // 选择报表下拉框加请选择
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("code", "");
        map2.put("name", "------请选择-----");
        listmap.add(map2);

        ReportBean reportBean = new ReportBean();
        List<ReportBean> reportList = reportManagerService.queryReportList(reportBean, null);
        for (ReportBean report : reportList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("code", report.getReportId());
            map.put("name", report.getReportName());
            listmap.add(map);
        }

        return listmap;
    }

    /**
     * 自定义报表选择列表
     */
    @Override
    public List<Map<String, Object>> getReportFiles() {
        // Template dropdown: a placeholder with empty code and paths, then each template from a
        // query with an empty bean and no page, with its id as code plus its file and picture
        // paths. The map variable is reassigned for each row, so the placeholder entry is not
        // touched afterwards.
        List<Map<String, Object>> listmap = new ArrayList<Map<String, Object>>();
        // 选择报表下拉框加请选择
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", "");
        map.put("name", "--请选择--");
        map.put("filePath", "");
        map.put("picturePath", "");
        listmap.add(map);

        QueryReportTemplateBean queryReportTemplateBean = new QueryReportTemplateBean();
        List<QueryReportTemplateBean> reportTemplateList = reportTemplateManageService.queryReportTemplateList(
                queryReportTemplateBean, null);
        for (QueryReportTemplateBean reportTemplate : reportTemplateList) {
            map = new HashMap<String, Object>();
            map.put("code", reportTemplate.getId());
            map.put("name", reportTemplate.getName());
            map.put("filePath", reportTemplate.getFilePath());
            map.put("picturePath", reportTemplate.getPicturePath());
            listmap.add(map);
        }

        return listmap;
    }

    @Override
    public List<Map<String, Object>> getDepJsonZT(String id, String controlDeps) {
        // Flat, department-only zTree list from getTreeDep, with each record linked to its parent
        // by pId.
        List<Map<String, Object>> mapsList = new ArrayList<Map<String, Object>>();
        // A blank controlDeps is replaced by the fixed value "8888888888" before the lookup, so
        // getTreeDep never receives a blank argument from this method.
        if (StringUtils.isBlank(controlDeps)) {
            controlDeps = "8888888888";
        }
        //部门
        List<TreeDep> depList = depManageService.getTreeDep(controlDeps);
        Map<String, Object> map;
        for (TreeDep dep : depList) {
            map = new HashMap<String, Object>();
            map.put("id", dep.getId());
            map.put("name", dep.getName());
            map.put("pId", dep.getParentId());
            map.put("type", "dep");
            map.put("code", dep.getCode());
            mapsList.add(map);
        }
        return mapsList;
    }
}
