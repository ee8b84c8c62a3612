/*
 * Declares person persistence: create, update, delete and look up persons by id, identifier or
 * HQL, and list them through HQL or SQL with optional paging. SQL rows can also be mapped into
 * export, tree and terminal beans. It also adds and removes the mobile records tied to a person,
 * including mobile records that have no person.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

/**
 * @Description: 用户信息 提供HQL SQL的增删改查接口。
 */
public interface PersonDao {

    String addPerson(Person person);

    String addMobile(Mobile mobile);

    void deleteMobile(String personId);

    void deleteNoPersonMobile();

    void deletePerson(Person person);

    void updatePerson(Person person);

    Person queryPersonById(String personId);

    /**
     * Returns the person with flag '0' whose identifier matches, found through an HQL lookup.
     */
    Person getUserByIdentifer(String identifier);

    List<Person> queryPersonListByHql(String sql, String cntSql, Object[] os, Page page);

    List<Person> queryPersonListBySql(String sql, String cntSql, Object[] os, Page page);

    Person queryPersonByHql(String strHql, String [] strings);

    /**
     * 查询用于导出Excel的PersonExcel类对象
     * 
     * @param sql
     * @param cntSql
     * @param os
     * @param page
     * @return
     */
    List<PersonExcel> queryPersonExcelListBySql(String sql, String cntSql, Object[] os, Page page);

    List<Person> queryPersonListBySql(String sql);

    List<Person> queryPersonListBySql(String sql, Object[] os);

    public List<TreePerson> queryTreePersonBySql(String sql, Object[] os);

    /**
     * 根据id集合查询人员列表
     * 
     * @param ids
     * @return
     */
    public List<Person> queryPersonListByIds(List<String> ids);
    /**
     * 根据人员id查询绑定的手机imei号列表
     * @param personId
     * @return
     */
    public List<PersonTerminal> queryPersonImeiList(String personId);
    
    /**
     * With isContainedInvalid false, persons whose flag is 1 are left out.
     */
    List<Person> queryAllPersonList(boolean isContainedInvalid);
}
