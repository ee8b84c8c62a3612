/*
 * Card registration service that delegates storage to CardRegisterDao. Card numbers are
 * lower-cased before save, before update and in the duplicate check, so all three work on the same
 * form of a number.
 */
package com.ralvalor.pams.syms.service.impl;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.bean.QueryForm;
import com.ralvalor.pams.syms.dao.CardRegisterDao;
import com.ralvalor.pams.syms.entity.CardRegister;
import com.ralvalor.pams.syms.service.CardRegisterService;

import java.io.Serializable;
import java.sql.BatchUpdateException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CardRegisterServiceImpl implements CardRegisterService {

	@Autowired
	private CardRegisterDao cardRegisterDao;

	@Override
	public List<CardRegister> query(QueryForm form, Page page) throws Exception {
		return cardRegisterDao.queryPage(form, page);
	}

	@Override
	public boolean checkCardNumber(String cardNumber, Serializable id) {
		// Returns true when the number is already taken by another record. The id must be a String
		// or null, and cardNumber must be non-null. Example, with "ab12" stored under id "x":
		// ("AB12", "x") gives false, ("AB12", "y") gives true, and ("AB12", null) gives true.
		cardNumber = cardNumber.toLowerCase();
		CardRegister cardRegister = cardRegisterDao.getByCardNumber(cardNumber);
		if(id!=null&&!StringUtils.isBlank((String)id)){
			if(cardRegister!=null&&!cardRegister.getId().equals((String)id)){
				return true;
			}
			return false;
		}else{
			if(cardRegister==null){
				return false;
			}
		}
		return true;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public CardRegister save(CardRegister cardRegister) {
		cardRegister.setCardNumber(cardRegister.getCardNumber().toLowerCase());
		return cardRegisterDao.save(cardRegister);
	}

	@Override
	public CardRegister get(Serializable id) {
		return cardRegisterDao.get(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void update(CardRegister cardRegister) throws BatchUpdateException {
		cardRegister.setCardNumber(cardRegister.getCardNumber().toLowerCase());
		cardRegisterDao.update(cardRegister);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)//默认
	public void delete(Serializable id) {
		// The DAO's delete takes an entity object, so the record is loaded by id first.
		CardRegister cardRegister = get(id);
		cardRegisterDao.delete(cardRegister);
	}

	public CardRegisterDao getCardRegisterDao() {
		return cardRegisterDao;
	}

	public void setCardRegisterDao(CardRegisterDao cardRegisterDao) {
		this.cardRegisterDao = cardRegisterDao;
	}

}
