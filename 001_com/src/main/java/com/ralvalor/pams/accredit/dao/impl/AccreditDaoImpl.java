/*
 * Spring repository that implements the empty authorization DAO contract. It holds an injected
 * base DAO and a class logger but defines no operations of its own.
 */
package com.ralvalor.pams.accredit.dao.impl;

import com.ralvalor.pams.accredit.dao.AccreditDao;
import com.ralvalor.pams.common.basedao.BaseDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AccreditDaoImpl implements AccreditDao {
    @Autowired
    private BaseDao baseDao;
    private static final Logger log = LoggerFactory.getLogger(AccreditDaoImpl.class);
}
