package com.ralvalor.pams.sms.dao;

import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.entity.Message;

import java.io.Serializable;
import java.util.List;

/**
 * 消息管理
 */
public interface MessageDao {
	/**
	 * 保存
	 * @param msg
	 * @return
	 */
	public Message save(Message msg);

	/**
	 * 更新
	 * @param msg
	 */
	public void update(Message msg);

	/**
	 * 删除
	 * @param msg
	 */
	public void delete(Message msg);
	
	/**
	 * 获取
	 * @param id
	 * @return
	 */
	public Message get(Serializable id);
	
	/**
	 * 根据名称获取消息
	 * @param mc
	 * @return
	 */
	public Message getByMc(String mc);
	
	/**
	 * 查询
	 * @param con
	 * @param page
	 * @return
	 */
	public List<Message> queryPage(Message con, Page page);
}
