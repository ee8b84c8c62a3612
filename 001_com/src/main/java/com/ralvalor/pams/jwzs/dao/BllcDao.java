/*
 * Declares the persistence operations for BLLC records: lookup by numeric id, filtered paged
 * listing, listing by parent key, create, update, delete, and deleting a record together with its
 * descendants.
 */
package com.ralvalor.pams.jwzs.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.BLLCBean;
import com.ralvalor.pams.jwzs.entity.BLLC;

import java.util.List;

public interface BllcDao {

    public BLLC queryById(int id);

	public List<BLLC> queryList(BLLCBean bLLCBean, Page page);

    public BLLC save(BLLC bean);

    public void update(BLLC bean);

    public void delete(BLLC bean);
    
    public List<BLLC> queryByPid(String pid);
    
    public void deleteAndChild(String id);

}
