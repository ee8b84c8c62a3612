/*
 * Stores and queries card register records through the shared BaseDao. Each write method hands the
 * entity to BaseDao unchanged, and the lookups use HQL with positional parameters.
 */
package com.ralvalor.pams.syms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.bean.QueryForm;
import com.ralvalor.pams.syms.dao.CardRegisterDao;
import com.ralvalor.pams.syms.entity.CardRegister;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CardRegisterDaoImpl implements CardRegisterDao {
	@Autowired
	private BaseDao baseDao;

	@Override
	public CardRegister save(CardRegister cardRegister) {
		baseDao.create(cardRegister);
		return cardRegister;
	}

	@Override
	public void update(CardRegister cardRegister) {
		baseDao.update(cardRegister);
	}

	@Override
	public void delete(CardRegister cardRegister) {
		baseDao.delete(cardRegister);
	}

	@Override
	public CardRegister get(Serializable id) {
		return (CardRegister)baseDao.getObjectById(CardRegister.class, id);
	}

	@Override
	public CardRegister getByCardNumber(String cardNumber) {
		 // Exact match on card number. The single result from getObjectByHQL is cast to
		 // CardRegister.
		 String hql = "from CardRegister where cardNumber=? ";
		 String[] obj = new String[] {cardNumber};
		 return (CardRegister)baseDao.getObjectByHQL(hql, obj);
	}
	
	@Override
	public List<CardRegister> queryPage(QueryForm form, Page page)throws ParseException {
		// Starting from 1=1 lets each optional filter append " and ..." without checking whether
		// it is the first. A null form, or one with all fields blank, matches every record.
		StringBuilder select = new StringBuilder("from CardRegister where 1=1 ");
        List<Object> list = new ArrayList<Object>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(form!=null){
        	 if(StringUtils.isNotBlank(form.getCardNumber())){
                 // Card number is a contains match: input 123 binds %123%.
                 select.append(" and cardNumber like ?");
                 list.add("%"+form.getCardNumber()+"%");
             }
        	  //产生时间开始和结束
             if(StringUtils.isNotBlank(form.getStartDate())){
                 select.append(" and produceDate>=?");
                 // The start and end dates are widened to the first and last second of the day and
                 // parsed with the pattern above. A date that does not parse raises ParseException
                 // to the caller.
                 list.add(sdf.parse(form.getStartDate()+" "+" 00:00:00"));
             }
             if(StringUtils.isNotBlank(form.getEndDate())){
                 select.append(" and produceDate<=?");
                 list.add(sdf.parse(form.getEndDate()+" "+" 23:59:59"));
             }
        }
      
        // The count query reuses the same where clause, so the count query and the page query bind
        // the same values. values stays null when no filter was added.
        String selectCount = "select count(*) "+select.toString();
        Object[] values = null;
        if(list.size()>0){
            values = list.toArray(new Object[]{});
        }
        return (List<CardRegister>)baseDao.getListByHQL(selectCount, select.toString(), values, page);
	}


	/**
	 * @return the baseDao
	 */
	public BaseDao getBaseDao() {
		return baseDao;
	}

	/**
	 * @param baseDao the baseDao to set
	 */
	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
	
	
}
