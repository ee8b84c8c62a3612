/*
 * Contract for allowed IP entries: a paged query, CRUD by id, and a check whether an IP is already
 * taken.
 */
package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.entity.LegalIP;

import java.io.Serializable;
import java.util.List;

public interface LegalIPService {

	List<LegalIP> query(LegalIP legalIP, Page page);

	LegalIP save(LegalIP legalIP);

	void update(LegalIP legalIP);

	void delete(Serializable id);

	LegalIP get(Serializable id);

	boolean checkIP(String IP, String id);

}
