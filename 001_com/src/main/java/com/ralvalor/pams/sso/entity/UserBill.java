/*
 * Maps one row of t_pams_userbill: a bill body keyed by its sign identifier, plus an effectivedate
 * string. Hibernate's second-level cache holds the rows with the nonstrict read-write strategy.
 * UserBillDelJob deletes rows whose effectivedate is below a millisecond timestamp string it
 * computes.
 */
package com.ralvalor.pams.sso.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 用户票据实体类
 */
@Entity
@Table(name = "t_pams_userbill")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class UserBill implements Serializable {

    /**
     * effectivedate is kept as text of up to 64 characters, not as a date column.
     */
    public String getEffectivedate() {
        return effectivedate;
    }

    public void setEffectivedate(String effectivedate) {
        this.effectivedate = effectivedate;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 标识
     */
    @Column(name = "ID", length = 512)
    @Id
    private String sign;

    /**
     * 票据体
     */
    @Column(name = "bill", length = 4000)
    private String bill;

    /**
     * 有效时间
     */
    @Column(name = "effectivedate", length = 64)
    private String effectivedate;

    public String getBill() {
        return bill;

    }

    public void setBill(String bill) {
        this.bill = bill;

    }
}
