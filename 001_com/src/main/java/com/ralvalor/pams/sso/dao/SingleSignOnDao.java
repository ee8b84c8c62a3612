package com.ralvalor.pams.sso.dao;

import com.ralvalor.pams.sso.entity.UserBill;

/**
 * 统一认证平台对用的DAO层
 */
public interface SingleSignOnDao {
    /**
     * 保存user对应的票据
     */
    public UserBill save(UserBill userBill);

    /**
     * 根据标识返回用户对应的票据
     */
    public UserBill getBySign(String sign);

    /**
     * 删除用户对应的票据
     */
    public void delete(UserBill userBill);

    /**
     * 更新userBill数据
     */
    public void update(UserBill userBill);

    /**
     * 删除有效时间早于给定值的数据
     *
     * @param effectivedate
     */
    public void deleteByEffectivedate(String effectivedate);

}
