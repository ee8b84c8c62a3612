/*
 * Holds static checks for auxiliary police request parameters, plus helpers that read a request
 * body and parse it into Java objects with fastjson. isParamLegal runs its checks in a fixed order
 * and returns the message of the first one that fails, or null when all pass. It fetches
 * SystemConfigService and CommonCodePbService from the bean container on each call, so it needs a
 * running Spring context.
 */
package com.ralvalor.pams.auxiliaryPolicer.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvalor.pams.auxiliaryPolicer.bean.AuxiliaryPolicerRequestParam;
import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.common.util.Util;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;
import com.ralvalor.pams.syms.service.SystemConfigService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class AuxiUtil {
    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 5, 7, 8 or 9, then nine more digits. A number
     * starting with 16 fails.
     */
    public static boolean isMobileNum(String num) {
        if (Util.varCheckEmp(num)) return false;
        String regex = "^1[35789]\\d{9}$";//13 15 17 18 19 共5段大号码
        return num.matches(regex);
    }

    /**
     * Every comma-separated piece must pass isMobileNum. An empty middle piece fails, but a
     * trailing comma passes because split drops trailing empty strings.
     */
    public static boolean isMultiMobileNum(String num) {
        if (Util.varCheckEmp(num)) return false;
        String[] nums = num.split(",");
        for (String n : nums) {
            if (!isMobileNum(n)) return false;
        }
        return true;
    }

    public static boolean isLegalSex(String sex) {
        return isLegalStr(sex);
    }

    public static boolean isLegalLockStat(String lockStat) {
        return isLegalStr(lockStat);
    }

    /**
     * Only the exact strings "0" and "1" pass; null fails.
     */
    private static boolean isLegalStr(String str) {
        return "1".equals(str) || "0".equals(str);
    }

    /**
     * Only the length is checked (15 or 18); the characters are not.
     */
    public static boolean isLegalIdentify(String identify) {
        return (identify != null) && (identify.length() == 15 || identify.length() == 18);
    }

    public static String isParamLegal(AuxiliaryPolicerRequestParam param) {
        if (param == null) return "修改数据为空";
        String police = param.getPolice();
        String position = param.getPosition();
        String commType = param.getCommType();
        SystemConfigService systemConfigService = (SystemConfigService) BeanUtils.getBean(SystemConfigService.class);
        CommonCodePbService commonCodePbService = (CommonCodePbService) BeanUtils.getBean(CommonCodePbService.class);
        String codeSize = systemConfigService.getValueByCode("codeSize");
        // The maximum code length comes from the "codeSize" config. A missing or non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        int codeAllowMaxLength = Integer.parseInt(codeSize);
        // The name is limited to 6 chars, counted as UTF-16 units by String.length.
        if (Util.varCheckEmp(param.getName()) || param.getName().length() > 6)
            return "姓名不正确";
        if (Util.varCheckEmp(param.getCode()) || param.getCode().length() > codeAllowMaxLength)
            return "警号不正确";
        if (!isLegalSex(param.getSex()))
            return "性别不正确";
        if (!isLegalIdentify(param.getIdentifier()))
            return "身份证号不正确";
        if (!isMultiMobileNum(param.getMobile()))
            return "手机号不正确";
        if (Util.varCheckEmp(param.getDepId()))
            return "单位不正确";
        if (!isLegalLockStat(param.getLockState()))
            return "锁定状态不正确";
        // Police, position and commType are optional. Each is checked against the common-code list
        // of its own type only when it is non-empty.
        if (!Util.varCheckEmp(police) && !isPoliceLegal(police, commonCodePbService))
            return "警种不合法";
        if (!Util.varCheckEmp(position) && !isPositionLegal(position, commonCodePbService))
            return "职务不合法";
        if (!Util.varCheckEmp(commType) && !iscommTypeLegal(commType, commonCodePbService))
            return "运营商不合法";
        return null;
    }

    private static boolean isPoliceLegal(String police, CommonCodePbService commonCodePbService) {
        return isLegalCommonCode(police, "2012", commonCodePbService);
    }


    private static boolean isPositionLegal(String position, CommonCodePbService commonCodePbService) {
        return isLegalCommonCode(position, "2011", commonCodePbService);
    }

    private static boolean iscommTypeLegal(String commType, CommonCodePbService commonCodePbService) {
        return isLegalCommonCode(commType, "2015", commonCodePbService);
    }

    /**
     * Loads the codes of the given type and returns true if any code equals the value. A null list
     * gives false.
     */
    private static boolean isLegalCommonCode(String value, String code, CommonCodePbService commonCodePbService) {
        List<CommonCode> commonCodes = commonCodePbService.queryByType(code);
        if (commonCodes == null) return false;
        for (CommonCode cc : commonCodes) {
            if (cc.getCode().equals(value)) return true;
        }
        return false;
    }

    /**
     * Reads the body as UTF-8 line by line and joins the lines with no separator, so line breaks
     * are dropped. The stream is closed by try-with-resources, and an IOException becomes a
     * RuntimeException with a fixed message.
     */
    public static String readJsonStrFromRequest(HttpServletRequest request) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = request.getInputStream();) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("参数读取异常");
        }
        return sb.toString();
    }

    /**
     * 反序列化json array
     *
     * @param jsonStr
     * @param tClass
     * @param <T>
     * @return
     */
    public static <T> List<T> parseToList(String jsonStr, Class<T> tClass) {
        // A blank string returns null instead of an empty list.
        if (Util.varCheckEmp(jsonStr)) return null;
        JSONArray jsonArray = JSON.parseArray(jsonStr);
        return jsonArray.toJavaList(tClass);
    }

    public static <T> T parseToObject(String jsonStr, Class<T> tClass) {
        // A blank string returns null.
        if (Util.varCheckEmp(jsonStr)) return null;
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        return jsonObject.toJavaObject(tClass);
    }
}
