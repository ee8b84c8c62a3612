/*
 * Deletes stored SSO bills through SingleSignOnDao by their effective date; every method runs in a
 * transaction that rolls back on any exception.
 */
package com.ralvalor.pams.sso.service.impl;

import com.ralvalor.pams.sso.dao.SingleSignOnDao;
import com.ralvalor.pams.sso.service.UserBillService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor=Exception.class)
public class UserBillServiceImpl implements UserBillService{
    
    /**singleSignOnDao*/
    @Autowired
    private SingleSignOnDao singleSignOnDao;
    
    /**
     * Description: 删除过期的票据
     */
    @Override
    @Transactional(propagation=Propagation.REQUIRED)
    public void deleteByEffectivedate(String effectivedate){
        // Delegates to the DAO; REQUIRED joins the caller's transaction or starts one, and a
        // thrown exception rolls the deletion back.
        singleSignOnDao.deleteByEffectivedate(effectivedate);
    }

    @Override
    public void startTimer() {
    }

}
