package com.ralvalor.pams.jwzs.bean;

import java.io.Serializable;

/**
 * 办理流程数据表实体类
 *
 */
public class BLLCBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * pid is kept as text, but BllcControler.save parses it with Integer.parseInt. It must
     * therefore hold a decimal integer, or the save fails.
     */
    private String pid;//父级Id
    private String xkqx;//许可权限
    private String title;//标题

    /**
     * @return pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * @param pid
     *            要设置的 pid
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * @return xkqx
     */
    public String getXkqx() {
        return xkqx;
    }

    /**
     * @param xkqx
     *            要设置的 xkqx
     */
    public void setXkqx(String xkqx) {
        this.xkqx = xkqx;
    }

    /**
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title
     *            要设置的 title
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
