/*
 * Stores and looks up development-platform person records. Single-record create, update, delete
 * and lookup delegate to BaseDao, while the list query builds native SQL from whichever filters in
 * QueryParamPoliceAndMDP are set. Each filter appends a clause, and when that clause has
 * placeholders it pushes the matching values onto one list in the same order. Clause order and
 * value order must therefore be changed together. The same from-and-where text feeds both a count
 * query and a select ordered by newest create_date, and BaseDao uses the pair for paging.
 */
package com.ralvalor.pams.syn.dao.impl;

import com.ralvalor.pams.bims.util.BimsUtil;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syn.bean.QueryParamPoliceAndMDP;
import com.ralvalor.pams.syn.dao.PersonMDPDao;
import com.ralvalor.pams.syn.entity.MDPPerson;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * PersonDao实现类.
 */
@Repository
public class PersonMDPDaoImpl implements PersonMDPDao {
    
    @Autowired
    private BaseDao baseDao;
    
    /**
     * 保存用户实体.
     * @param person 用户实体
     * @return 用户实体对象
     */
    @Override
    public MDPPerson save(MDPPerson person) {
        baseDao.create(person);
        // Returns the same instance that was passed in, once BaseDao has created it.
        return person;
    }
    
    
    /**
     * 更新用户实体.
     * @param person 用户实体
     */
    @Override
    public void update(MDPPerson person) {
        baseDao.update(person);
    }
    
    /**
     * 删除用户实体.
     * @param person 用户实体
     */
    @Override
    public void delete(MDPPerson person) {
        baseDao.delete(person);
    }
    
    /**
     * 获取用户实体.
     * @param id 用户主键
     * @return 用户实体
     */
    @Override
    public MDPPerson getById(String id) {
        return (MDPPerson) baseDao.getObjectById(MDPPerson.class, id);
    }
    
    /**
     * 根据用户标识获取未删除的用户实体.
     * @param indentifier 用户标识
     * @return 用户实体
     */
    @Override
    public MDPPerson getByIdentifier(String indentifier) {
        // Rows whose ifDelete is anything other than '0' are not found.
        return (MDPPerson)baseDao.getObjectByHQL("from MDPPerson where identifier = ? and ifDelete ='0'", new String[]{indentifier});
    }
    
    /**
     * 查询用户列表
     * 
     * @param param 查询参数
     * @param page 分页信息
     * @return 用户实体列表
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<MDPPerson> queryMDPPersonList(QueryParamPoliceAndMDP param,Page page) {
        // "where 1=1" lets every optional filter start with " and". A null param gives an
        // unfiltered query over all rows.
        StringBuffer sb = new StringBuffer("from t_mdp_person p where 1=1");
        List<String> list = new ArrayList<String>();
        if (param != null) {
            if (StringUtils.isNotBlank(param.getId())) {
                sb.append(" and p.person_id = ?");
                list.add(param.getId());
            }
            if (StringUtils.isNotBlank(param.getDepId())) {
                sb.append(" and p.dep_id = ?");
                list.add(param.getDepId());
            }
            // 按管控单位过滤，isContain为真时包含下级单位
            if(param.isContain()){
            	if (StringUtils.isNotBlank(param.getControlDep())) {
            		sb.append(" and p.SERVICE_DEP_ID in ( "+BimsUtil.getChildDepsSql(param.getControlDep())+" ) ");
            	}
            }else{
            	if (StringUtils.isNotBlank(param.getControlDep())) {
	            	// Each comma-separated id gets its own placeholder. For example, "d1,d2" adds
	            	// two values and builds "?,?,", and the substring then trims the trailing
	            	// comma to give "?,?".
	            	String [] depsArray = param.getControlDep().split(",");
	            	String depIds = "";
	            	for(String depId:depsArray){
	            		depIds +="?,";
	            		list.add(depId);
	            	}
	            	depIds= depIds.substring(0, depIds.length()-1);
	        		sb.append(" and p.SERVICE_DEP_ID in ( "+depIds+" ) ");
            	}
            }
            if (StringUtils.isNotBlank(param.getName())) {
                sb.append(" and p.person_name like ?");
                // Matches the name anywhere in person_name: "Li" is bound as "%Li%".
                list.add("%"+param.getName()+"%");
            }
            if (param.getPersonType() != null &&  param.getPersonType().length() > 0 ) {
                StringBuffer typeConditionSB = new StringBuffer();
                // Each character of personType is one type code. For example, "12" binds "1" and
                // "2" and builds "p.person_type = ? or p.person_type = ? or"; dropping the last
                // two characters removes the trailing "or".
                char[] types = param.getPersonType().toCharArray();
                for(char type : types){
                    typeConditionSB.append(" p.person_type = ? or");
                    list.add(new String(new char[]{type}));
                }
               String typeConfition = typeConditionSB.toString();
               typeConfition = typeConfition.substring(0, typeConfition.length()-2);
                sb.append(" and (").append(typeConfition).append(")");
            }
            if (StringUtils.isNotBlank(param.getIdentifier())) {
                sb.append(" and p.identifier = ?");
                list.add(param.getIdentifier());
            }
            if (StringUtils.isNotBlank(param.getVerifyState())) {
                sb.append(" and p.verify_state = ?");
                list.add(param.getVerifyState());
            }
            if (StringUtils.isNotBlank(param.getIfDelete())) {
                sb.append(" and p.if_delete = ?");
                list.add(param.getIfDelete());
            }
            if (StringUtils.isNotBlank(param.getCode())) {
                sb.append(" and p.code = ?");
                list.add(param.getCode());
            }
            if (StringUtils.isNotBlank(param.getRoleId())) {
                // Keeps only persons that hold the given role in t_mdp_person_role.
                sb.append(" and p.person_id in (select person_id from t_mdp_person_role r where r.sys_role_id = ?) ");
                list.add(param.getRoleId());
            }
        }
        String[] values = list.toArray(new String[] {});
        String select = "select p.* "+sb.toString() + " order by p.create_date desc";
        // The count query shares the filters but not the order by.
        String selectCount = "select count(p.person_id) "+sb.toString();
        // BaseDao receives both queries, the values and page, so it can fill in the paging
        // information and return one page of mapped rows.
        return (List<MDPPerson>) this.baseDao.getListBySQL(selectCount, select, values, page, MDPPerson.class);
    }
}
