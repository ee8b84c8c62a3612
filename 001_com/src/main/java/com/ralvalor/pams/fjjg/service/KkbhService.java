/*
 * Declares a single init operation taking a fjId and an mjId.
 */
package com.ralvalor.pams.fjjg.service;

public interface KkbhService {
	
	void init(String fjId, String mjId);
	
}
