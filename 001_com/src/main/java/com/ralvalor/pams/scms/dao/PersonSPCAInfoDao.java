/*
 * Persistence contract for PersonSPCAInfo records: add and update, plus single-record lookups by
 * card number, auth code or person id.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.scms.entity.PersonSPCAInfo;

public interface PersonSPCAInfoDao {

	public void addPersonSPCAInfo(PersonSPCAInfo info);
	
	public void updatePersonSPCAInfo(PersonSPCAInfo info);
	
	
	public PersonSPCAInfo findByCardNo(String cardNo);
	
	public PersonSPCAInfo findByAuthCode(String authCode);
	
	public PersonSPCAInfo findByPersonId(String personId);
}
