/*
 * Declares the service operations on FLFG records: id lookup, filtered paged listing, create,
 * update, delete, and subtree deletion.
 */
package com.ralvalor.pams.jwzs.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.jwzs.bean.FLFGBean;
import com.ralvalor.pams.jwzs.entity.FLFG;

import java.util.List;

public interface FlfgService {

    public FLFG queryById(int id);

    public List<FLFG> queryList(FLFGBean fLFGBean, Page page);

    public FLFG save(FLFG fLFG);

    public void update(FLFG fLFG);

    public void delete(FLFG fLFG);
    
    public void deleteAndChild(String id);

}
