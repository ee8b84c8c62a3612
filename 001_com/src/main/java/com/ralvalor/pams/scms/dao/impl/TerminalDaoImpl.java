/*
 * Manages Terminal entities: plain create, update, delete and load by id go to the shared BaseDao,
 * and getTerminal builds a paged HQL search from whichever fields of a sample Terminal are filled
 * in.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.basecode.util.HelpFunction;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.dao.TerminalDao;
import com.ralvalor.pams.scms.entity.Terminal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalDaoImpl implements TerminalDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public Terminal save(Terminal terminal) {
		baseDao.create(terminal);
		return terminal;
	}

	@Override
	public void update(Terminal terminal) {
		baseDao.update(terminal);
	}

	@Override
	public void delete(Terminal terminal) {
		baseDao.delete(terminal);
	}

	@Override
	public Terminal getById(Serializable id) {
		return (Terminal) baseDao.getObjectById(Terminal.class, id);
	}

	@Override
	public List<Terminal> getTerminal(Terminal terminal, Page page) {
		StringBuilder querySql = new StringBuilder();
		// The 1=1 condition lets every optional filter start with " and", whichever ones are
		// present.
		querySql.append("from Terminal as terminal where 1=1");

		List<String> params = new ArrayList<>();
		// The sample terminal must not be null; each non-empty field adds one clause and one bound
		// value in the same order, so placeholders and params stay aligned.
		if (!HelpFunction.isEmpty(terminal.getId())) {
			querySql.append(" and id = ?");
			params.add(terminal.getId());
		}
		if (!HelpFunction.isEmpty(terminal.getTerminalband())) {
			querySql.append(" and terminalband like ?");
			// Brand is matched as a substring, e.g. MX is bound as %MX%.
			params.add("%" + terminal.getTerminalband() + "%");
		}
		if (!HelpFunction.isEmpty(terminal.getTerminalname())) {
			querySql.append(" and terminalname = ?");
			params.add(terminal.getTerminalname());
		}
		if (!HelpFunction.isEmpty(terminal.getTestresult())) {
			querySql.append(" and testresult = ?");
			params.add(terminal.getTestresult());
		}
		
		// The count query is taken before the order by is appended, so it shares the filters and
		// parameters but carries no sort.
		String countSql = "select count(*) " + querySql;
		querySql.append(" order by terminalname");
		return (List<Terminal>) baseDao.getListByHQL(countSql, querySql.toString(), params.toArray(), page);
	}

}
