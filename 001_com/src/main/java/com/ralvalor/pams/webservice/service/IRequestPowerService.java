/*
 * Plain Java contract behind the RequestPower web endpoint. Each method matches one web operation
 * by name and arguments, and clientVerifyStr returns the client check result as a string instead
 * of an int.
 */
package com.ralvalor.pams.webservice.service;

public interface IRequestPowerService {
    
    public String validateUser(String loginXml);
    
    /**
     * 登陆校验(证书账号加作业证密码)
     * @param loginXml
     * @return
     */
    public String useBillValidateUser(String loginXml);

    public String onlineadd(String jh);

    public String onlineremove(String jh);

    public String changeUserPassword(String strName, String strPass, String strType);

    public String pwdUpdate(String strName, String strPass, String strType, String oldPwd);

    public int clientVerify(String in0);

    /**
     * 客户端校验，以字符串形式返回结果
     * @param in0
     * @return
     */
    public String clientVerifyStr(String in0);
    
}
