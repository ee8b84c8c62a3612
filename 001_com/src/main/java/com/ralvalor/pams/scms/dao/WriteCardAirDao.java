/*
 * Persistence contract for over-the-air card write applications. It covers save, update and fetch
 * by id. It also fetches the latest application by identifier plus card number or by card number
 * alone, and runs a paged query driven by WriteCardAirForm.
 */
package com.ralvalor.pams.scms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.WriteCardAirForm;
import com.ralvalor.pams.scms.entity.WriteCardAirApply;

import java.util.List;

public interface WriteCardAirDao {

	public void save(WriteCardAirApply apply);
	
	public void update(WriteCardAirApply apply);
	
	public WriteCardAirApply getById(String id);
	
	/**
	 * 根据人员标识和卡号 获取最后一条
	 * @param identifier
	 * @param cardNo
	 * @return
	 */
	public WriteCardAirApply getLastApplyByIdenCardNo(String identifier,String cardNo);
	
	/**
	 * 根据卡号 获取最后一条
	 * @param cardNo
	 * @return
	 */
	public WriteCardAirApply getLastApplyByCardNo(String cardNo);
	
	public List<WriteCardAirApply> queryList(WriteCardAirForm form,Page page);
	
}
