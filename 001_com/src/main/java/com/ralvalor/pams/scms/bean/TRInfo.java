/*
 * Holds the settings used when a terminal register row is written, and supplies static converters
 * that turn stored codes into that row's values. The converters need no instance and do not depend
 * on each other; none of them reads the instance fields.
 */
package com.ralvalor.pams.scms.bean;

import org.apache.commons.lang3.StringUtils;

/**
 * 插入T_TERMINALREGISTER表时所需的设备业务数据
 *
 */
public class TRInfo {


    /**
     * 是否插入T_TERMINALREGISTER
     */
    private String  trSwitch;


    /**
     * 地址中的ip
     */
    private String url;

    /**
     * 此字段是移动采集组件插入需要的数字编号映射后的手机号
     */
    private String mmcode;

    /**
     * 版本号 XDJA_AN  XDJA_XC
     */
    private String cardVersion;

    /**
     * 型号名称 XDJA_XDNetSigna
     */
    private String cardName;

    /**
     * 获取插入到T_TERMINALATTACHINFO终端日志表的参数appTerminalOutLink的值
     *
     * @param commType 通信类型，为空时取默认值"001"
     * @return appTerminalOutLink的值
     */
    public static String getTerminalOutLink(String commType) {
        // Prefixes two zeros without padding, so "1" gives "001" but "12" gives "0012"; null,
        // empty or whitespace-only input gives "001".
        if (StringUtils.isNotBlank(commType)) {
            return "00" + commType;
        }
        return "001";
    }

    /**
     * 获取T_TERMINALREGISTER标签cardType的业务值
     *
     * @param cardtype 移动安全接口表T_PARAMMOBILE1022的imsi字段(tf或sim卡)，是否有值的标志位或sim已注册标志位
     * @return "001":基本安全卡 "002" ：大容量SD或拓展卡 "003" USBKey
     */
    public static String getCardType(String cardtype) {
        String type = null;
        // Exact string match: "2" gives "001", "3" or "4" gives "002", and anything else, null and
        // " 2" included, falls through to "003".
        if ("2".equals(cardtype)) {
            type = "001";
        } else if ("3".equals(cardtype) || "4".equals(cardtype)) {
            type = "002";
        } else {
            type = "003";
        }
        return type;
    }

    /**
     * 获取T_TERMINALREGISTER标签terminalType的业务值
     *
     * @param terminaltype是移动FSIM表的type字段，即申请时前端的参数
     * @return 申请终端类型标识0或空 : 001 IOS 手机 1 : 001 IOS 手机 2 : 003Android 手机 3 : 004 PC端
     */
    public static String getTerminalType(String terminaltype) {
        String type = null;
        // Blank input is treated the same as "0" and "1" and maps to "001".
        if (StringUtils.isBlank(terminaltype)) {
            type = "001";
        } else {
            // 0 远程申办
            // 1 单机版客户端
            if ("0".equals(terminaltype) || "1".equals(terminaltype)) {
                type = "001";
            } else if ("2".equals(terminaltype)) {
                // 2 移动客户端
                type = "003";
            } else {
                // 3 3G服务平台
                type = "004";
            }
        }
        // Any non-blank value other than "0", "1" or "2", such as "3" or "9", reaches the last
        // branch and yields "004".
        return type;
    }

    public String getTrSwitch() {
        return trSwitch;
    }

    public void setTrSwitch(String trSwitch) {
        this.trSwitch = trSwitch;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMmcode() {
        return mmcode;
    }

    public void setMmcode(String mmcode) {
        this.mmcode = mmcode;
    }

    public String getCardVersion() {
        return cardVersion;
    }

    public void setCardVersion(String cardVersion) {
        this.cardVersion = cardVersion;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}
