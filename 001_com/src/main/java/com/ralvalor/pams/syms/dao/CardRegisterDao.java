package com.ralvalor.pams.syms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.syms.bean.QueryForm;
import com.ralvalor.pams.syms.entity.CardRegister;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

/**
 * Persistence for card registrations, looked up by id or card number. queryPage throws
 * ParseException when a date in the form does not match yyyy-MM-dd.
 */
public interface CardRegisterDao {

	/**
	 * 保存对象
	 * 
	 * @param cardNumber  对象
	 * @return 对象
	 */
    CardRegister save(CardRegister cardNumber);

	/**
	 * 修改对象
	 * 
	 * @param cardNumber
	 * @return void
	 */
    void update(CardRegister cardNumber);

	/**
	 * 删除对象
	 * 
	 * @param cardNumber
	 * @return void
	 */
    void delete(CardRegister cardNumber);
	
	/**
	 * 根据id获得对象
	 * 
	 * @param id
	 * @return {@link  CardRegister}
	 */
    CardRegister get(Serializable id);
    
    /**
     * 根据卡号获取对象
     * @param cardNumber
     * @return
     */
    CardRegister getByCardNumber(String cardNumber);
	/**
	 * 分页查询
	 * 
	 * @param queryForm
	 * @param page
	 * @return {@link List}
	 * @throws ParseException 
	 */
    List<CardRegister> queryPage(QueryForm queryForm, Page page) throws ParseException;

}
