package com.ralvalor.pams.scms.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 页面提交的流程变量：keys、values、types 为逗号分隔的同序列表，
 * 类型 S 字符串，I 整数，L 长整数，B 布尔，D 日期（yyyy-MM-dd）
 */
public class Variable {

	/** 变量名，逗号分隔 */
	private String keys;

	/** 变量值，逗号分隔 */
	private String values;

	/** 变量类型，逗号分隔 */
	private String types;

	public String getKeys() {
		return keys;
	}

	public void setKeys(String keys) {
		this.keys = keys;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	/**
	 * 转换为流程变量
	 * @return 变量名到变量值的映射
	 */
	public Map<String, Object> getVariableMap() throws ParseException {
		Map<String, Object> vars = new HashMap<String, Object>();
		if (StringUtils.isBlank(keys)) {
			return vars;
		}
		String[] arrayKey = keys.split(",");
		String[] arrayValue = StringUtils.defaultString(values).split(",", -1);
		String[] arrayType = StringUtils.defaultString(types).split(",", -1);
		for (int i = 0; i < arrayKey.length; i++) {
			String value = i < arrayValue.length ? arrayValue[i] : null;
			String type = i < arrayType.length ? arrayType[i] : "S";
			Object objectValue = value;
			if (StringUtils.isNotEmpty(value)) {
				if ("I".equals(type)) {
					objectValue = Integer.valueOf(value);
				} else if ("L".equals(type)) {
					objectValue = Long.valueOf(value);
				} else if ("B".equals(type)) {
					objectValue = Boolean.valueOf(value);
				} else if ("D".equals(type)) {
					objectValue = new SimpleDateFormat("yyyy-MM-dd").parse(value);
				}
			}
			vars.put(arrayKey[i], objectValue);
		}
		return vars;
	}
}
