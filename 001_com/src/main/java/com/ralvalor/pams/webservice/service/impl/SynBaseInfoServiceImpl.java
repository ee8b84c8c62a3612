/*
 * Serves the person and department sync web operations. Each packs thirdId, lastTime, pageNo and
 * pageSize into a SynQueryParam and hands it, with a type code, to
 * BasicInfoSynchronizeService.basicInfoSyn. Both methods call init first to fetch that service
 * from BeanUtils, and they return its paged SynRst unchanged. The paging arguments are passed on
 * as unconverted strings.
 */
package com.ralvalor.pams.webservice.service.impl;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynPerson;
import com.ralvalor.pams.sso.bean.SynQueryParam;
import com.ralvalor.pams.sso.bean.SynRst;
import com.ralvalor.pams.sso.service.BasicInfoSynchronizeService;
import com.ralvalor.pams.webservice.service.SynBaseInfoService;

import javax.jws.WebParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;

/**
 * 基础数据同步
 * 人员同步 单位同步 外部调用
 *
 */
@Scope(value = "session")
public class SynBaseInfoServiceImpl implements SynBaseInfoService {

    private static final Logger log = LoggerFactory.getLogger(SynBaseInfoServiceImpl.class);

    /**
     * Package-private, and replaced on every init call.
     */
    BasicInfoSynchronizeService basicInfoSynchronizeService;

    /**
     * Must run before basicInfoSyn is called, because the field is assigned only here.
     */
    public void init() {
        basicInfoSynchronizeService = (BasicInfoSynchronizeService) BeanUtils
                .getBean(BasicInfoSynchronizeService.class);
    }

    @Override
    public SynRst<SynPerson> personInfoSyn(@WebParam(name = "thirdId") String thirdId,
            @WebParam(name = "lastTime") String lastTime,
            @WebParam(name = "pageNo") String pageNo,
            @WebParam(name = "pageSize") String pageSize) {
        log.info("通过WS调用人员同步接口");
        init();
        SynQueryParam synQuery = new SynQueryParam();
        synQuery.setThirdId(thirdId);
        synQuery.setLastTime(lastTime);
        synQuery.setPageNo(pageNo);
        synQuery.setPageSize(pageSize);
        // Type code "0" asks for person data, shown by the SynRst<SynPerson> result, against "1"
        // for departments in depInfoSyn; one service method serves both.
        SynRst<SynPerson> synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "0");
        return synRst;
    }

    @Override
    public SynRst<SynDepartment> depInfoSyn(@WebParam(name = "thirdId") String thirdId,
            @WebParam(name = "lastTime") String lastTime,
            @WebParam(name = "pageNo") String pageNo,
            @WebParam(name = "pageSize") String pageSize) {
        log.info("通过WS调用单位同步接口");
        init();
        SynQueryParam synQuery = new SynQueryParam();
        synQuery.setThirdId(thirdId);
        synQuery.setLastTime(lastTime);
        synQuery.setPageNo(pageNo);
        synQuery.setPageSize(pageSize);
        SynRst<SynDepartment> synRst = basicInfoSynchronizeService.basicInfoSyn(synQuery, "1");
        return synRst;
    }

}
