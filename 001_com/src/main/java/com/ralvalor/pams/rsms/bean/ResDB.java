/*
 * Serializable type with no fields, standing for a resource's database.
 */
package com.ralvalor.pams.rsms.bean;

import java.io.Serializable;

/**
 * 资源所在的数据库
 */
public class ResDB implements Serializable {

	private static final long serialVersionUID = 1L;
}
