package com.ralvalor.pams.webservice.service;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * <pre>
 *  权限接口
 * </pre>
 */
@WebService
public interface IRequestPower {
	
	/**
	 * <pre>
	 * 功能描述：判断用户是否合法
	 * 参数描述：String xmlData 访问XML
	 * 返回值：String 访问结果
	 * </pre>
	 */
    public String validateUser(@WebParam(name = "loginXml")String loginXml);
    
    /**
     * <pre>
     * 功能描述：判断用户是否合法
     * 参数描述：String xmlData 访问XML
     *          密码密文 userPwd  PC端密码|(MD5)|作业证密码(密文)|(SHA)|
     * 返回值：String 访问结果
     * </pre>
     */
    public String useBillValidateUser(@WebParam(name = "loginXml")String loginXml);
    
    
    /**
     * The WebParam names, such as jh, are the wire names. Renaming them changes the published
     * contract.
     */
    public String onlineadd(@WebParam(name = "jh")String jh);
    
    public String onlineremove(@WebParam(name = "jh")String jh);
    
    /**
     * The three parts are passed as separate strings. pwdUpdate differs only by the extra oldPwd.
     */
    public String changeUserPassword(@WebParam(name = "strName")String strName, @WebParam(name = "strPass")String strPass, @WebParam(name = "strType")String strType);
    
    
    /**
     * oldPwd is a fourth, separate parameter, so changeUserPassword callers cannot reach this
     * operation by mistake.
     */
    public String pwdUpdate(@WebParam(name = "strName")String strName, @WebParam(name = "strPass")String strPass, @WebParam(name = "strType")String strType, @WebParam(name = "oldPwd")String oldPwd);

    /**
     * <pre>
     * 判断客户端版本
     * </pre>
     */
    public int clientVerify(@WebParam(name = "in0")String in0);
    
}
