/*
 * Reuses every Person field unchanged as the criteria for a person Excel export.
 */
package com.ralvalor.pams.bims.bean;

import com.ralvalor.pams.bims.entity.Person;

/**
 * 人员导出 Excel 的查询条件
 *
 */
public class QueryPersonExcelBean extends Person {

	private static final long serialVersionUID = 3142877061052946611L;

}
