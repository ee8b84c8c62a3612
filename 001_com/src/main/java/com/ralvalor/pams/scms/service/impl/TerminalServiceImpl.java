/*
 * Performs create, read, update and delete on terminals, converting between TerminalBean and the
 * Terminal entity with Spring BeanUtils.copyProperties. getTerminal uses the bean's fields as the
 * query entity. It fills each result with display names from the code groups "2021", "2022",
 * "2020" and "testresult".
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalBean;
import com.ralvalor.pams.scms.dao.TerminalDao;
import com.ralvalor.pams.scms.entity.Terminal;
import com.ralvalor.pams.scms.service.TerminalService;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalServiceImpl implements TerminalService {

    @Autowired
    private TerminalDao terminalDao;

    @Autowired
    private CommonCodeService commonCodeService;

    /**
     * After saving, the returned entity is copied back onto the caller's bean, so values the DAO
     * set on the saved entity reach the caller. The same bean instance is returned.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public TerminalBean save(TerminalBean terminalBean) {
        Terminal terminal = new Terminal();
        BeanUtils.copyProperties(terminalBean, terminal);
        terminal = terminalDao.save(terminal);
        BeanUtils.copyProperties(terminal, terminalBean);
        return terminalBean;
    }

    /**
     * Loads the stored row first and then overlays the bean. copyProperties also copies nulls, so
     * a null bean property overwrites the loaded value. If getById returns null, copyProperties
     * rejects the null target with IllegalArgumentException.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void update(TerminalBean terminalBean) {
        Terminal terminal = terminalDao.getById(terminalBean.getId());
        BeanUtils.copyProperties(terminalBean, terminal);
        terminalDao.update(terminal);
    }

    /**
     * Builds the entity from the bean alone, without loading it, before passing it to the DAO.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void delete(TerminalBean terminalBean) {
        Terminal terminal = new Terminal();
        BeanUtils.copyProperties(terminalBean, terminal);
        terminalDao.delete(terminal);
    }

    public TerminalDao getTerminalDao() {
        return terminalDao;
    }

    public void setTerminalDao(TerminalDao terminalDao) {
        this.terminalDao = terminalDao;
    }

    /**
     * A null entity from the DAO makes copyProperties throw IllegalArgumentException instead of
     * returning an empty bean.
     */
    @Override
    public TerminalBean getById(Serializable id) {
        TerminalBean terminalBean = new TerminalBean();
        Terminal terminal = terminalDao.getById(id);
        BeanUtils.copyProperties(terminal, terminalBean);
        return terminalBean;
    }

    /**
     * The bean is copied into an entity that the DAO uses as the query.
     */
    @Override
    public List<TerminalBean> getTerminal(TerminalBean terminalBean, Page page) {
        Terminal terminal = new Terminal();
        BeanUtils.copyProperties(terminalBean, terminal);
        List<Terminal> terminalList = terminalDao.getTerminal(terminal, page);
        List<TerminalBean> terminalBeanList = new ArrayList<TerminalBean>();
        TerminalBean tmb = null;
        for (Terminal tm : terminalList) {
            tmb = new TerminalBean();
            // Each row gets a fresh bean and four code lookups: brand, OS, type and test result.
            BeanUtils.copyProperties(tm, tmb);
            CommonCode cardBand = commonCodeService.getByCode(
                    tmb.getTerminalband(), "2021");
            tmb.setTerminalband_name(cardBand.getName());
            CommonCode cardOs = commonCodeService.getByCode(
                    tmb.getTerminalos(), "2022");
            tmb.setTerminalos_name(cardOs.getName());
            CommonCode cardType = commonCodeService.getByCode(
                    tmb.getTerminaltype(), "2020");
            tmb.setTerminaltype_name(cardType.getName());
            CommonCode cardResult = commonCodeService.getByCode(
                    tmb.getTestresult(), "testresult");
            tmb.setTestresult_name(cardResult.getName());
            terminalBeanList.add(tmb);
        }
        return terminalBeanList;
    }
}
