/*
 * Declares the persistence operations for FLFG records: lookup by id, filtered paged listing,
 * create, update, delete, and deleting a record together with its descendants.
 */
package com.ralvalor.pams.jwzs.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.FLFGBean;
import com.ralvalor.pams.jwzs.entity.FLFG;

import java.util.List;

public interface FlfgDao {

    public FLFG queryById(int id);

	public List<FLFG> queryList(FLFGBean fLFGBean, Page page);

    public FLFG save(FLFG bean);

    public void update(FLFG bean);

    public void delete(FLFG bean);
    
    public void deleteAndChild(String id);

}
