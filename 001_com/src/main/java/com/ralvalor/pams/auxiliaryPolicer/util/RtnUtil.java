/*
 * Builds ResultMsg replies. success sets flag "0" with a message, id and data. fail and both error
 * overloads set flag "1" with only a message; the no-argument error uses a fixed system-error
 * message.
 */
package com.ralvalor.pams.auxiliaryPolicer.util;

import com.ralvalor.pams.auxiliaryPolicer.bean.ResultMsg;

public class RtnUtil {

    private static ResultMsg createMsg(String flag, String msg, String id, Object data) {
        ResultMsg rmsg = new ResultMsg();
        rmsg.setData(data);
        rmsg.setFlag(flag);
        rmsg.setMessage(msg);
        rmsg.setId(id);
        return rmsg;
    }

    public static ResultMsg fail(String msg) {
        return createMsg("1", msg, null, null);
    }

    public static ResultMsg success(String msg, String id, Object data) {
        return createMsg("0", msg, id, data);
    }

    public static ResultMsg error(String msg) {
        return fail(msg);
    }

    public static ResultMsg error() {
        return error("系统异常");
    }
}
