package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.ModulePower;

/**
 * 用户业务权限操作表对应表结构
 */
public class ModulePowerBean extends ModulePower {
}
