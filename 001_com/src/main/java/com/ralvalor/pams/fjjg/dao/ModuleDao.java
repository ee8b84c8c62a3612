/*
 * Declares lookups for Module records: a filtered list and a single fetch by id.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.fjjg.bean.ModuleBean;
import com.ralvalor.pams.fjjg.entity.Module;

import java.util.List;

/**
 * 文件简述：功能模块库
 */
public interface ModuleDao {

    List<Module> queryList(ModuleBean bean);

    Module queryById(String id);
}
