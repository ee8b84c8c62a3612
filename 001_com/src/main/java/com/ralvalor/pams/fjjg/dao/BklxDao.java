/*
 * Declares query by filter bean, insert, and delete by jh for Bklx records.
 */
package com.ralvalor.pams.fjjg.dao;

import com.ralvalor.pams.fjjg.bean.BklxBean;
import com.ralvalor.pams.fjjg.entity.Bklx;

import java.util.List;

/**
 * 文件简述：布控卡类型
 */
public interface BklxDao {
    List<Bklx> query(BklxBean queryBean);

    void add(Bklx bklx);

    void remove(String jh);
}
