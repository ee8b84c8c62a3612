/*
 * Persists TerminalLog entries through the shared BaseDao and lists those still pending, meaning
 * both readFlag and synchoreFlag are not '1'. It offers a paged newest-first listing and an
 * unpaged listing ordered by id, and a separate native-SQL update sets only the read flag of one
 * row by id.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.dao.TerminalLogDao;
import com.ralvalor.pams.scms.entity.TerminalLog;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalLogDaoImpl implements TerminalLogDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public TerminalLog save(TerminalLog terminalLog) {
		baseDao.create(terminalLog);
		return terminalLog;
	}
	
	@Override
	public void update(TerminalLog terminalLog) {
		baseDao.update(terminalLog);
	}

	@Override
	public void update(String id, String readFlag) {
		String sql = "update t_terminal_log set read_flag=? where id=?";
		// Values bind in placeholder order, so readFlag comes before id.
		baseDao.updateBySql(sql, new String[]{readFlag,id});
	}

	@Override
	public List<TerminalLog> query(Page page) {
		// Under SQL comparison rules, a row whose flag is null fails the <> test and is left out.
		String select = "from TerminalLog where  readFlag<>'1' and synchoreFlag<>'1' order by op_date desc";
		String selectCount = "select count(*) from TerminalLog where  " +
		                     "readFlag<>'1' and synchoreFlag<>'1'";
		String[] values = null;
		return (List<TerminalLog>) baseDao.getListByHQL(selectCount, select, values, page);
	}

	@Override
	public List<TerminalLog> queryFail() {
		return (List<TerminalLog>) baseDao.getListByHQL("from TerminalLog " +
				"where readFlag<>'1' and synchoreFlag<>'1' order by id", null);
	}
}
