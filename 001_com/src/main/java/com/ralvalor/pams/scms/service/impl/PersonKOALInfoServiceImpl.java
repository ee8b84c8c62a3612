/*
 * Keeps the links between persons and KOAL ids. One save path goes by person and card type and
 * never overwrites an existing link. The other goes by device id and replaces the KOAL id of an
 * existing link. Every new link starts in state "0", and updateState sets it to "1", looking up by
 * person and card type or by record id.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.scms.dao.PersonKOALInfoDao;
import com.ralvalor.pams.scms.entity.PersonKOALInfo;
import com.ralvalor.pams.scms.service.PersonKOALInfoService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PersonKOALInfoServiceImpl implements PersonKOALInfoService
{
    @Autowired
    private PersonKOALInfoDao dao;
    

    @Override
    @Transactional
    public void save(String personId, String koalId, String note,String cardType) {
        // An existing link for this person and card type is left untouched, even when the KOAL id
        // differs.
        PersonKOALInfo pkI = findByPerson(personId,cardType);
        if(pkI != null){
            return ;
        }
        PersonKOALInfo pk = new PersonKOALInfo();
        pk.setCreateDate(new Date());
        pk.setKoalId(koalId);
        pk.setNote(note);
        pk.setPersonId(personId);
        // New links start in state "0"; updateState is the only place that moves them to "1".
        pk.setState("0");
        pk.setCardType(cardType);
        dao.save(pk);
    }

    @Override
    public PersonKOALInfo findByPerson(String personId,String cardType) {
        return dao.findByPersonId(personId,cardType);
    }

    @Override
    @Transactional
    public void updateState(String personId,String cardType) {
        // No link means nothing changes.
        PersonKOALInfo pki = findByPerson(personId,cardType);
        if(pki == null){
            return ;
        }
        pki.setState("1");
        dao.update(pki);
    }
    @Override
    @Transactional
    public void delete(PersonKOALInfo entity) {
        dao.delete(entity);
    }


    @Override
    public PersonKOALInfo findByDeviceId(String deviceId) {
        return dao.findByDeviceId(deviceId);
    }


    @Override
    @Transactional
    public void save(String personId, String deviceId, String koalId, String note, String cardType) {
        // 如果已经存在这样对应关系，那么就修改，
        PersonKOALInfo pkI = findByDeviceId(deviceId);
        if(pkI != null){
            pkI.setKoalId(koalId);
            dao.update(pkI);
            return ;
        }
        // 不存在就是最新的绑定情况
        PersonKOALInfo pk = new PersonKOALInfo();
        pk.setCreateDate(new Date());
        pk.setKoalId(koalId);
        pk.setNote(note);
        pk.setPersonId(personId);
        pk.setState("0");
        // Links made here carry a device id but no card type, so findByPerson with a card type may
        // not match them.
        pk.setDeviceId(deviceId);
        dao.save(pk);
    }

    @Override
    @Transactional
    public void updateState(String id) {
        // Looks up by record id; an unknown id changes nothing.
        PersonKOALInfo pki = dao.findById(id);
        if(pki == null){
            return ;
        }
        pki.setState("1");
        dao.update(pki);
    }
}
