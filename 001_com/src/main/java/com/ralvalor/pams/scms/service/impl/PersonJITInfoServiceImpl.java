/*
 * Passes records of PersonJITInfo straight to PersonJITInfoDao. Save, delete and update run in
 * transactions. Lookups by person id and type, and the lookup of the user info id for a person,
 * run without an annotation.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.scms.dao.PersonJITInfoDao;
import com.ralvalor.pams.scms.entity.PersonJITInfo;
import com.ralvalor.pams.scms.service.PersonJITInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PersonJITInfoServiceImpl implements PersonJITInfoService
{
    @Autowired
    PersonJITInfoDao dao;
    
    @Override
    @Transactional
    public void save(PersonJITInfo entity){
        dao.save(entity);
    }

    @Override
    public PersonJITInfo findByPersonId(String id,String type){
        return dao.findByPersonId(id, type);
    }

    @Override
    @Transactional
    public void delete(PersonJITInfo entity) {
        dao.delete(entity);
    }

    @Override
    @Transactional
    public void update(PersonJITInfo entity) {
        dao.update(entity);
    }

    @Override
    public String getUserInfoIdByPersonId(String id) {
        return dao.getUserInfoIdByPersonId(id);
    }


}
