/*
 * Data-access contract for PersonControl records: load one by id, page through records filtered by
 * a PersonControlBean, insert a new record, and update an existing one.
 */
package com.ralvalor.pams.lsbk.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.PersonControlBean;
import com.ralvalor.pams.lsbk.entity.PersonControl;

import java.util.List;

public interface PersonControlDao {

    public PersonControl queryById(String id);

    public List<PersonControl> queryList(PersonControlBean personControlBean, Page page);

    public PersonControl save(PersonControl bean);

    public void update(PersonControl bean);

}
