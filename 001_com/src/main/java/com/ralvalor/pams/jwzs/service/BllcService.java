/*
 * Declares the service operations on BLLC records: id lookup, filtered paged listing, listing by
 * parent key, create, update, delete, and subtree deletion.
 */
package com.ralvalor.pams.jwzs.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.BLLCBean;
import com.ralvalor.pams.jwzs.entity.BLLC;

import java.util.List;

public interface BllcService {

    public BLLC queryById(int id);

    public List<BLLC> queryList(BLLCBean bLLCBean, Page page);

    public BLLC save(BLLC bLLC);

    public void update(BLLC bLLC);

    public void delete(BLLC bLLC);
    
    public  List<BLLC> queryByPid(String pid);
    
    public void deleteAndChild(String id);

}
