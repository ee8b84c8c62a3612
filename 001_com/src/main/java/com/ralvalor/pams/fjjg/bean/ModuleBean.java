package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.Module;

/**
 * 用户业务权限操作表bean
 */
public class ModuleBean extends Module {
    /**初始状态*/
    public static final String STATE_INIT = "0";
    /**删除*/
    public static final String STATE_DELETE = "1";
}
