/*
 * Exposes the web operations of IRequestPower and IRequestPowerB by forwarding each call, with its
 * arguments unchanged, to an IRequestPowerService. Each method first calls init, which fetches
 * that service from BeanUtils again, so the delegate is resolved per request. No other state is
 * kept.
 */
package com.ralvalor.pams.webservice.service.impl;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.webservice.service.IRequestPower;
import com.ralvalor.pams.webservice.service.IRequestPowerService;
import com.ralvalor.webservices.service.IRequestPowerB;

import javax.jws.WebParam;

import org.apache.log4j.Logger;

public class RequestPower implements IRequestPower, IRequestPowerB {

    private IRequestPowerService requestPowerService;

    /**
     * 
     * <pre>
     * 方法描述：初始化
     * </pre>
     */
    public void init() {
        // If the lookup throws, the exception is discarded and the field keeps its previous value,
        // which is null before any successful lookup; the delegate call that follows then uses
        // that value.
        try {
            requestPowerService = (IRequestPowerService) BeanUtils
                    .getBean(IRequestPowerService.class);
        } catch (Exception e) {
        }
    }

    private static Logger log = Logger.getLogger(RequestPower.class);

    @Override
    public String validateUser(@WebParam(name = "loginXml") String loginXml) {
        init();
        return requestPowerService.validateUser(loginXml);
    }

    @Override
    public String onlineadd(String jh) {
        init();
        return requestPowerService.onlineadd(jh);
    }

    @Override
    public String onlineremove(String jh) {
        init();
        return requestPowerService.onlineremove(jh);
    }

    @Override
    public String changeUserPassword(String strName, String strPass,
            String strType) {
        init();
        return requestPowerService
                .changeUserPassword(strName, strPass, strType);
    }

    @Override
    public String pwdUpdate(String strName, String strPass, String strType,
            String oldPwd) {
        init();
        return requestPowerService.pwdUpdate(strName, strPass, strType, oldPwd);
    }

    @Override
    public String useBillValidateUser(@WebParam(name = "loginXml")String loginXml) {
        init();
        return requestPowerService.useBillValidateUser(loginXml);
    }

    @Override
    public int clientVerify(@WebParam(name = "in0")String in0) {
        init();
        // The int result is returned as is; clientVerifyStr below gives the same check as a
        // string.
        return requestPowerService.clientVerify(in0);
    }

    @Override
    public String clientVerifyStr(@WebParam(name = "in0")String in0) {
        init();
        return requestPowerService.clientVerifyStr(in0);
    }

   
}
