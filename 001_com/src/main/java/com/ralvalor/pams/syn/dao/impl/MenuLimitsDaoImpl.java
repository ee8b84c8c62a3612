/*
 * Looks up menu permissions and roles with read-only native SQL. Each query is built as a string,
 * and its positional values go into a list in the same order as the ? marks. BaseDao.getListBySQL
 * runs the query and maps the rows onto SysPower or Role. The menu queries join role-to-power
 * links with the power table, keep only rows with status '1', and select each column under a
 * quoted lower-case alias so the names match the mapped fields. distinct drops duplicates when one
 * menu reaches a person through several roles. Menu subtrees are chosen with Oracle's connect by
 * prior clause, which walks from the start rows down through every child row.
 */
package com.ralvalor.pams.syn.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.syn.dao.MenuLimitsDao;
import com.ralvalor.pams.upms.entity.Role;
import com.ralvalor.pams.upms.entity.SysPower;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 
 * @ClassName MenuLimitsDaoImpl
 *
 */
@Repository
public class MenuLimitsDaoImpl implements MenuLimitsDao {
    
    /**
     * Shared data-access helper that runs every query in this class.
     */
    @Autowired
    private BaseDao baseDao;
    
    /**
     * 查询警员菜单权限
     * 
     * @param personId 用户id
     * @param type 菜单类型
     * @return List<SysPower>
     */
    @Override
    public List<SysPower> getPoliceMenuLimits(String personId,String type)throws Exception{
        // A police person's roles come from two sources: roles assigned directly in
        // t_upms_person_role and roles of any group the person belongs to. A role from either
        // source grants its menus.
        StringBuilder select = new StringBuilder("select distinct u.ID  \"id\",u.CODE \"code\",u.ICON \"icon\",u.LINK \"link\" " 
                + ",u.LINK_DO \"link_do\",u.LINK_PAGE \"link_page\"" + "\t,u.NAME \"name\" "
                + ",u.NOTE \"note\" " + ",u.OBJ_NAME \"obj_name\"" + "\t,u.ORDERNUM \"ordernum\"" 
                + "\t,u.PARENT_ID \"parent_id\"" + "\t,u.PERMISSION \"permission\"" 
                + "\t,u.POWER_TYPE \"power_type\"" + "\t,u.STATUS \"status\"" 
                + "\t,u.TYPE \"type\"" + "\t"
                + " from t_upms_sysrole_power y,t_upms_syspower u "
                + "where u.status='1' "
                + "and y.syspower_id=u.id "
                + "And (y.sysrole_id in (select sys_role_id from t_upms_person_role t "
                + " where t.person_id = ?)   or  y.sysrole_id in (select g.sys_role_id"
                + "  from T_UPMS_GROUP_ROLE g,T_BIMS_GROUP_MEMBER gp where g.group_id = gp.group_id and gp.person_id = ?))");
        List<String> list = new ArrayList<String>();
        // personId is bound twice because it fills both the direct-role subquery and the
        // group-role subquery, in that order.
        list.add(personId);
        list.add(personId);
        // With a blank type, every permitted menu is returned. Otherwise only rows whose parent_id
        // equals type, plus all their descendants, are returned; the row whose id equals type is
        // not in the start set.
        if(StringUtils.isNotBlank(type)){
            select.append(" and  u.id in (select id from t_upms_syspower connect by prior id = parent_id start with parent_id = ?)");
            list.add(type);
        }
        return (List<SysPower>) this.baseDao.getListBySQL(select.toString(), list.toArray(), SysPower.class);
    }
    
    /**
     * 查询默认的开发平台菜单
     * 
     */
    @Override
    public List<SysPower> getPoliceDefaultMDPMenuLimits(String personId) {
        // Ignores personId and returns the menus granted to role '1' or role '2', the same list
        // for every caller.
        StringBuilder select = new StringBuilder(
                "select distinct u.ID  \"id\",u.CODE \"code\",u.ICON \"icon\",u.LINK \"link\" "
                        + ",u.LINK_DO \"link_do\",u.LINK_PAGE \"link_page\"" + "\t,u.NAME \"name\" "
                        + ",u.NOTE \"note\" " + ",u.OBJ_NAME \"obj_name\"" + "\t,u.ORDERNUM \"ordernum\""
                        + "\t,u.PARENT_ID \"parent_id\"" + "\t,u.PERMISSION \"permission\""
                        + "\t,u.POWER_TYPE \"power_type\"" + "\t,u.STATUS \"status\""
                        + "\t,u.TYPE \"type\"" + "\t"
                        + " from t_upms_sysrole_power y,t_upms_syspower u "
                        + "where u.status='1' "
                        + "and y.syspower_id=u.id "
                        + "And ( y.sysrole_id='1' or  y.sysrole_id='2')");
        
        List<String> list = new ArrayList<String>();
        select.append(" and  u.id in (select id from t_upms_syspower connect by prior id = parent_id start with parent_id = ?)");
        // Start value of the subtree: only menus whose parent_id is -1, plus their descendants,
        // are returned.
        list.add("-1");
        return (List<SysPower>) this.baseDao.getListBySQL(select.toString(), list.toArray(), SysPower.class);
    }

    /**
     * 根据警员Id获取开发平台角色
     * 
     * @param personId
     * @return list
     */
    @Override
    public List<Role> getPoliceMDPRole(String personId){
        // Limited to the five role ids listed. A person holding other roles gets only the matching
        // subset, whether assigned directly or through a group.
        StringBuilder select = new StringBuilder("select * from t_upms_role " 
                + " where id in ('0','1','2','3','4') "
                + "And (id in (select sys_role_id from t_upms_person_role t "
                + " where t.person_id = ?)" + "  or  id in "
                + "(select g.sys_role_id  from T_UPMS_GROUP_ROLE g,T_BIMS_GROUP_MEMBER gp "
                + "where g.group_id = gp.group_id and gp.person_id = ?))");
        List<String> list = new ArrayList<String>();
        list.add(personId);
        // Two values are bound, one for each subquery, as in getPoliceMenuLimits.
        list.add(personId);
        return (List<Role>) this.baseDao.getListBySQL(select.toString(), list.toArray(), Role.class);
    }
    
    /**
     * 查询开发平台用户菜单权限
     * 
     * @param personId 用户id
     * @param type 菜单类型
     * @return list
     */
    @Override
    public List<SysPower> getMdpUserMenuLimits(String personId,String type)throws Exception{
        List<String> list = new ArrayList<String>();
        // Roles come from the platform's own t_mdp_person_role table, and only for a person whose
        // row has verify_state '3' and if_delete '0'. A person in any other state gets an empty
        // list.
        StringBuilder select = new StringBuilder("select distinct u.ID "
                + " \"id\",u.CODE \"code\",u.ICON \"icon\",u.LINK \"link\" "
                + ",u.LINK_DO \"link_do\",u.LINK_PAGE \"link_page\""
                + "\t,u.NAME \"name\" ,u.NOTE \"note\" ,u.OBJ_NAME \"obj_name\"" 
                + "\t,u.ORDERNUM \"ordernum\""
                + "\t,u.PARENT_ID \"parent_id\""
                + "\t,u.PERMISSION \"permission\""
                + "\t,u.POWER_TYPE \"power_type\"" 
                + "\t,u.STATUS \"status\"" 
                + "\t,u.TYPE \"type\"" 
                + "\t from t_upms_sysrole_power y,t_upms_syspower u "
                + "where  u.status='1' and  y.syspower_id=u.id "
                + "And (y.sysrole_id in (select sys_role_id from t_mdp_person p, "
                + "t_mdp_person_role t  " 
                + "where p.person_id=t.person_id and p.verify_state='3' and if_delete='0' " 
                + "and t.person_id = ?)  )");
        list.add(personId);
        // Same optional subtree filter as getPoliceMenuLimits, with type bound as the starting
        // parent_id.
        if(StringUtils.isNotBlank(type)){
            select.append(" and  u.id in (select id from "
                    + "t_upms_syspower connect by prior id = parent_id start with parent_id= ?)");
            list.add(type);
        }
        return (List<SysPower>) this.baseDao.getListBySQL(select.toString(), list.toArray(), SysPower.class);
    }

    /**
     * 查询角色0下的开发平台菜单
     * 
     * @return list
     */
    @Override
    public List<SysPower> getMdpUserMenuListsYK(){
    	 List<String> list = new ArrayList<String>();
        // Returns the menus of role '0' alone, independent of any person.
        StringBuilder select = new StringBuilder("select distinct u.ID  "
                + "\"id\",u.CODE \"code\",u.ICON \"icon\",u.LINK \"link\" "
                + ",u.LINK_DO \"link_do\",u.LINK_PAGE \"link_page\"" 
                + "\t,u.NAME \"name\" ,u.NOTE \"note\" ,u.OBJ_NAME \"obj_name\""
                + "\t,u.ORDERNUM \"ordernum\"" + "\t,u.PARENT_ID \"parent_id\"" 
                + "\t,u.PERMISSION \"permission\"" + "\t,u.POWER_TYPE \"power_type\"" 
                + "\t,u.STATUS \"status\"" 
                + "\t,u.TYPE \"type\"" + "\t"
                + " from t_upms_sysrole_power y,t_upms_syspower u "
                + "where  u.status='1' and  y.syspower_id=u.id  and y.sysrole_id='0'");
        // The start value is written into the SQL text instead of bound, so the parameter array
        // passed below is empty.
        select.append(" and  u.id in (select id from t_upms_syspower connect by prior id = parent_id start with parent_id= '");
        select.append("-1");
        select.append("')");
    	return (List<SysPower>) this.baseDao.getListBySQL(select.toString(),list.toArray(),  SysPower.class);
    }
}
