package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.Bklx;

/**
 * 权限表结构
 */
public class BklxBean extends Bklx {
}
