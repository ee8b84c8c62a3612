/*
 * Declares one operation, init, taking a fjId and an mjId.
 */
package com.ralvalor.pams.fjjg.service;

public interface BklxService {
	
	void init(String fjId, String mjId);
	
}
