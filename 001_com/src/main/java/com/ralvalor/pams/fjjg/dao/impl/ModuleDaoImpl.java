/*
 * Reads Module entities through the injected BaseDao, by HQL with an optional state filter or
 * directly by id.
 */
package com.ralvalor.pams.fjjg.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.fjjg.bean.ModuleBean;
import com.ralvalor.pams.fjjg.dao.ModuleDao;
import com.ralvalor.pams.fjjg.entity.Module;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * 文件简述：功能模块库
 */
@Repository
public class ModuleDaoImpl implements ModuleDao {

    @Autowired
    private BaseDao baseDao;

    @Override
    public List<Module> queryList(ModuleBean bean) {
        String select = " from Module where 1=1 ";
        List<Object> param = new ArrayList<>();
        // The state filter applies only when it has text; otherwise every Module is returned.
        if(StringUtils.hasText(bean.getState())){
            select +=" and state = ? ";
            param.add(bean.getState());
        }
        return (List<Module>) baseDao.getListByHQL(select, param.toArray());
    }

    @Override
    public Module queryById(String id) {
        // Looks up by entity class and id; the result is cast to Module.
        return (Module) baseDao.getObjectById(Module.class, id);
    }
}
