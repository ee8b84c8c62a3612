/*
 * Declares a SOAP web-service operation that receives an identity approval result; its four string
 * arguments travel as in0 to in3 in the given namespace, and the reply is a single string.
 */
package com.ralvalor.pams.webservice.service;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface IEnaasWebService {

    /**
     * <pre>
     * 功能描述：身份认证结果更新
     * </pre>
     */
    public String approveResultNotify(@WebParam(name = "in0", targetNamespace = "http://service.webservice.pams.ralvalor.com/") String version,
            @WebParam(name = "in1", targetNamespace = "http://service.webservice.pams.ralvalor.com/") String user_id,
            @WebParam(name = "in2", targetNamespace = "http://service.webservice.pams.ralvalor.com/") String result,
            @WebParam(name = "in3", targetNamespace = "http://service.webservice.pams.ralvalor.com/") String desc);

}
