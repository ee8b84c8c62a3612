/*
 * Returns a page of operate-log rows as beans, each with the module name and with the names and
 * department names of the fjId and mjId persons added. The paged native query is limited by
 * controlDepIds and controlPolices. Each row then costs one module lookup and two person lookups.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.fjjg.bean.OperateLogBean;
import com.ralvalor.pams.fjjg.dao.ModuleDao;
import com.ralvalor.pams.fjjg.dao.OperateLogDao;
import com.ralvalor.pams.fjjg.entity.Module;
import com.ralvalor.pams.fjjg.entity.OperateLog;
import com.ralvalor.pams.fjjg.service.OperateLogService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class OperateLogServiceImpl implements OperateLogService {

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private OperateLogDao operateLogDao;

    @Autowired
    private ModuleDao moduleDao;

    @Override
    public List<OperateLogBean> getList(OperateLogBean queryBean, String controlDepIds, String controlPolices, Page page) throws Exception {
        List<OperateLogBean> result = new ArrayList<OperateLogBean>();
        List<OperateLog> list = operateLogDao.queryNativeByPage(queryBean, controlDepIds, controlPolices, page);
        // An empty or null query result returns an empty list rather than null.
        if(CollectionUtils.isEmpty(list)) {
            return result;
        }

        OperateLogBean bean = null;
        Module module = null;
        for ( OperateLog operateLog : list ) {
            module = moduleDao.queryById(operateLog.getModuleId());
            bean = new OperateLogBean();
            // Copying first puts the row's fjId and mjId on the bean for the person lookups; only
            // properties with matching names and types are copied.
            BeanUtils.copyProperties(operateLog, bean);

            Person fj = userManageService.queryPersonById(bean.getFjId());
            Person mj = userManageService.queryPersonById(bean.getMjId());

            bean.setMjName(mj.getName());
            bean.setMjDepName(mj.getDepartment().getName());
            bean.setFjName(fj.getName());
            bean.setFjDepName(fj.getDepartment().getName());
            // moduleName comes from a lookup by the row's moduleId at query time, so it shows the
            // module's current name.
            bean.setModuleName(module.getName());

            result.add(bean);
        }


        return result;
    }
}
