/*
 * Holds shared int and string codes for the SMS message beans: encryption flags, whether a
 * delivery report is wanted, message types, gateway protocol codes, billing fields, ACK results
 * and limits. MtSms takes several of them as field defaults. MoSms and MtSms both use the
 * GATEWAY_TYPE values to map between gateway type codes and small gateway numbers.
 */
package com.ralvalor.pams.webservice.meta;

public class ConstDef {
    public static final String VERSION_1 = "1.0";

    // 调用CAS加解密使用的加解密标志
    public static final int ENCRYPT_FLAG_DECRY = 0; // 解密
    public static final int ENCRYPT_FLAG_ENCRY = 1; // 加密

    // 是否需要状态报告，默认为1:需要状态报告
    public static final int DELIVEY_RESULT_NONREQ = 0; // 不需要状态报告
    public static final int DELIVEY_RESULT_REQ = 1; // 需要状态报告

    // 消息类型 , 目前定义 0:普通短信，2:二密数据外发信息，3:修改密码印模图,4:修改密码结果提示图
    public static final int MESSAGE_TYPE_NORMAL = 0;
    public static final int MESSAGE_TYPE_TIP = 1; // 提示信息
    public static final int MESSAGE_TYPE_T2T = 2; // T2T 二密数据发送
    public static final int MESSAGE_TYPE_MODIFYPWD_MXT = 3; // 修改密码印模图
    public static final int MESSAGE_TYPE_MODIFYPWD_JWT = 4; // 修改密码结果提示图
    public static final int MESSAGE_TYPE_TF_NORMAL = 10; // TF 普通短信
    public static final int MESSAGE_TYPE_TF_T2T = 11; // TF T2T 二密数据发送
    public static final int MESSAGE_TYPE_TF_MODIFYPWD = 12; // TF 修改密码

    // 发送短信时对应的 网关类型 CMPPE =11,CMPP20=12,CMPP30=13,SGIP12=21,SMGP30=31,
    public static final int GATEWAY_TYPE_CMPPE = 11;
    public static final int GATEWAY_TYPE_CMPP20 = 12;
    public static final int GATEWAY_TYPE_CMPP30 = 13;
    /**
     * MoSms compares its string gateway type with this value's text "21" and picks gateway number
     * 2. MtSms maps number 2 back to this code. 31 pairs with number 3 the same way.
     */
    public static final int GATEWAY_TYPE_SGIP12 = 21;
    public static final int GATEWAY_TYPE_SMGP30 = 31;

    // Fee_UserType 计费号码类型 0:计费号码为被计费用户 1:计费号码为源用户 2:计费号码为SP
    // 3:表示不计费
    public static final int FEE_USER_TYPE_DEST = 0; // 计费号码为被计费用户
    public static final int FEE_USER_TYPE_SRC = 1; // 计费号码为源用户
    public static final int FEE_USER_TYPE_SP = 2; // 计费号码为SP
    public static final int FEE_USER_TYPE_NONE = 3; // 表示不计费

    public static final int FEE_TERMINAL_TYPE_TRUE = 0; // 计费用户为真实用户号码
    public static final int FEE_TERMINAL_TYPE_PN = 1; // 计费用户为该用户的代缴号码

    // 以隐私域形式提供，各地可自定：01:免费,02:按条,03:包月
    public static final String FEE_TYPE_FREE = "01";
    /**
     * Fee types are two-character strings such as "02", so compare them with equals; parsing them
     * to int would drop the leading zero.
     */
    public static final String FEE_TYPE_COUNT = "02";
    public static final String FEE_TYPE_MONTHY = "03";

    // 发送信息ACK 0 成功 1 不成功
    public static final int ACK_SUCCESS = 0;
    /**
     * Here 0 means success, the reverse of DELIVEY_RESULT_REQ, where 1 is the positive case.
     */
    public static final int ACK_FAIL = 1;

    // 发送短信状态报告成功的标识
    public static final String SEND_SMS_SUCCESS = "DELIVRD";
    
    // 目标终端最大可容纳的 条数
    public static final int MAX_DEST_ADDRESS_COUNT = 100;

    // 服务类型
    public static final String SERVICE_ID_WEBSMS = "MHA2110100";

    // 源号码= 10657337 1141
    public static final String SOURCE_ADDRESS = "106573371141";

    // 调用CAS加解密接口使用的字段
    public static final int COMM_TYPE_1 = 1;
    public static final int COMM_TYPE_2 = 2;
    public static final int COMM_TYPE_3 = 3;
    
    //每次同步卡信息最大数量
    public static final int CARD_INFO_SYC_COUNT = 100;
    
    //TF卡类型
    public static final int CARD_TYPE_TF=3;
    
}
