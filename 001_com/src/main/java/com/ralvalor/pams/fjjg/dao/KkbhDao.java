/*
 * Declares query by filter bean, insert, and delete by jh for Kkbh records.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.fjjg.bean.KkbhBean;
import com.ralvalor.pams.fjjg.entity.Kkbh;

import java.util.List;

/**
 * 文件简述：无感卡ID
 */
public interface KkbhDao {

    List<Kkbh> query(KkbhBean queryBean);

    void add(Kkbh kkbh);

    void remove(String jh);
}
