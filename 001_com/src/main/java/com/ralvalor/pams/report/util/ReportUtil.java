/*
 * When the class is initialized, loads every "request_xml_field" common code once into a static
 * map from code to name, which getFieldName then reads.
 */
package com.ralvalor.pams.report.util;

import com.ralvalor.pams.common.util.BeanUtils;
import com.ralvalor.pams.syms.entity.CommonCode;
import com.ralvalor.pams.syms.service.CommonCodePbService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUtil {
    
    /**
     * Declared before the static block, so the service lookup has already run when the block
     * queries it.
     */
    private static CommonCodePbService commonCodePbService = (CommonCodePbService) BeanUtils.getBean(CommonCodePbService.class);
    private static Map<String, String> fieldMap = new HashMap<String, String>();
    static {
        List<CommonCode> fieldList = commonCodePbService.queryByType("request_xml_field");
        for (CommonCode field : fieldList) {
            // If two entries share a code, the later one in the list replaces the earlier.
            fieldMap.put(field.getCode(), field.getName());
        }
    }
    
    // 通过字段的代码得到字段的名称，找不到时返回代码本身
    public static String getFieldName(String fieldCode) {
        String fieldName = fieldMap.get(fieldCode);
        if (fieldName != null) return fieldName;
        else return fieldCode;
    }
}
