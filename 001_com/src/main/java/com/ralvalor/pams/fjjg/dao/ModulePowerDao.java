/*
 * Declares data access for ModulePower records: bulk delete by fjId list, delete by filter bean,
 * insert, update, and a paged, filtered query.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.ModulePowerBean;
import com.ralvalor.pams.fjjg.entity.ModulePower;

import java.util.List;

/**
 * 文件简述：功能模块与公安机关权限对应关系dao
 */
public interface ModulePowerDao {

    void removeAll(List<String> fjIds);

    void remove(ModulePowerBean modulePowerBean);

    void add(ModulePower modulePower);

    void update(ModulePower modulePower);

    List<ModulePower> query(ModulePowerBean queryBean,Page page);
}
