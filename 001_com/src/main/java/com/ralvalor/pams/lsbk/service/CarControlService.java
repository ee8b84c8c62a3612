/*
 * Service contract for CarControl records offering the same four operations as CarControlDao:
 * lookup by id, filtered paged listing, save and update.
 */
package com.ralvalor.pams.lsbk.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.CarControlBean;
import com.ralvalor.pams.lsbk.entity.CarControl;

import java.util.List;

public interface CarControlService {

    public CarControl queryById(String id);


    public List<CarControl> queryList(CarControlBean carControlBean, Page page);

    /**
     * 保存车辆控制信息
     * @param bean
     * @return
     */
    public CarControl save(CarControl bean);

    /**
     * 修改车辆控制信息
     * @param bean
     */
    public void update(CarControl bean);

}
