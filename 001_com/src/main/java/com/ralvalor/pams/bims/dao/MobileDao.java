/*
 * Declares read-only lookups of terminal records: one record by HQL with string parameters, and a
 * list by parameterized SQL.
 */
package com.ralvalor.pams.bims.dao;

import com.ralvalor.pams.bims.entity.Mobile;

import java.util.List;

/**
 * @Description:终端dao 提供HQL SQL的查询操作接口。
 */
public interface MobileDao {

    Mobile queryMobileByHql(String strHql, String[] strings);
    List<Mobile> queryMobileListBySql(String sql,Object [] os);
}
