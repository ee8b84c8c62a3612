/*
 * Declares one boolean offline-certificate check that takes only a user id.
 */
package com.ralvalor.pams.scms.service;

public interface CertDownLoadService {
	
	public boolean checkOfflineCert(String userId);
	

}
