/*
 * Service contract for PersonControl records with the same four operations as PersonControlDao:
 * lookup by id, a filtered and paged list, saving a new record and updating one.
 */
package com.ralvalor.pams.lsbk.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.PersonControlBean;
import com.ralvalor.pams.lsbk.entity.PersonControl;

import java.util.List;

public interface PersonControlService {

    public PersonControl queryById(String id);


    public List<PersonControl> queryList(PersonControlBean personControlBean, Page page);

    /**
     * 保存人员控制信息
     * @param bean
     * @return
     */
    public PersonControl save(PersonControl bean);

    /**
     * 修改人员控制信息
     * @param bean
     */
    public void update(PersonControl bean);

}
