/*
 * Implements person persistence on BaseDao. Entity writes and id lookups use the entity API, and
 * queries go through HQL or through SQL mapped to Person, PersonExcel, TreePerson or
 * PersonTerminal. Mobile cleanup runs as native deletes on T_BIMS_MOBILE. Lookups by a list of ids
 * are split into batches of 500 so each IN clause stays bounded, and the batch results are
 * appended in order.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.bean.PersonTerminal;
import com.ralvalor.pams.bims.bean.TreePerson;
import com.ralvalor.pams.bims.dao.PersonDao;
import com.ralvalor.pams.bims.entity.Mobile;
import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.entity.PersonExcel;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * 用户信息 提供HQL SQL的增删改查实现。
 * 
 */
@Repository
public class PersonDaoImpl implements PersonDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public String addPerson(Person person) {
        // Stamps the current time in epoch milliseconds before create, so every person added here
        // carries its creation time; updatePerson does not touch this field.
        person.setTimestamp(new Date().getTime());
        return (String) baseDao.create(person);
    }

    @Override
    public void deletePerson(Person person) {
        baseDao.delete(person);
    }

    @Override
    public void updatePerson(Person person) {
        baseDao.update(person);
    }

    @Override
    public Person queryPersonById(String personId) {
        return (Person) baseDao.getObjectById(Person.class, personId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Person> queryPersonListByHql(String sql, String cntSql, Object[] os, Page page) {
        return (List<Person>) baseDao.getListByHQL(sql, cntSql, os, page);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Person> queryPersonListBySql(String sql, String cntSql, Object[] os, Page page) {
        return (List<Person>) baseDao.getListBySQL(sql, cntSql, os, page, Person.class);
    }

    @Override
    public Person queryPersonByHql(String strHql, String[] strings) {
        return (Person) baseDao.getObjectByHQL(strHql, strings);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<PersonExcel> queryPersonExcelListBySql(String sql, String cntSql, Object[] os, Page page) {
        return (List<PersonExcel>) baseDao.getListBySQL(sql, cntSql, os, page, PersonExcel.class);
    }

    @Override
    public String addMobile(Mobile mobile) {
        return (String) baseDao.create(mobile);
    }

    @Override
    public void deleteMobile(String personId) {
        // Removes every mobile row bound to the given person in one native statement.
        baseDao.updateBySql("delete T_BIMS_MOBILE where  PERSON_ID=?", new String[] {personId });
    }

    @Override
    public void deleteNoPersonMobile() {
        // Clears mobile rows that are not attached to any person; the statement has no
        // placeholders, so null is passed as the parameter array.
        baseDao.updateBySql("delete T_BIMS_MOBILE where  PERSON_ID is null", null);
    }

    /**
     * 传入sql，将取列表的封装成Person对象 用于特定类型的person sql 查询
     * 
     * @param sql
     * @return
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Person> queryPersonListBySql(String sql) {

        // Hands off to the SQL list query with no parameters, for statements without placeholders.
        return (List<Person>) baseDao.getListBySQL(sql, null, Person.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Person> queryPersonListBySql(String sql, Object[] os) {

        return (List<Person>) baseDao.getListBySQL(sql, os, Person.class);
    }

    /**
     * 根据身份证号查询用户
     */
    @Override
    public Person getUserByIdentifer(String identifier) {
        // Only persons with flag '0' match; the identifier is bound as a string to the single
        // placeholder.
        String selectHql = "from Person as person where person.flag='0' and person.identifier=?";
        String[] values = new String[1];
        values[0] = identifier;
        return queryPersonByHql(selectHql, values);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TreePerson> queryTreePersonBySql(String sql, Object[] os) {

        return (List<TreePerson>) baseDao.getListBySQL(sql, os, TreePerson.class);
    }

    public List<Person> queryPersonListByIds(List<String> ids) {
        List<Person> personList = new ArrayList<Person>();
        if(!CollectionUtils.isEmpty(ids)){
            // nameKeys names the :ids parameter, so the sublist placed in the parameter array is
            // bound to it by name.
            String select = "select * from t_person where id in (:ids)";
            List<String> nameKeys = new ArrayList<String>();
            nameKeys.add("ids");
            // in查询按每批500个分次执行
            int count = ids.size()/500;
            if (ids.size()%500 > 0) {
                count++;
            }
            List<String> qids = null;
            int startIndex, endIndex;
            for (int i = 1; i <= count; i++) {
                startIndex = (i - 1) * 500;
                // The last batch ends at the list size instead of i * 500; for 1201 ids the
                // batches cover 0-500, 500-1000 and 1000-1201.
                endIndex = i == count ? ids.size() : i * 500;
                qids = ids.subList(startIndex, endIndex);
                // subList is a view of ids, so the caller's list must not change structurally
                // while the loop runs.
                personList.addAll((Collection<? extends Person>) baseDao.getListBySQL(select, new Object[]{qids}, Person.class, nameKeys));
            }
        }
        // A null or empty ids list returns an empty list, never null.
        return personList;
    }

    public List<PersonTerminal> queryPersonImeiList(String personId) {
        String sql = "select * from t_person_terminal where personId=?";
        return (List<PersonTerminal>) baseDao.getListBySQL(sql, new String[] { personId }, PersonTerminal.class);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public List<Person> queryAllPersonList(boolean isContainedInvalid) {
        String strHql = " from Person ";
        if(!isContainedInvalid){
            // Persons whose flag is 1 are left out unless invalid ones are requested.
            strHql += " where flag != 1";
        }
        return (List<Person>) baseDao.getListByHQL(strHql, null);
    }

}
