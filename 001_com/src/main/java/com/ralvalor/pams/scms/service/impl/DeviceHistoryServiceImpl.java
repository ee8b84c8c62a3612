/*
 * Exposes device history queries and saves by passing each call straight to DeviceHistoryDao, with
 * no extra checks or conversion. Paging and filtering come entirely from the form and page
 * arguments the DAO receives. The getter and setter allow the DAO to be replaced outside Spring
 * injection.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.QueryForm;
import com.ralvalor.pams.scms.dao.DeviceHistoryDao;
import com.ralvalor.pams.scms.entity.DeviceHistory;
import com.ralvalor.pams.scms.service.DeviceHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceHistoryServiceImpl implements DeviceHistoryService {
    @Autowired
    private DeviceHistoryDao deviceHistoryDao;
    
    @Override
    public List<DeviceHistory> query(QueryForm form, Page page) {
        return deviceHistoryDao.query(form, page);
    }

    @Override
    public DeviceHistory save(DeviceHistory deviceHistory) {
        // Returns whatever the DAO returns from the save, not necessarily the same instance that
        // was passed in.
        return deviceHistoryDao.save(deviceHistory);
    }
    
    public DeviceHistoryDao getDeviceHistoryDao() {
        return deviceHistoryDao;
    }

    public void setDeviceHistoryDao(DeviceHistoryDao deviceHistoryDao) {
        this.deviceHistoryDao = deviceHistoryDao;
    }

}
