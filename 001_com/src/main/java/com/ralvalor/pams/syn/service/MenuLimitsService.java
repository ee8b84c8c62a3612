package com.ralvalor.pams.syn.service;

import com.ralvalor.pams.syn.bean.MenuLimit;

/**
 * 警综权限配置调阅中间层,项目包接口
 *
 */
public interface MenuLimitsService {

    /**
     * 获取用户的菜单权限
     * @param personId 用户ID
     * @param type 类型：0 全部，1 功能树，2 app树
     * @param flag 0 返回权限列表，其他值返回树状目录
     * @return 菜单权限
     */
    public MenuLimit getMenuLimits(String personId, String type, String flag) throws Exception;

}
