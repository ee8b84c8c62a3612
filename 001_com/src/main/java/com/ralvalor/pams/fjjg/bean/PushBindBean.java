/*
 * Carries a binding state plus two code identifiers for a push message. It has a no-arg
 * constructor and an all-fields constructor.
 */
package com.ralvalor.pams.fjjg.bean;

/**
 * 管理码-附加码重要信息推送bean
 */
public class PushBindBean {
    private String state;
    private String qqfj;
    private String gxmj;

    public PushBindBean(){}

    /**
     * The arguments are taken in the order state, qqfj, gxmj, all as plain strings.
     */
    public PushBindBean(String state,String qqfj,String gxmj){
        this.state = state;
        this.qqfj = qqfj;
        this.gxmj = gxmj;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQqfj() {
        return qqfj;
    }

    public void setQqfj(String qqfj) {
        this.qqfj = qqfj;
    }

    public String getGxmj() {
        return gxmj;
    }

    public void setGxmj(String gxmj) {
        this.gxmj = gxmj;
    }
}
