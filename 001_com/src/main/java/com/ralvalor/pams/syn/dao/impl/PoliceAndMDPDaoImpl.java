/*
 * Searches and loads MDPAndPolice people records and their roles through BaseDao. Each query is
 * built as HQL or SQL text with ? placeholders, plus a String array whose values are in the same
 * order as the placeholders. The paged search builds one where-clause and uses it for both a count
 * query and an ordered row query.
 */
package com.ralvalor.pams.syn.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syn.bean.MDPPersonRoleBean;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.dao.PoliceAndMDPDao;
import com.ralvalor.pams.syn.entity.MDPAndPolice;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 高端群众数据库操作层实现类
 *
 */
@Repository
public class PoliceAndMDPDaoImpl implements PoliceAndMDPDao {

    /**
     * Every query in this class is run through this DAO, using the query text and value arrays
     * built here.
     */
    @Autowired
    private BaseDao baseDao;

    /**
     * Each filter that is set appends one and-clause and adds its values to list in placeholder
     * order. A null paramBean, or one with no filters set, leaves only where 1 = 1, so every row
     * is eligible for the page.
     */
    @Override
    public List<MDPAndPolice> querySynMDPPersonList(QueryParamPoliceAndMDP paramBean, Page page) {
        StringBuffer sb = new StringBuffer("from MDPAndPolice where 1 = 1");
        List<String> list = new ArrayList<String>();
        if (paramBean != null) {
            // 用户ID
            if (StringUtils.isNotBlank(paramBean.getId())) {
                sb.append(" and id = ?");
                list.add(paramBean.getId());
            }
            // 部门id
            if (StringUtils.isNotBlank(paramBean.getDepId())) {
                sb.append(" and depId = ?");
                list.add(paramBean.getDepId());
            }
            // 用户姓名
            if (StringUtils.isNotBlank(paramBean.getName())) {
                sb.append(" and name like ?");
                list.add("%" + paramBean.getName() + "%");
            }
            // 姓名、用户名、证件号的模糊查询，用于模糊查询
            if (StringUtils.isNotBlank(paramBean.getNameOrCodeOrIdentifier())) {
                // The same %-wrapped term is added three times, once per placeholder, so ab
                // matches %ab% in name, code or identifier.
                sb.append(" and (name like ? or code like ? or identifier like ?)");
                list.add("%" + paramBean.getNameOrCodeOrIdentifier() + "%");
                list.add("%" + paramBean.getNameOrCodeOrIdentifier() + "%");
                list.add("%" + paramBean.getNameOrCodeOrIdentifier() + "%");
            }
            // personType 的每个字符为一种人员类型，按“或”条件匹配
            if(paramBean.getPersonType()!=null
                    &&paramBean.getPersonType().length()>0){
                // Unlike the other filters, this one only needs a non-empty string, so space
                // characters also become type values.
                StringBuffer typeConditionSB = new StringBuffer();
                char[] types =paramBean.getPersonType().toCharArray();
                for(char type : types){
                    typeConditionSB.append(" personType = ? or");
                    list.add(new String(new char[]{type}));
                }
                String typeConfition = typeConditionSB.toString();
                // For personType "12" the loop gives " personType = ? or personType = ? or" with
                // values "1" and "2". Cutting the last two characters drops the trailing or,
                // giving " and ( personType = ? or personType = ? )".
                typeConfition = typeConfition.substring(0,
                        typeConfition.length()-2);
                sb.append(" and (").append(typeConfition).append(")");
            }
            // 身份证号
            if (StringUtils.isNotBlank(paramBean.getIdentifier())) {
                sb.append(" and identifier = ?");
                list.add(paramBean.getIdentifier());
            }
            // 用户认证状态
            if (StringUtils.isNotBlank(paramBean.getVerifyState())) {

                // With "3", rows whose personType is '2' also pass whatever their verifyState is.
                // Both branches have one placeholder, so a single value follows.
                if ("3".equals(paramBean.getVerifyState())) {
                    sb.append(" and ( personType = '2' or verifyState = ?)");
                } else {
                    sb.append(" and  verifyState = ? ");
                }
                list.add(paramBean.getVerifyState());
            }
            // 是否删除
            if (StringUtils.isNotBlank(paramBean.getIfDelete())) {
                sb.append(" and ifDelete = ?");
                list.add(paramBean.getIfDelete());
            }
            // 用户名
            if(StringUtils.isNotBlank(paramBean.getCode())) {
                sb.append(" and code = ?");
                list.add(paramBean.getCode());
            }
        }
        String[] values = list.toArray(new String[0]);
        // Only the row query is sorted. The count query reuses the same where-text, and both bind
        // the same values.
        String select = sb.toString()+ " order by lastUpdateTime desc";
        String selectCount = "select count(*) " + sb.toString();
        return (List<MDPAndPolice>) baseDao.getListByHQL(selectCount, select, values, page);
    }

    @Override
    public MDPAndPolice getByIdentifierOrCode(String identifier) {
        // identifier is bound to both placeholders, so the input matches either the identifier or
        // the code column. Only rows with ifDelete '0' are returned.
        return (MDPAndPolice)baseDao.getObjectByHQL("from MDPAndPolice where " +
                "(identifier = ? or code = ?) and ifDelete ='0'",
                new String[]{identifier, identifier});
    }

    @Override
    public MDPAndPolice getByIdentifierOrCodeIgnoreCase(String identifier) {
        // Both columns and the input are upper-cased, so abc matches ABC.
        return (MDPAndPolice)baseDao.getObjectByHQL("from MDPAndPolice where " +
                        "(upper(identifier) = upper(?) or upper(code) = upper(?)) and ifDelete ='0'",
                new String[]{identifier, identifier});
    }

    @Override
    public MDPAndPolice getById(String id){
        // Looks up by primary key with no ifDelete filter, unlike the two lookups above.
        return (MDPAndPolice)baseDao.getObjectById(MDPAndPolice.class, id);
    }

    @Override
    public List<MDPPersonRoleBean> queryMDPPersonRole(String[] personIds) {
        // Null or empty input returns null, not an empty list, so no empty in () clause is ever
        // built.
        if (personIds == null || personIds.length < 1){
            return null;
        }
        List<String> list = new ArrayList<String>();
        // The quoted aliases personId, roleId and roleName are the names used to fill
        // MDPPersonRoleBean. distinct removes repeated person-role pairs.
        String sql = "select distinct p.person_id as \"personId\"," +
                " p.sys_role_id as \"roleId\", r.name as \"roleName\" " +
                "from t_mdp_person_role p, t_upms_role r " +
                " where p.sys_role_id=r.id and p.person_id in (";
        for (String personId : personIds){
            sql+="?,";
            list.add(personId);
        }
        // For three ids the loop leaves "?,?,?," and this drops the last comma before the closing
        // parenthesis.
        sql = sql.substring(0,sql.length()-1);
        sql+=")";
        String[] values = list.toArray(new String[0]);
        return (List<MDPPersonRoleBean>)baseDao.getListBySQL(sql, values, MDPPersonRoleBean.class);
    }

    @Override
    public List<MDPPersonRoleBean> queryMDPPoliceRole(String personId) {
        List<String> list = new ArrayList<String>();
        // The first ? is cast to varchar2(32) and returned as personId, so every row carries the
        // requested id. A role is included if the person holds it in T_UPMS_PERSON_ROLE or its id
        // is '1' or '2'. In either case its id must be one of '0','1','2','3','4'.
        String sql = "select distinct cast(?" +
                " as varchar2(32)) as \"personId\", r.id as \"roleId\"," +
                " r.name as \"roleName\" from  " +
                "t_upms_role r " +
                " where " +
                " (r.id in (select p.sys_role_id " +
                "from T_UPMS_PERSON_ROLE p where p.person_id =? ) or (r.id = '"
                +"1"
                +"' or r.id = '"+"2"+"') )" +
                "and r.id in ('0','1','2','3','4')";
        // 第一个参数为返回列中的人员ID，第二个为查询条件中的人员ID
        list.add(personId);
        list.add(personId);
        String[] values = list.toArray(new String[0]);
        return (List<MDPPersonRoleBean>)baseDao.getListBySQL(sql, values, MDPPersonRoleBean.class);
    }


}
