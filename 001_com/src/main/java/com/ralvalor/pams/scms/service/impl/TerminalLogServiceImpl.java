/*
 * Stores terminal log records and re-sends failed ones to the cascade report service. Before each
 * entity save or update, a blank read flag or sync flag is set to "0". submit walks the logs
 * returned by queryFail and calls TerminalReportService.report on each. That service in turn calls
 * update here to mark a log synced, so the two services inject each other through fields.
 */
package com.ralvalor.pams.scms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.dao.TerminalLogDao;
import com.ralvalor.pams.scms.entity.TerminalLog;
import com.ralvalor.pams.scms.service.TerminalLogService;
import com.ralvalor.pams.scms.service.TerminalReportService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TerminalLogServiceImpl implements TerminalLogService {

    @Autowired
    private TerminalLogDao terminalLogDao;
    @Autowired
    private TerminalReportService terminalReportService;

    /**
     * Passes the Page straight to the DAO, with no defaulting or mapping here.
     */
    @Override
    public List<TerminalLog> query(Page page) {
        return terminalLogDao.query(page);
    }

    /**
     * A flag that is null, empty or whitespace becomes "0", so a caller may omit both flags;
     * non-blank values are kept as given.
     */
    @Override
    @Transactional(readOnly = false)
    public TerminalLog save(TerminalLog terminalLog) {
        if (StringUtils.isBlank(terminalLog.getReadFlag())) {
            terminalLog.setReadFlag("0");
        }
        if (StringUtils.isBlank(terminalLog.getSynchoreFlag())) {
            terminalLog.setSynchoreFlag("0");
        }
        return terminalLogDao.save(terminalLog);
    }

    /**
     * Uses the same blank-to-"0" defaulting as save before handing the entity to the DAO.
     */
    @Override
    @Transactional(readOnly = false)
    public void update(TerminalLog terminalLog) {
        if (StringUtils.isBlank(terminalLog.getReadFlag())) {
            terminalLog.setReadFlag("0");
        }
        if (StringUtils.isBlank(terminalLog.getSynchoreFlag())) {
            terminalLog.setSynchoreFlag("0");
        }
        terminalLogDao.update(terminalLog);
    }

    /**
     * Passes the id and flag through unchanged, without the defaulting done by the entity
     * overloads.
     */
    @Override
    @Transactional(readOnly = false)
    public void update(String id, String readFlag) {
        terminalLogDao.update(id, readFlag);
    }


    /**
     * report returns "" when reporting is switched off and null when the client gives no reply.
     * Only null stops the loop, so the logs after the first null are not sent on this pass.
     */
    @Override
    @Transactional
    public void submit() throws Exception {
        List<TerminalLog> failList = terminalLogDao.queryFail();
        for (TerminalLog terminalLog : failList) {
            String rtnFlag = terminalReportService.report(terminalLog);
            if (rtnFlag == null) {
                throw new Exception();
            }
        }
    }

    public void terminalReport() {
    }

    public TerminalLogDao getTerminalLogDao() {
        return terminalLogDao;
    }

    public void setTerminalLogDao(TerminalLogDao terminalLogDao) {
        this.terminalLogDao = terminalLogDao;
    }
}
