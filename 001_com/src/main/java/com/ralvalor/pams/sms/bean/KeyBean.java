/*
 * Holds one row of an important-vocabulary table: a numeric entry number and the word itself,
 * which stays null until it is set.
 */
package com.ralvalor.pams.sms.bean;

import java.math.BigDecimal;

/**
 * 重要词汇表
 */

public class KeyBean {
    private BigDecimal C_BH; //词汇编号
    private String C_FFGJZ = null; //重要词汇

    public BigDecimal getC_BH() {
        return C_BH;
    }

    public void setC_BH(BigDecimal c_BH) {
        C_BH = c_BH;
    }

    public String getC_FFGJZ() {
        return C_FFGJZ;
    }

    public void setC_FFGJZ(String c_FFGJZ) {
        this.C_FFGJZ = c_FFGJZ;
    }
}
