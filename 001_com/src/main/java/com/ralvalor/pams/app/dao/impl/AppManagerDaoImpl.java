/*
 * A Spring repository that implements the empty DAO contract. It receives a BaseDao by injection
 * and holds a class logger, but it defines no methods of its own.
 */
package com.ralvalor.pams.app.dao.impl;

import com.ralvalor.pams.app.dao.AppManagerDao;
import com.ralvalor.pams.common.basedao.BaseDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AppManagerDaoImpl implements AppManagerDao {
    @Autowired
    private BaseDao baseDao;

    private static final Logger log = LoggerFactory
            .getLogger(AppManagerDaoImpl.class);
}
