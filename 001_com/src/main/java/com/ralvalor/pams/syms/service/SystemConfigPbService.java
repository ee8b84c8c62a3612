/*
 * Exposes one read: a configuration value looked up by its code.
 */
package com.ralvalor.pams.syms.service;

public interface SystemConfigPbService {

	String getValueByCode(String code);
	
}
