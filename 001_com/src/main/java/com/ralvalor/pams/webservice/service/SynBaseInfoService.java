package com.ralvalor.pams.webservice.service;

import com.ralvalor.pams.sso.bean.SynDepartment;
import com.ralvalor.pams.sso.bean.SynPerson;
import com.ralvalor.pams.sso.bean.SynRst;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * 基础数据同步
 * 人员同步 单位同步 外部调用
 *
 */
@WebService  
public interface SynBaseInfoService {  
    /**
     * 人员同步
     * 
     * @param thirdId:第三方标识
     * @param lastTime:上次同步时间
     * @param pageNo:第几页
     * @param pageSize:每页记录数
     * @return
     */
    public SynRst<SynPerson> personInfoSyn(@WebParam(name = "thirdId") String thirdId,
            @WebParam(name = "lastTime") String lastTime, @WebParam(name = "pageNo") String pageNo,
            @WebParam(name = "pageSize") String pageSize);

    /**
     * 单位同步
     * 
     * @param thirdId:第三方标识
     * @param lastTime:上次同步时间
     * @param pageNo:第几页
     * @param pageSize:每页记录数
     * @return
     */
    public SynRst<SynDepartment> depInfoSyn(@WebParam(name = "thirdId") String thirdId,
            @WebParam(name = "lastTime") String lastTime, @WebParam(name = "pageNo") String pageNo,
            @WebParam(name = "pageSize") String pageSize);  
}
