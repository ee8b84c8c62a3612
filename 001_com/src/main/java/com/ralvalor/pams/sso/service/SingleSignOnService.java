package com.ralvalor.pams.sso.service;

import com.ralvalor.pams.sso.bean.LoginParam;
import com.ralvalor.pams.sso.bean.LoginRst;
import com.ralvalor.pams.sso.bean.Result;
import com.ralvalor.pams.sso.bean.UpdatePasswordParam;
import com.ralvalor.pams.sso.bean.UserInfo;

/**
 * 用户验证统一认证服务接口
 */
public interface SingleSignOnService {

    /**
     * 根据服务获取用户的登录类型：BAS认证，MAS认证，统一认证
     *
     * @return
     */
    public String getLoginType() throws Exception;

    /**
     * 登录认证
     *
     * @param loginParam
     * @return
     */
    public LoginRst login(LoginParam loginParam);

    /**
     * 延期票据的有效期
     *
     * @param bill
     * @return
     */
    public LoginRst delayBill(String bill);

    /**
     * 生产用户票据
     *
     * @param json
     * @return
     */
    public LoginRst createBill(String json);

    /**
     * 验证用户票据的有效性
     *
     * @param bill
     * @return
     */
    public Result checkBill(String bill);


    /**
     * 从票据中获取用户信息
     *
     * @param bill
     * @return
     */
    public UserInfo getUserInfoFromBillJson(String bill);

    /**
     * 更新某个用户的密码
     *
     * @param updatePassword
     * @return
     */
    public Result updatePassword(UpdatePasswordParam updatePassword);

}
