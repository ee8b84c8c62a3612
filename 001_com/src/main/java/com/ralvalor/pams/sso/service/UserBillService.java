package com.ralvalor.pams.sso.service;

/**
 * 票据service接口
 */
public interface UserBillService {

    /**
     * 删除有效时间早于给定值的数据
     *
     * @param effectivedate
     */
    void deleteByEffectivedate(String effectivedate);

    /**
     * 启动定时器
     */
    void startTimer();
}
