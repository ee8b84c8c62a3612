/*
 * Data-access contract for CarControl records: load one by id, list a filtered page driven by a
 * CarControlBean, insert a record, and update one.
 */
package com.ralvalor.pams.lsbk.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.lsbk.bean.CarControlBean;
import com.ralvalor.pams.lsbk.entity.CarControl;

import java.util.List;

public interface CarControlDao {

    public CarControl queryById(String id);

    public List<CarControl> queryList(CarControlBean carControlBean, Page page);

    public CarControl save(CarControl bean);

    public void update(CarControl bean);

}
