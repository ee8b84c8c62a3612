/*
 * Implements extra person storage on BaseDao. A record is saved or updated in one call and read by
 * getObjectById with the person id as its key. A batch of records is read by native SQL on
 * T_PERSON_EXTRA, with the id list bound to a named parameter.
 */
package com.ralvalor.pams.bims.dao.impl;

import com.ralvalor.pams.bims.dao.PersonExtraDao;
import com.ralvalor.pams.bims.entity.PersonExtra;
import com.ralvalor.pams.common.basedao.BaseDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class PersonExtraDaoImpl implements PersonExtraDao {
    
    @Autowired
    private BaseDao baseDao;

    public void saveOrUpdatePersonExtra(PersonExtra pe) {
        baseDao.saveOrUpdate(pe);
    }
    
    public PersonExtra getPersonExtraByPersonId(String personId) {
        // The person id is passed as the entity id, so the extra record is keyed by its person.
        return (PersonExtra) baseDao.getObjectById(PersonExtra.class, personId);
    }
    
    @Override
    public List<PersonExtra> getPersonExtraByPersonIds(List<String> personIds) {
        List<String> nameKeys = new ArrayList<String>();
        nameKeys.add("personIds");
        // Unlike queryPersonListByIds, this method does no batching, so the whole id list goes
        // into one IN clause.
        return (List<PersonExtra>) baseDao.getListBySQL("select * from T_PERSON_EXTRA where person_id in (:personIds)", 
                new Object[]{personIds}, PersonExtra.class, nameKeys);
    }

}
