/*
 * Links terminals to persons in t_terminal_person and offers two native-SQL reads alongside plain
 * create, update and delete. getTerminalPerson wraps a join of the link, terminal and person
 * tables in a derived table, filters it by the non-empty fields of a TerminalPersonBean and maps
 * the paged rows onto that bean. getTerminalPass lists terminal brands, or the names under one
 * brand, among terminals whose testresult is '1'.
 */
package com.ralvalor.pams.scms.dao.impl;

import com.ralvalor.basecode.util.HelpFunction;
import com.ralvalor.pams.common.basedao.BaseDao;
import com.ralvalor.pams.common.util.Page;
import com.ralvalor.pams.scms.bean.TerminalPersonBean;
import com.ralvalor.pams.scms.dao.TerminalPersonDao;
import com.ralvalor.pams.scms.entity.TerminalPerson;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class TerminalPersonDaoImpl implements TerminalPersonDao {

	@Autowired
	private BaseDao baseDao;

	@Override
	public List<TerminalPersonBean> getTerminalPerson(TerminalPersonBean terminalPersonBean, Page page) {
		StringBuilder querySql = new StringBuilder();

        // Left joins keep every link row even when its terminal or person is missing, and those
        // columns come back null; person_id is joined to t3.code, so the link stores the person's
        // code.
        querySql.append("from (");
        querySql.append("select t1.id,t1.imei,t1.person_id,t1.terminal_id,t2.terminalband,t2.terminalname,");
        querySql.append("t2.terminalos,t2.terminaltype,t3.code,t3.name from t_terminal_person t1 ");
        querySql.append("left join t_terminal t2 on t1.terminal_id=t2.id ");
        // Filters are applied outside the derived table, on the plain column names it exposes,
        // which is why no t1/t2 prefixes appear in the clauses below.
        querySql.append("left join t_person t3 on t1.person_id=t3.code) where 1=1");

        // Each clause appended adds exactly one value in the same order, keeping placeholders and
        // params aligned.
        List<String> params = new ArrayList<>();
        if (!HelpFunction.isEmpty(terminalPersonBean.getId())) {// ID
            querySql.append(" and id = ?");
            params.add(terminalPersonBean.getId());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getImei())) {// IMEI
            querySql.append(" and imei = ?");
            params.add(terminalPersonBean.getImei());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getTerminalId())) {// 终端ID
            querySql.append(" and terminal_id = ?");
            params.add(terminalPersonBean.getTerminalId());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getPersonId())) {// 人员ID
            querySql.append(" and person_id = ?");
            params.add(terminalPersonBean.getPersonId());
        }

        if (!HelpFunction.isEmpty(terminalPersonBean.getTerminalBand())) {// 终端型号
            querySql.append(" and terminalBand = ?");
            params.add(terminalPersonBean.getTerminalBand());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getTerminalName())) {// 终端名称
            querySql.append(" and terminalName = ?");
            params.add(terminalPersonBean.getTerminalName());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getTerminalOs())) {// 终端系统
            querySql.append(" and terminalOs = ?");
            params.add(terminalPersonBean.getTerminalOs());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getTerminalType())) {// 终端类型
            querySql.append(" and terminalType = ?");
            params.add(terminalPersonBean.getTerminalType());
        }
        if (!HelpFunction.isEmpty(terminalPersonBean.getGrantType())) {// 授权方式
            // Grant type "0" selects terminals with no person linked, and any other non-empty
            // value selects linked ones; neither branch binds a value.
            if (terminalPersonBean.getGrantType().equals("0")) {
                querySql.append(" and person_id is null");
            } else {
                querySql.append(" and person_id is not null");
            }
        }

        // The count runs over the same derived table and filters, so the total matches the rows
        // listed.
        String countSql = "select count(*) " + querySql;

        // 查询字段
        String query = "select id as \"id\",imei as \"imei\",person_id as \"personId\",terminal_id as \"terminalId\","
                + "terminalband as \"terminalBand\",terminalname as \"terminalName\","
                + "terminalos as \"terminalOs\",terminaltype as \"terminalType\","
                + "code as \"policeNo\",name as \"policeName\"";
        // The quoted aliases keep their exact case in Oracle, so columns land on
        // TerminalPersonBean properties such as terminalBand, with code and name mapped to
        // policeNo and policeName; the select list is prepended to the from clause only at this
        // point.
        return (List<TerminalPersonBean>) baseDao.getListBySQL(countSql, query + querySql.toString(), params.toArray(), page, TerminalPersonBean.class);
	}

	@Override
    public TerminalPerson save(TerminalPerson terminalPerson) {
        baseDao.create(terminalPerson);
        return terminalPerson;
    }

    @Override
    public void update(TerminalPerson terminalPerson) {
        baseDao.update(terminalPerson);
    }

    @Override
    public void delete(TerminalPerson terminalPerson) {
        baseDao.delete(terminalPerson);
    }

    @Override
    public List<TerminalPersonBean> getTerminalPass(String type, String code) {
        StringBuilder querySql = new StringBuilder("");
        StringBuilder countSql = new StringBuilder("");
        Object[] values = null;

        // Type must not be null because equals is called on it; "0" returns one row per distinct
        // brand that passed testing, and the count uses count(distinct) to match those grouped
        // rows.
        if (type.equals("0")) {
            querySql.append("select terminalband as \"terminalBand\" ");
            querySql.append(" from t_terminal t where t.testresult='1' group by t.terminalband ");
            querySql.append("order by t.terminalband");

            countSql.append("select count(distinct(terminalband)) as count from t_terminal t where t.testresult='1'");
        } else if (type.equals("1")) {
            querySql.append("select terminalname as \"terminalName\"");
            querySql.append(" from t_terminal t where testresult='1' and terminalband=?");
            querySql.append(" order by terminalname");

            countSql.append("select count(*) as count from t_terminal t where testresult='1' and terminalband=?");
            values = new Object[]{code};
        }
        
        return (List<TerminalPersonBean>) baseDao.getListBySQL(countSql.toString(), querySql.toString(), values,null,TerminalPersonBean.class);
    }
	
}
