/*
 * Stores and looks up Message entities through the shared BaseDao, and adds a paged HQL search
 * that filters by a name substring and an exact cby value.
 */
package com.ralvalor.pams.sms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.sms.dao.MessageDao;
import com.ralvalor.pams.sms.entity.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息管理
 */
@Repository
public class MessageDaoImpl implements MessageDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public Message save(Message msg) {
		// Returns the same instance it was given, so anything create sets on it reaches the
		// caller.
		baseDao.create(msg);
		return msg;
	}

	@Override
	public void update(Message msg) {
		baseDao.update(msg);
	}

	@Override
	public void delete(Message msg) {
		baseDao.delete(msg);
	}
	
	@Override
	public Message get(Serializable id) {
		return (Message)baseDao.getObjectById(Message.class, id);
	}

	@Override
	public Message getByMc(String mc) {
		// The name is bound to the only positional parameter and matched exactly, unlike the
		// substring match in queryPage.
		return (Message)baseDao.getObjectByHQL("from Message where mc=?", new String[]{mc});
	}
	
	@Override
	public List<Message> queryPage(Message msg, Page page) {
		// Starting with 1=1 lets every optional condition be appended with a leading and.
		StringBuilder select = new StringBuilder("from Message where 1=1 ");
		List<String> list = new ArrayList<String>();
		if(msg != null){
			if(StringUtils.isNotBlank(msg.getMc())){
				select.append(" and mc like ? ");
				list.add("%" + msg.getMc() + "%");
			}
			
			if(StringUtils.isNotBlank(msg.getCby())){
				select.append(" and cby=?");
				list.add(msg.getCby());
			}
		}
		
		// The count query reuses the same where clause, so page totals agree with the rows
		// returned.
		String selectCount = "select count(*) " + select.toString();

		// Stays null when no filter applies, so BaseDao gets no parameter array rather than an
		// empty one.
		String[] values = null;
		if (list.size() > 0) {
			values = list.toArray(new String[0]);
		}

		return (List<Message>) baseDao.getListByHQL(selectCount, select.toString(), values,
				page);
	}

	public BaseDao getBaseDao() {
		return baseDao;
	}

	public void setBaseDao(BaseDao baseDao) {
		this.baseDao = baseDao;
	}
}
