package com.ralvalor.pams.fjjg.bean;

import com.ralvalor.pams.fjjg.entity.Kkbh;

/**
 * 库卡表结构
 */
public class KkbhBean extends Kkbh {
}
