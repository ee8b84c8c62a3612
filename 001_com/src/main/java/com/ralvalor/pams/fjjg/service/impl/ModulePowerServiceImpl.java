/*
 * Keeps the ModulePower rows that record which modules each fjId holds, each new row starting with
 * an inputNum of 0. initModulePower gives each listed fjId one row for every module in state "0".
 * authModule compares the module ids stored for one fjId with a requested list and adds or removes
 * rows until the two match. Removing a module also deletes that fjId's state "0" input
 * applications for it.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.fjjg.bean.InputApplyBean;
import com.ralvalor.pams.fjjg.bean.ModuleBean;
import com.ralvalor.pams.fjjg.bean.ModulePowerBean;
import com.ralvalor.pams.fjjg.dao.InputApplyDao;
import com.ralvalor.pams.fjjg.dao.ModuleDao;
import com.ralvalor.pams.fjjg.dao.ModulePowerDao;
import com.ralvalor.pams.fjjg.entity.Module;
import com.ralvalor.pams.fjjg.entity.ModulePower;
import com.ralvalor.pams.fjjg.mobile.bean.ModuleAuthBean;
import com.ralvalor.pams.fjjg.service.ModulePowerService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class ModulePowerServiceImpl implements ModulePowerService {

    @Autowired
    private ModuleDao moduleDao;

    @Autowired
    private ModulePowerDao modulePowerDao;

    @Autowired
    private InputApplyDao inputApplyDao;

    @Override
    public void initModulePower(List<String> fjIds) {
        // The module query runs before the empty check, so it runs even when fjIds is empty. The
        // rows added equal fjIds times modules; for example, 2 ids and 5 modules add 10 rows.
        ModuleBean bean = new ModuleBean();
        bean.setState("0");
        List<Module> modules = moduleDao.queryList(bean);
        if ( CollectionUtils.isEmpty(fjIds) || CollectionUtils.isEmpty(modules) ) {
            return;
        }

        ModulePower power = null;
        for ( String fjId : fjIds ) {
            for ( Module module : modules ) {
                power = new ModulePower();
                power.setModuleId(module.getId());
                power.setFjId(fjId);
                power.setInputNum(0);
                modulePowerDao.add(power);
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void authModule(ModuleAuthBean bean) throws Exception {
        ModulePowerBean queryBean = new ModulePowerBean();
        queryBean.setFjId(bean.getFjId());
        List<ModulePower> list = modulePowerDao.query(queryBean, null);

        // The module ids already stored for this fjId form the current set that is compared with
        // the request below.
        List<String> modules = new ArrayList<String>();
        for ( ModulePower power : list ) {
            modules.add(power.getModuleId());
        }

        List<String> requestModules = bean.getModuleIds();

        // 需要增加的模块
        List<String> addModuleList = new ArrayList<String>(requestModules);
        addModuleList.removeAll(modules);
        // 需要取消的模块
        List<String> removeModuleList = new ArrayList<String>(modules);
        removeModuleList.removeAll(requestModules);

        // Both calls run in this method's transaction, so an exception in either undoes the rows
        // already changed.
        addModule(bean.getFjId(), addModuleList);
        removeModule(bean.getFjId(), removeModuleList);
    }

    private void addModule(String fjId, List<String> addModuleList) {
        if ( CollectionUtils.isEmpty(addModuleList) ) {
            return;
        }

        ModulePower power = null;
        for ( String moduleId : addModuleList ) {
            power = new ModulePower();
            power.setFjId(fjId);
            power.setModuleId(moduleId);
            // New grants start at inputNum 0, the same as rows made by initModulePower.
            power.setInputNum(0);
            modulePowerDao.add(power);
        }
    }

    private void removeModule(String fjId, List<String> removeModuleList) {
        if ( CollectionUtils.isEmpty(removeModuleList) ){
            return;
        }

        // The two query beans are built once and only their moduleId changes in the loop, so each
        // removal targets this fjId and one module.
        ModulePowerBean bean = new ModulePowerBean();
        bean.setFjId(fjId);

        InputApplyBean applyBean = new InputApplyBean();
        applyBean.setFjId(fjId);
        applyBean.setState("0");

        for ( String moduleId: removeModuleList ){
            bean.setModuleId(moduleId);
            applyBean.setModuleId(moduleId);
            // State "0" input applications for the module are removed along with its ModulePower
            // row, so none remains for a module the fjId no longer holds.
            inputApplyDao.remove(applyBean);
            modulePowerDao.remove(bean);
        }
    }
}
