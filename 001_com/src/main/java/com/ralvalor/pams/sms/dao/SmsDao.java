package com.ralvalor.pams.sms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.bean.QueryForm;
import com.ralvalor.pams.sms.entity.Sms;

import java.util.List;

/**
 * 短信查询Dao 接口
 */
public interface SmsDao {
	/**
	 * 分页查询
	 * @param con 查询条件
	 * @param page 页参数
	 * @return 分页后的结果
	 */
	public List<Sms> query(QueryForm con, Page page);
	
	/**
	 * 根据人员id查询手机号
	 * @param pid
	 * @return
	 */
	public List<String> querySjhByPersonId(String pid);

	/**
	 * Inserts the message as a new customer SMS row with status '0' and the database time as its
	 * creation time.
	 */
	public void save(Sms sms);
	
	/**
	 * 根据部门ID查询人员ID
	 * @param depId
	 * @return
	 */
	public List<String> queryPersonIdByDepId(String depId);

	/**
	 * 获取敏感词
	 * @return
	 */
	public String[] getKeyWord();
}
