/*
 * Declares storage for temporary person records. It covers save, update, delete and fetch by id, a
 * paged query driven by a PersonTmpBean, lookups by code, mobile or identifier, and boolean checks
 * on code, mobile and identifier that also take an id.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.bean.PersonTmpBean;
import com.ralvalor.pams.bims.entity.PersonTmp;
import com.ralvalor.pams.common.util.Page;

import java.util.List;

public interface PersonTmpDao {

    public void save(PersonTmp entity);

    public void update(PersonTmp entity);

    public void delete(String id);

    public PersonTmp getById(String id);

    public List<PersonTmp> queryList(PersonTmpBean entityBean, Page page);

    public List<PersonTmp> getByCode(String code);

    public List<PersonTmp> getByMobile(String mobile);

    public List<PersonTmp> getByIdentifier(String identifier);

    public boolean checkCode(String code, String id);

    public boolean checkMobile(String mobile, String id);

    public boolean checkIdentifier(String identifier, String id);

}
