/*
 * Contract for card registration records: a paged query by form, a check whether a card number is
 * already used by another record, and save, get, update and delete by id.
 */
package com.ralvalor.pams.syms.service;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.bean.QueryForm;
import com.ralvalor.pams.syms.entity.CardRegister;

import java.io.Serializable;
import java.sql.BatchUpdateException;
import java.util.List;

public interface CardRegisterService {

	List<CardRegister> query(QueryForm form, Page page) throws Exception;

	boolean checkCardNumber(String cardNumber, Serializable id);
	
	CardRegister save(CardRegister cardRegister);

	CardRegister get(Serializable id);

	void update(CardRegister cardRegister) throws BatchUpdateException;

	void delete(Serializable id);

}
