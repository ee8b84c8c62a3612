/*
 * Declares storage of extra person data: save or update one record, read it by person id, and read
 * the records for a list of person ids.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.PersonExtra;

import java.util.List;

public interface PersonExtraDao {

    public void saveOrUpdatePersonExtra(PersonExtra personExtra);

    public PersonExtra getPersonExtraByPersonId(String personId);

    /**
     * 根据人员id集合查询人员的额外信息列表
     * 
     * @param personIds
     * @return
     */
    public List<PersonExtra> getPersonExtraByPersonIds(List<String> personIds);
}
