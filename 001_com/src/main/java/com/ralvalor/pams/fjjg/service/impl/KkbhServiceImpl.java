/*
 * Copies every Kkbh row held under the code of the person mjId to the person fjId, one copy per
 * device listed for fjId, all inside one transaction.
 */
package com.ralvalor.pams.fjjg.service.impl;

import com.ralvalor.pams.bims.entity.Person;
import com.ralvalor.pams.bims.service.UserManageService;
import com.ralvalor.pams.fjjg.bean.KkbhBean;
import com.ralvalor.pams.fjjg.dao.KkbhDao;
import com.ralvalor.pams.fjjg.entity.Kkbh;
import com.ralvalor.pams.fjjg.service.KkbhService;
import com.ralvalor.pams.scms.dao.DeviceDao;
import com.ralvalor.pams.scms.entity.Device;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class KkbhServiceImpl implements KkbhService {

    @Autowired
    private KkbhDao kkbhDao;

    @Autowired
    private UserManageService userManageService;

    @Autowired
    private DeviceDao deviceDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void init(String fjId, String mjId) {
        // Rows are found by the mjId person's code set as jh. Nothing is written if that person
        // has no rows or if fjId has no devices.
        Person mj = userManageService.queryPersonById(mjId);
        KkbhBean queryBean = new KkbhBean();
        queryBean.setJh(mj.getCode());
        List<Kkbh> list = kkbhDao.query(queryBean);

        // 如果民警无卡口信息的话，就不进行追加
        if ( CollectionUtils.isEmpty(list) ) {
            return;
        }

        // 辅警绑定手机，如果没有，就不进行追加
        List<Device> devices = deviceDao.queryByPersonId(fjId);
        if ( CollectionUtils.isEmpty(devices) ) {
            return;
        }
        Person fj = userManageService.queryPersonById(fjId);
        Kkbh k = null;
        // 追加卡口信息
        for ( Kkbh kkbh : list ) {
            for ( Device device : devices ) {
                // Each copy keeps the source row's fields but takes the device IMEI as cardId and
                // the fjId person's code as jh. For example, 2 rows and 3 devices add 6 rows.
                k = new Kkbh();
                BeanUtils.copyProperties(kkbh, k);
                k.setCardId(device.getImei());
                k.setJh(fj.getCode());
                kkbhDao.add(k);
            }

        }
    }
}
