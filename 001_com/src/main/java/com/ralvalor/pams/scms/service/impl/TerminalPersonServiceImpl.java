/*
 * Converts between TerminalPerson entities and TerminalPersonBean view beans. Save, update and
 * delete copy the bean's matching properties onto a new entity and pass it to the DAO.
 * getTerminalPerson copies each DAO row into a new bean and fills in display names looked up by
 * code in the groups "2021", "2022", "2020" and "ifgrant". getTerminalPass returns the DAO rows
 * without any name lookup.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.basecode.util.HelpFunction;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.dao.TerminalPersonDao;
import com.ralvalor.pams.scms.entity.TerminalPerson;
import com.ralvalor.pams.scms.service.TerminalPersonService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalPersonServiceImpl implements TerminalPersonService {

    @Autowired
    private TerminalPersonDao terminalPersonDao;

    @Autowired
    private CommonCodeService commonCodeService;

    @Override
    public List<TerminalPersonBean> getTerminalPerson(
            TerminalPersonBean terminalPersonBean, Page page) {
        List<TerminalPersonBean> terminalPersonList = terminalPersonDao.getTerminalPerson(terminalPersonBean, page);
        List<TerminalPersonBean> terminalPersonBeanList = new ArrayList<TerminalPersonBean>();
        TerminalPersonBean tpb = null;
        for (TerminalPerson tp : terminalPersonList) {
            // Each row gets a fresh bean, so the display names set below are never written onto
            // the objects the DAO returned.
            tpb = new TerminalPersonBean();
            BeanUtils.copyProperties(tp, tpb);
            // Each name comes from looking up the row's own code in the given group through
            // CommonCodeService.getByCode.
            CommonCode cardBand = commonCodeService.getByCode(
                    tpb.getTerminalBand(), "2021");
            tpb.setTerminalBand_Name(cardBand.getName());
            CommonCode cardOs = commonCodeService.getByCode(
                    tpb.getTerminalOs(), "2022");
            tpb.setTerminalOs_Name(cardOs.getName());
            CommonCode cardType = commonCodeService.getByCode(
                    tpb.getTerminalType(), "2020");
            tpb.setTerminalType_Name(cardType.getName());
            //判断终端是发放到人还是发放到部门的.true是发放到部门 false是发放到人
            CommonCode cardGrantType = null;
            // The grant code is derived, not read: an empty personId gives "0" and any other value
            // gives "1". Both branches then look up that code in "ifgrant" the same way.
            if (HelpFunction.isEmpty(tp.getPersonId())) {
                tpb.setGrantType("0");
                cardGrantType = commonCodeService.getByCode(
                        tpb.getGrantType(), "ifgrant");
                tpb.setGrantType_Name(cardGrantType.getName());
            } else {
                tpb.setGrantType("1");
                cardGrantType = commonCodeService.getByCode(
                        tpb.getGrantType(), "ifgrant");
                tpb.setGrantType_Name(cardGrantType.getName());
            }
            terminalPersonBeanList.add(tpb);
        }
        return terminalPersonBeanList;
    }

    /**
     * The bean's properties are copied onto a new entity, so the DAO receives a TerminalPerson.
     * Propagation REQUIRED joins the caller's transaction or starts a new one.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public TerminalPerson save(TerminalPersonBean terminalPersonBean) {
        TerminalPerson terminalPerson = new TerminalPerson();
        BeanUtils.copyProperties(terminalPersonBean, terminalPerson);
        return terminalPersonDao.save(terminalPerson);
    }

    /**
     * The entity is built from the bean alone, not loaded first, so any property the bean leaves
     * null reaches the DAO as null.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(TerminalPersonBean terminalPersonBean) {
        TerminalPerson terminalPerson = new TerminalPerson();
        BeanUtils.copyProperties(terminalPersonBean, terminalPerson);
        terminalPersonDao.update(terminalPerson);
    }

    /**
     * The entity handed to the DAO carries only what the bean supplies.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void delete(TerminalPersonBean terminalPersonBean) {
        TerminalPerson terminalPerson = new TerminalPerson();
        BeanUtils.copyProperties(terminalPersonBean, terminalPerson);
        terminalPersonDao.delete(terminalPerson);
    }

    /**
     * Returns a new list holding the same bean instances the DAO returned, in order. Unlike
     * getTerminalPerson, no display names are filled in.
     */
    @Override
    public List<TerminalPersonBean> getTerminalPass(
            String type, String code) {
        List<TerminalPersonBean> terminalPersonList = terminalPersonDao.getTerminalPass(type, code);
        List<TerminalPersonBean> terminalBeanList = new ArrayList<TerminalPersonBean>();
        for (TerminalPersonBean terminalPerson : terminalPersonList) {
            terminalBeanList.add(terminalPerson);

        }
        return terminalBeanList;
    }

}
